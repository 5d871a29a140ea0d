/*
 * Runs the hotel search form: city, stay dates, keyword and a level/price filter, which the search
 * button packs into extras for the result list. The city comes from the last saved city or a
 * Beijing placeholder, and a location request always follows. A location fix sends its coordinates
 * to a city lookup API whose answer fills locatedCity, which replaces currentCity only while
 * useLocatedCity is set. Date, keyword and city choices arrive as event-bus events in showEvent,
 * which updates the fields and labels. The location callbacks, the lookup callback, the click
 * handler and the event handler all read and write currentCity, locatedCity and datePeriod.
 */
package com.seldarel.xtapp_hotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.seldarel.xtapp_dataengine.Event.SearchKeywordEvent;
import com.seldarel.xtapp_dataengine.Event.SelectCityForHotelEvent;
import com.seldarel.xtapp_dataengine.Event.SelectDateForHotelEvent;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_dataengine.util.LocationHelper;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.helper.CalendarHelper;
import com.seldarel.xtapp_hotel.databinding.HotelHeaderBinding;
import com.seldarel.xtapp_hotel.model.SelectLevelModel;
import com.seldarel.xtapp_hotel.view.LevelPriceScreenPopup;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTHotelCityLocatecityBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/hotel/IndexForHotelActivity")
public class IndexForHotelActivity extends XTBaseBindingActivity {


    /**
     * Stay range shown in the header. It is passed to the date picker and to the list screen, and
     * it is replaced by SelectDateForHotelEvent, which can set it to null.
     */
    private XTDatePeriodForHotelModel datePeriod;
    private String categoryText = null;
    private String keywordText;
    private String category = "";
    /**
     * Default price range is 0 to 1000; a high bound of exactly 1000 is shown as "1000+" in the
     * filter label.
     */
    private int priceLow = 0;
    private int priceHigh = 1000;
    /**
     * Set when there is no saved city or when the location button is tapped before a city lookup
     * has succeeded; the location callbacks read it to decide whether to overwrite currentCity.
     */
    private boolean useLocatedCity = false; // 是否使用定位城市
    /**
     * Non-null after initData; its code is sent as city_code to the keyword search and to the list
     * screen.
     */
    private XTCityForHotelModel currentCity;
    private HotelHeaderBinding hotelBinding;

    @Override
    protected int getContentResId() {
        return R.layout.activity_index_for_hotel;
    }

    @Override
    protected void initView() {
        hotelBinding = (HotelHeaderBinding) getBindingVM();
        findView(R.id.include_title).setBackgroundColor(Color.TRANSPARENT);
        findView(R.id.view).setBackgroundColor(Color.TRANSPARENT);
        ((ImageView) findView(R.id.iv_backicon)).setImageResource(R.drawable.icon_back_white);
        setRightImage(R.drawable.hotel_my_hotel);
        bindClick(hotelBinding.selectDateLl);
        bindClick(hotelBinding.selectCityTv);
        bindClick(hotelBinding.nameTv);
        bindClick(hotelBinding.actionButton);
        bindClick(hotelBinding.levelTv);
        bindClick(hotelBinding.cityLocation);
    }

    /**
     * Stays null until the filter popup is confirmed; it is handed back to the popup and wrapped
     * in SelectLevelModel for the list.
     */
    private HashMap<String, Boolean> levelSelectMap;

    @Override
    protected void initData() {
        // Restores the city saved when the search button was last pressed.
        currentCity = XTSharedPrefsUtil.getLastCity(this);
        if (currentCity != null) {
            hotelBinding.selectCityTv.setText(currentCity.getName());
        } else {
            // With no saved city, Beijing is a placeholder, and the flag lets a successful city
            // lookup replace it.
            currentCity = new XTCityForHotelModel();
            currentCity.setName("北京");
            currentCity.setCode("beijing_city");
            useLocatedCity = true;
            hotelBinding.selectCityTv.setText("北京");
        }
        // Runs even with a saved city; locatedCity is then filled, but currentCity changes only
        // when useLocatedCity is true.
        locateCity();
        // Must be created before initDatePeriod, which reads it.
        dayProvider = new CalendarHelper();
        initDatePeriod();
    }

    private CalendarHelper dayProvider;

