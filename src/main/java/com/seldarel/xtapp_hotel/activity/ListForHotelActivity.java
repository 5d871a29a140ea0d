/*
 * Shows a filtered hotel list: it reads the search criteria from the launching intent, shows them
 * on the filter bar, and requests pages through the view model, whose LiveData results fill the
 * recycler view. Four filter tabs (sort, star/price, location, brand) each open a drop-down popup.
 * The popup field holds the latest one: tapping the tab whose popup is showing closes it, and
 * confirming a popup writes new criteria into fields and reloads from page one. Date and keyword
 * changes arrive as bus events posted by the date and keyword screens. The back key closes an open
 * popup before it leaves the screen.
 */
package com.seldarel.xtapp_hotel.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.SearchKeywordEvent;
import com.seldarel.xtapp_dataengine.Event.SelectDateForHotelEvent;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_hotel.BR;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.HotelItemBinding2;
import com.seldarel.xtapp_hotel.databinding.HotelListBinding;
import com.seldarel.xtapp_hotel.model.SelectLevelModel;
import com.seldarel.xtapp_hotel.view.BrandScreenPopup;
import com.seldarel.xtapp_hotel.view.HotelLocationScreenPopup;
import com.seldarel.xtapp_hotel.view.LevelPriceScreenPopup;
import com.seldarel.xtapp_hotel.view.ListScreenForHotelView;
import com.seldarel.xtapp_hotel.view.OrderScreenPopup;
import com.seldarel.xtapp_hotel.viewModel.ListForHotelViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter.BindingViewHolder;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTHotelListBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelModel;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 酒店列表页
 * 筛选均为pop模式
 */
public class ListForHotelActivity extends XTBaseBindingActivity implements ListScreenForHotelView.ScreenListener {

    private HotelListBinding binding;
    private ListForHotelViewModel viewModel;


    private String cityCode;//城市
    private String keywordText;//关键词
    private String cityLongitude;//经度
    private String cityLatitude;//纬度
    private XTDatePeriodForHotelModel datePeriod;//选择的入住时间段
    private HashMap<String, Boolean> levelSelectMap;//星级筛选勾选的字典
    private String tagText;//标签
    private String distanceText;//位置
    /**
     * The drop-down most recently opened from a filter tab; each tab handler replaces it, and
     * dismissPopup checks it.
     */
    private PopupWindow popup;
    /**
     * 1-based page number sent with each request; refreshList and the refresh listener set it back
     * to 1.
     */
    private int pageNo = 1;
    private String category = "";//类别
    private String categoryText = "";//类别显示文字
    /**
     * Together, 0 and 1000 mean no price filter, and a high bound of 1000 is displayed as "1000+".
     */
    private int priceLow = 0;//价格Lower
    private int priceHigh = 1000;//价格Hgith
    /**
     * Sent as the distance parameter; confirming unlimited distance replaces it with 0.
     */
    private int distanceKm = 5;//用户设置的距离  默认是5千米，用来给列表传参
    /**
     * Sort code sent with each request; it starts at "1", and initView switches it to "2" when no
     * longitude was passed.
     */
    private String sortType = "1";//排序
    private HashMap<String, Boolean> tagSelectMap = new HashMap<>();//品牌勾选字典
    /**
     * The tab's default state is -1 here, distanceKm at most 5 and unlimitedDistance false; any
     * other combination highlights the location tab.
     */
    private Integer distanceLevel = -1;//用户设置的距离级别  默认-1
    private boolean defaultSort = true;//默认排序 经度为空时没有默认排序
    private boolean unlimitedDistance = false;//是否无限制距离



    @Override
    protected int getContentResId() {
        return R.layout.activity_list_for_hotel;
    }