    /**
     * Builds the default one-night stay from CalendarHelper days 0 and 1; the night count is fixed
     * at 1 to match those two days.
     */
    private void initDatePeriod() {
        XTDayForHotelModel startDay = dayProvider.getDay(0);
        XTDayForHotelModel endDay = dayProvider.getDay(1);
        datePeriod = new XTDatePeriodForHotelModel();
        datePeriod.setStartDay(startDay);
        datePeriod.setEndDay(endDay);
        datePeriod.setDayBetweenNum(1);
        updateDateText();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.hotel_select_date_ll) {
            Intent intent = new Intent(this, SelectDateForHotelActivity.class);
            // datePeriod can be null after a date event that carried none, so the extra is added
            // only when present.
            if (datePeriod != null) {
                intent.putExtra("select_date_for_hotel", datePeriod);
            }
            startActivity(intent);
        } else if (view.getId() == R.id.hotel_select_city_tv) {
            startActivity(new Intent(this, SelectDestinationCityForHotelActivity.class));
        } else if (view.getId() == R.id.hotel_name_tv) {
            Intent itt = new Intent(this, SearchKeywordForHotelActivity.class);
            // The keyword search is scoped to the current city's code.
            itt.putExtra("city_code", currentCity.getCode());
            startActivity(itt);
        } else if (view.getId() == R.id.tv_button) {
            // Saving here is what lets initData restore this city on the next visit.
            XTSharedPrefsUtil.saveLastCity(this, currentCity);
            Intent intent = new Intent(this, ListForHotelActivity.class);
            SelectLevelModel selectLevelModel = new SelectLevelModel();
            // levelSelectMap is still null if the filter was never confirmed.
            selectLevelModel.setmSelectMap(levelSelectMap);
            intent.putExtra("level_key", selectLevelModel);
            intent.putExtra("price_low", priceLow);
            intent.putExtra("price_height", priceHigh);
            intent.putExtra("category_text", categoryText);
            intent.putExtra("category", category);
            intent.putExtra("select_date", datePeriod);
            intent.putExtra("keyword_text", keywordText);
            intent.putExtra("city_code", currentCity.getCode());
            // Coordinates are attached only when the searched city is the located one.
            // locatedCity's code is null until a lookup succeeds, so equals is false then.
            // Example: both codes "beijing_city" adds longitude and latitude, while a manually
            // picked other city sends only city_code.
            if (currentCity.getCode() != null && currentCity.getCode().equals(locatedCity.getCode())) {
                intent.putExtra("city_longitude", locatedCity.getmLongitude());
                intent.putExtra("city_latitude", locatedCity.getmLatitude());
            }
            startActivity(intent);
        } else if (view.getId() == R.id.hotel_level_tv) {
            // The popup receives the current selections and bounds; note the high bound comes
            // before the low one in the argument list.
            LevelPriceScreenPopup priceScreenPopup = new LevelPriceScreenPopup(this, hotelBinding.rootLayout,
                    LevelPriceScreenPopup.MODE_BOTTOM, levelSelectMap, priceHigh, priceLow);
            priceScreenPopup.setListener(new LevelPriceScreenPopup.OnPriceFilterListener() {
                @Override
                public void onFilterConfirmed(HashMap<String, Boolean> selectMap, String category, String categoryText, int priceLow, int priceHeight) {
                    IndexForHotelActivity.this.priceLow = priceLow;
                    IndexForHotelActivity.this.priceHigh = priceHeight;
                    IndexForHotelActivity.this.levelSelectMap = selectMap;
                    IndexForHotelActivity.this.category = category;
                    IndexForHotelActivity.this.categoryText = categoryText;
                    hotelBinding.levelTv.setTextColor(getResources().getColor(R.color.tv111111));
                    hotelBinding.levelTv.setText("¥" + IndexForHotelActivity.this.priceLow
                            + "-" + (IndexForHotelActivity.this.priceHigh == 1000 ? "1000+" : IndexForHotelActivity.this.priceHigh) + "," + categoryText);
                }
            });
        } else if (view.getId() == R.id.hotel_city_loaction) {
            // A non-empty code means the lookup already succeeded, so the switch is immediate.
            // Otherwise the flag is set and a new location request runs, and the async result
            // applies the city. Assigning locatedCity makes both fields share one object.
            if (!TextUtils.isEmpty(locatedCity.getCode())) {
                currentCity = locatedCity;
                hotelBinding.selectCityTv.setText(currentCity.getName());
            } else {
                useLocatedCity = true;
                locateCity();
            }
            // The city may have changed, so a keyword picked for the previous city is cleared.
            resetKeyword();
        }
    }

    /**
     * Clears the keyword and puts back the placeholder text in grey.
     */
    private void resetKeyword() {
        keywordText = "";
        hotelBinding.nameTv.setText("酒店名/地标");
        hotelBinding.nameTv.setTextColor(getResources().getColor(R.color.tva2a2a2));
    }

    /**
     * Requests a location fix through LocationHelper; the outcome arrives in the adapter's failure
     * or received callback.
     */
    private void locateCity() {
        LocationHelper.requestLocationWithPrompt(mContext, new LocationHelper.LocationListenerAdapter() {
            @Override
            public void onLocationFailed() {
                super.onLocationFailed();
                // When the located city was wanted, a failure makes the current city fall back to
                // Beijing and the city picker opens so the user can choose manually.
                if (useLocatedCity) {
                    // Changes currentCity in place, so if it is the same object as locatedCity,
                    // that object is renamed too.
                    currentCity.setName("北京");
                    currentCity.setCode("beijing_city");
                    hotelBinding.selectCityTv.setText("北京");
                    Intent intent = new Intent(IndexForHotelActivity.this, SelectDestinationCityForHotelActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onLocationReceived(BDLocation location) {
                super.onLocationReceived(location);
                // Coordinates are kept as strings via concatenation; the lookup below skips the
                // request when either one is empty.
                locatedCity.setmLongitude(location.getLongitude() + "");
                locatedCity.setmLatitude(location.getLatitude() + "");
                queryCityByLocation();
            }
        });
    }

    @Override
    public void activityRight(View v) {
        super.activityRight(v);
        // The right-hand title icon opens the hotel order list.
        startActivity(new Intent(this,LOrderForHotelActivity.class));
    }

    /**
     * Starts with every value empty and is filled in two steps: coordinates from the location
     * callback, then name and code from the lookup. Until then getCode() is null, which the
     * empty-code check on the location button treats as not yet located.
     */
    private XTCityForHotelModel locatedCity = new XTCityForHotelModel();

    /**
     * Shows a loading dialog, calls the city-locate API with the stored coordinates, and on
     * success hands the bean to handleCityLocate.
     */
    public void queryCityByLocation() {
        if (!TextUtils.isEmpty(locatedCity.getmLongitude())
                && !TextUtils.isEmpty(locatedCity.getmLatitude())) {
            showLoadingDialog();
            XTApiClient.getHotelCityLocate(this, locatedCity.getmLongitude(),
                    locatedCity.getmLatitude(), new RequestCallback() {
                        @Override
                        public void success(Object response) {
                            XTHotelCityLocatecityBean locatecityBean = (XTHotelCityLocatecityBean) response;
                            handleCityLocate(locatecityBean);
                        }

                        // Dismisses the dialog and, only if the response carries a city model,
                        // copies its name and code into locatedCity. currentCity switches to it
                        // only while useLocatedCity is set; the flag is left as it is afterwards.
                        public void handleCityLocate(XTHotelCityLocatecityBean locatecityBean) {
                            super.success(locatecityBean);
                            dismissLoadingDialog();
                            if (locatecityBean.getCityModel() != null) {
                                locatedCity.setName(locatecityBean.getCityModel().getName());
                                locatedCity.setCode(locatecityBean.getCityModel().getCode());
                                if (useLocatedCity) {
                                    currentCity = locatedCity;
                                    hotelBinding.selectCityTv.setText(currentCity.getName());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Each date string gets its part from the first "周" to the end styled grey at size 12. The
     * night label is the count followed by "晚", for example 1 becomes "1晚".
     */
    private void updateDateText() {
        String start = datePeriod.getStartDay().dateToString2();
        String end = datePeriod.getEndDay().dateToString2();
        CommonUtils.highlightText(start, hotelBinding.checkDate, start.indexOf("周"), start.length(), getResources().getColor(R.color.tva2a2a2), 12);
        CommonUtils.highlightText(end, hotelBinding.endDate, end.indexOf("周"), end.length(), getResources().getColor(R.color.tva2a2a2), 12);
        hotelBinding.nightNumTv.setText(datePeriod.getDayBetweenNum() + "晚");
    }

    @Override
    protected boolean isRegisterEvent() {
        // Opts this screen into event registration, which the @Subscribe handler below depends on.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the event's runtime type; other event types and null are ignored.
     */
    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event != null) {
            if (event instanceof SelectDateForHotelEvent) {
                // Stored even when null, but the labels refresh only for a non-null period, so the
                // previous dates remain on screen.
                datePeriod = ((SelectDateForHotelEvent) event).getDatePeriodModel();
                if (datePeriod != null) {
                    updateDateText();
                }
            } else if (event instanceof SearchKeywordEvent) {
                keywordText = ((SearchKeywordEvent) event).getKeywordText();
                hotelBinding.nameTv.setText(keywordText);
                hotelBinding.nameTv.setTextColor(getResources().getColor(R.color.tv111111));
            } else if (event instanceof SelectCityForHotelEvent) {
                // The city event's getter returns the picked city; switching city also clears the
                // keyword, as the location button does.
                currentCity = ((SelectCityForHotelEvent) event).getDatePeriodModel();
                hotelBinding.selectCityTv.setText(currentCity.getName());
                resetKeyword();
            }
        }
    }
}