    @Override
    protected void initView() {
        binding = (HotelListBinding) getBindingVM();
        viewModel = getViewModel(ListForHotelViewModel.class);
        setTitle("酒店");
        // Extras must be read before the filter bar is filled, because every setter below uses the
        // fields they populate.
        readIntentExtras();
        //初始化显示 城市，日期，关键字
        binding.screenView.setSearchDate(datePeriod);
        binding.screenView.setCityCode(cityCode);
        if (!TextUtils.isEmpty(keywordText)) {
            binding.screenView.setKeywordText(keywordText);
        }

        // Without a longitude the default sort is not offered, so the list starts sorted by lowest
        // price and the first tab shows that label.
        if (TextUtils.isEmpty(cityLongitude)) {
            defaultSort = false;
            sortType = "2";//低价优先
            binding.screenView.setScreenText(1,"低价优先");
        }

        // Restores the star/price tab label from the incoming category and price range.
        updateCategoryText(categoryText);

        updateSecondScreenStyle();

        // Clears the hot places list held by the shared app data singleton.
        XTAppManager.getInstance().getAppData().setHotplacesList(null);
        binding.listRecyclerView
                .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HeaderFooterAdapter(mContext) {

                    @Override
                    public int getItemLayoutId(int position) {
                        return R.layout.layout_for_hotel_item_view;
                    }

                    @Override
                    public int getBindingMode() {
                        return 1;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 0;
                    }

                    @Override
                    public int getItemBindingId(int position) {
                        return BR.DEFAULT_COUNT;
                    }

                    // Only the star rating and the price are set by hand. For example, a lowest
                    // price of 268 becomes "268起", and the span from the index of 起 to the end
                    // (just that last character) is passed to be styled in the grey colour at size
                    // 12.
                    @Override
                    public void bindItem(BindingViewHolder holder, int position, Object o) {
                        HotelItemBinding2 itemBinding = (HotelItemBinding2) holder.getBinding();
                        XTHotelModel model = (XTHotelModel) o;
                        itemBinding.starView.setStarRate(model.getStarRate());
                        String price = model.getLowestPrice() + "起";
                        CommonUtils.highlightText(price, itemBinding.priceView, price.indexOf("起"), price.length(), getResources().getColor(R.color.tva2a2a2), 12);
                    }
                })
                .setHeaderLayout(R.layout.layout_empty_for_hotel)
                // 关闭加载更多
                .setLoadMoreEnabled(false)
                .finishLoadMore()
                .setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh always restarts from page 1.
                        pageNo = 1;
                        loadHotelList();
                    }


                    @Override
                    public void onLoadMore() {
                        // Advances the page before sending the request.
                        pageNo++;
                        loadHotelList();
                    }

                    @Override
                    public void onEmptyView() {
                        pageNo--;
                    }
                });

        bindListeners();

    }


    @Override
    protected void initData() {

        // A result with code 0 replaces the list data, any other code ends the list's refresh/load
        // state, and a null result changes nothing.
        viewModel.getHotelList().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleHotelList((XTHotelListBean) o);
            }

            public void handleHotelList(@Nullable XTHotelListBean data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        binding.listRecyclerView.setData(data.getList());
                    } else {
                        binding.listRecyclerView.finishAll();
                    }
                }
            }

        });
        // Resets paging and the list's refresh state for the first load.
        refreshList();
    }

    /**
     * Used after every filter, date or keyword change: it resets paging to page 1 and resets the
     * list view's refresh state. The request itself is sent by loadHotelList, which the refresh
     * listener calls.
     */
    private void refreshList() {
        pageNo = 1;
        binding.listRecyclerView.resetRefreshState();
    }


    /**
     * Wires item taps to the detail screen, passing the current date period and the hotel id, and
     * routes all the filter bar callbacks to this activity.
     */
    private void bindListeners() {
        //item点击进入详情页
        binding.listRecyclerView.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                XTHotelModel mode = (XTHotelModel) binding.listRecyclerView.getAdapter().getItem(position);
                Intent intent = new Intent(ListForHotelActivity.this, LHotelDetailsActivity.class);
                intent.putExtra("date", datePeriod);
                intent.putExtra("hotelId", mode.getHotelId());
                startActivity(intent);
            }
        });

        binding.screenView.setFirstScreenListenter(this);
        binding.screenView.setSecondScreenListenter(this);
        binding.screenView.setThirdScreenListenter(this);
        binding.screenView.setFourthScreenListenter(this);
        binding.screenView.setSearchDateTVListenter(this);
        binding.screenView.setKeyeordListenter(this);
        binding.screenView.setKeyboardCleanListenter(this);
    }

    /**
     * The star/price tab gets its default style only when the range is exactly 0–1000 and no
     * category is set, and then its label is reset to 星级价格. Any other combination highlights the
     * tab and keeps the label written by updateCategoryText.
     */
    private void updateSecondScreenStyle() {
        if (priceLow == 0 && priceHigh == 1000 & TextUtils.isEmpty(category)) {
            binding.screenView.setSecondArrowStyle(1);
            binding.screenView.setSecondScreenTvSelected(false);
            //初始显示星级
            binding.screenView.setScreenText(2, "星级价格");
        } else {
            binding.screenView.setSecondArrowStyle(3);
            binding.screenView.setSecondScreenTvSelected(true);
        }
    }

    /**
     * Does nothing for empty text. Otherwise it shows the category text with backslashes turned
     * into commas. If no category code is set and the range width is not 1000, the price range
     * replaces that label: low 200 and high 1000 give "￥200-1000+", and low 100 and high 500 give
     * "￥100-500".
     */
    private void updateCategoryText(String categoryText) {
        if (!TextUtils.isEmpty(categoryText)) {
            binding.screenView.setScreenText(2, categoryText.replace("\\", ","));
            if (TextUtils.isEmpty(category) && priceHigh - priceLow != 1000) {
                String priceRegionStr = "￥" + priceLow + "-" + (priceHigh == 1000 ? "1000+" : priceHigh);
                binding.screenView.setScreenText(2, priceRegionStr);
            }
        }
    }


    /**
     * Returns false when it closed a showing popup and true when none was showing, so the back
     * handlers leave the screen only on a press that closed nothing.
     */
    private boolean dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return false;
        }
        return true;
    }

    /**
     * Sends every current criterion to the view model as a string. datePeriod must be non-null
     * here because both of its days are read directly. Numbers are turned into strings by
     * concatenation, so distanceKm 5 becomes "5".
     */
    public void loadHotelList() {
        viewModel.loadHotelList(
                cityCode,//城市id
                datePeriod.getStartDay().dateToString(),//开始日期
                datePeriod.getEndDay().dateToString(),//结束日期
                keywordText,//关键字
                category,//酒店类型
                priceLow+"",//最低价格
                priceHigh+"",//最高价格
                cityLongitude,//经度
                cityLatitude,//纬度
                distanceText,//酒店位置
                tagText,//品牌
                distanceKm+"",//距离多远（公里单位）
                sortType,
                pageNo + "");
    }

    /**
     * Fills the filter fields from the launching intent. The level_key extra must be present
     * because its map is read without a check. The prices fall back to 0 and 1000 when absent, and
     * the high price comes from the key price_height.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        SelectLevelModel model = (SelectLevelModel) intent.getSerializableExtra("level_key");
        levelSelectMap = model.getmSelectMap();

        //加载用户设置的价格区间
        priceLow = intent.getIntExtra("price_low", 0);
        priceHigh = intent.getIntExtra("price_height", 1000);

        //用户选择的类别
        categoryText = intent.getStringExtra("category_text");
        category = intent.getStringExtra("category");

        datePeriod = (XTDatePeriodForHotelModel) intent.getSerializableExtra("select_date");
        cityCode = intent.getStringExtra("city_code");
        keywordText = intent.getStringExtra("keyword_text");
        cityLongitude = intent.getStringExtra("city_longitude");
        cityLatitude = intent.getStringExtra("city_latitude");

    }

    /**
     * Receives results from the date and keyword screens. A date event updates the display and
     * reloads only when the period is non-null. A keyword event always replaces the keyword and
     * reloads.
     */
    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event == null) {
            return;
        }

        if (event instanceof SelectDateForHotelEvent) {
            datePeriod = ((SelectDateForHotelEvent) event).getDatePeriodModel();
            if (datePeriod != null) {
                binding.screenView.setSearchDate(datePeriod);
                refreshList();
            }
        } else if (event instanceof SearchKeywordEvent) {
            keywordText = ((SearchKeywordEvent) event).getKeywordText();
            binding.screenView.setKeywordText(keywordText);
            refreshList();
        }
    }


    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (dismissPopup()) {
            super.onBackPressed();
        }
    }

    @Override
    public void activityBack(View v) {
        if (dismissPopup()) {
            super.activityBack(v);
        }
    }

    /**
     * Tapping the date field or the keyword field only closes an open popup here.
     */
    @Override
    public void onDateClick() {
        dismissPopup();
    }

    @Override
    public void onKeywordClick() {
        dismissPopup();
    }

    /**
     * All four tabs follow this toggle pattern: a tap on the tab whose popup is showing just
     * closes it. Otherwise any other popup is closed, and a fresh one is built from the current
     * fields and stored in popup.
     */
    @Override
    public void onFirstScreenClick() {
        if (popup instanceof OrderScreenPopup && popup.isShowing()) {
            dismissPopup();
        } else {
            dismissPopup();
            OrderScreenPopup pop = new OrderScreenPopup(this, binding.lineView, sortType,defaultSort);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // When the popup closes, the first tab always returns to its unselected look.
                    binding.screenView.setFirstScreenTvSelected(false);
                    binding.screenView.setFirstArrowStyle(3);
                }
            });
            pop.setListener(new OrderScreenPopup.OnOrderSelectListener() {
                @Override
                public void onOrderSelected(String code, String text) {
                    // The chosen code becomes the sort parameter, and its text becomes the tab
                    // label.
                    sortType = code;
                    binding.screenView.setScreenText(1, text);
                    refreshList();
                }
            });

            popup = pop;
        }
    }

    @Override
    public void onSecondScreenClick() {
        if (popup instanceof LevelPriceScreenPopup && popup.isShowing()) {
            dismissPopup();
        } else {
            dismissPopup();
            final LevelPriceScreenPopup pop = new LevelPriceScreenPopup(this, binding.lineView,
                    LevelPriceScreenPopup.MODE_DROP_DOWN, levelSelectMap,priceHigh,priceLow);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateSecondScreenStyle();
                }
            });
            pop.setListener(new LevelPriceScreenPopup.OnPriceFilterListener() {
                @Override
                public void onFilterConfirmed(HashMap<String, Boolean> mapTemp, String category, String catogoryText, int priceLower, int priceHgith) {
                    ListForHotelActivity.this.category = category;
                    priceHigh = priceHgith;
                    priceLow = priceLower;
                    updateCategoryText(catogoryText);
                    levelSelectMap = mapTemp;
                    refreshList();
                }
            });

            popup = pop;
        }
    }

    @Override
    public void onThirdScreenClick() {
        if (popup instanceof HotelLocationScreenPopup && popup.isShowing()) {
            dismissPopup();
        } else {
            dismissPopup();
            final HotelLocationScreenPopup pop = new HotelLocationScreenPopup(this, binding.lineView,distanceLevel,distanceKm,unlimitedDistance,cityCode);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Applies the same default test as the confirm handler, so the tab's highlight
                    // matches its label.
                    if(unlimitedDistance||distanceKm>5||distanceLevel != -1) {//不是默认
                        binding.screenView.setThirdScreenTvSelected(true);
                        binding.screenView.setThirdArrowStyle(3);
                    }else {
                        binding.screenView.setThirdArrowStyle(1);
                        binding.screenView.setThirdScreenTvSelected(false);
                    }
                }
            });
            pop.setListener(new HotelLocationScreenPopup.OnLocationConfirmListener() {
                @Override
                public void onConfirm( String name,int level,int distance,Boolean isUnconstraintDistance) {

                    distanceLevel = level;
                    distanceKm = distance;
                    unlimitedDistance = isUnconstraintDistance;
                    distanceText = name;

                    StringBuilder sbDistance = new StringBuilder();
                    // With a non-empty name N and a limited 10 km distance the label is
                    // "N,10公里以内". Unlimited distance gives "N,不限距离" and sends 0 km. The default
                    // state gives "位置区域".
                    if(unlimitedDistance||distanceKm>5||distanceLevel != -1) {//不是默认
                        if (!TextUtils.isEmpty(distanceText)) {
                            sbDistance.append(distanceText).append(",");
                        }

                        if (unlimitedDistance) {
                            sbDistance.append("不限距离");
                            //不限距离时距离传0
                            distanceKm = 0;
                        } else {
                            sbDistance.append(distanceKm).append("公里以内");
                        }
                    }else {
                        sbDistance.append("位置区域");
                    }
                    binding.screenView.setScreenText(3,sbDistance.toString());
                    //刷新列表请求
                    refreshList();
                }
            });
            popup = pop;
        }
    }

    @Override
    public void onFourthScreenClick() {
        if (popup instanceof BrandScreenPopup && popup.isShowing()) {
            dismissPopup();
        } else {
            dismissPopup();
            final BrandScreenPopup pop = new BrandScreenPopup(this, binding.lineView, tagSelectMap);
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // tagText holds the confirmed tag codes, so an empty code string restores the
                    // tab's default look.
                    binding.screenView.setFourthScreenTvSelected(!TextUtils.isEmpty(tagText));
                    if (TextUtils.isEmpty(tagText)) {
                        binding.screenView.setFourthArrowStyle(1);
                    } else {
                        binding.screenView.setFourthArrowStyle(3);
                    }
                }
            });
            pop.setListener(new BrandScreenPopup.BrandFilterListener() {
                @Override
                public void onConfirm(HashMap<String, Boolean> map, String tagCodes, String tagText) {
                    tagSelectMap = map;
                    // The field stores the codes sent with the request; the display text parameter
                    // only sets the tab label.
                    ListForHotelActivity.this.tagText = tagCodes;
                    binding.screenView.setScreenText(4, tagText);
                    //刷新列表请求
                    refreshList();
                }
            });
            popup = pop;
        }
    }

    @Override
    public void onCleanClick() {
        // After clearing, the keyword is sent as an empty string rather than null.
        keywordText = "";
        refreshList();
    }
}
