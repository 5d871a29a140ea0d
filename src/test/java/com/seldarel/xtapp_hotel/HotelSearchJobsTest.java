/*
 * Robolectric tests for finding a hotel. They cover the located or picked city, stay dates,
 * hot-place keywords, the star-level popup, and the list's sort and filter popups. The device
 * location comes from the "xt.location" system property as latitude, longitude, city, district and
 * street, with location permissions granted in setup. Tests click views, let the main looper run,
 * and read the hotel list from the list adapter's items. pickDay rebuilds the calendar's cells
 * with CalendarHelper to work out which adapter position holds a given date.
 */
package com.seldarel.xtapp_hotel;

import static com.seldarel.xtapp_hotel.HotelTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_hotel.activity.ListForHotelActivity;
import com.seldarel.xtapp_hotel.activity.SelectDateForHotelActivity;
import com.seldarel.xtapp_hotel.databinding.HotelHeaderBinding;
import com.seldarel.xtapp_hotel.databinding.HotelListBinding;
import com.seldarel.xtapp_hotel.helper.CalendarHelper;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelModel;
import com.seldarel.xtlib_net.Model.XTSelectDateForHotelModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

/** Finding a hotel: the hotel home (app://hotel, route /hotel/IndexForHotelActivity), its pickers, the list and its filters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class HotelSearchJobsTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void device() {
        freshProcess();
        // Both location permissions are granted so the home can locate; tests that want no
        // location clear the property themselves.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("xt.location", "31.2400,121.4900,上海,黄浦区,外滩");
    }

    @Test
    public void homeLocatesTheCityAndSearchListsItsNearbyHotels() {
        Activity index = home();
        click(index, R.id.tv_button);
        Activity list = started();
        assertTrue(list instanceof ListForHotelActivity);
        waitFor(() -> hotels(list).size() > 3);
        List<XTHotelModel> hotels = hotels(list);
        assertEquals("距离优先", text(list, R.id.screen_first_tv));
        // Only the first two hotels are compared; with distance sorting, the nearer one comes
        // first.
        assertTrue(Float.parseFloat(hotels.get(0).getDistance()) <= Float.parseFloat(hotels.get(1).getDistance()));
    }

    @Test
    public void withoutALocationTheCityPickerOpensAndThePickIsShownAndRemembered() {
        System.clearProperty("xt.location");
        Activity index = home();
        Activity picker = started();
        waitFor(() -> !withText(picker, "杭州").isEmpty());
        assertEquals(2 + 16, ((RecyclerView) picker.findViewById(R.id.city_list_rv)).getAdapter().getItemCount());
        withText(picker, "杭州").get(0).performClick();
        idle();
        // Picking a city finishes the picker, shows the city on the home and saves it as the last
        // list city in shared preferences.
        assertTrue(picker.isFinishing());
        assertEquals("杭州", text(index, R.id.hotel_select_city_tv));
        assertEquals("杭州", XTSharedPrefsUtil.getLastListCity(index).getHotelModelList().get(0).getName());
    }

    @Test
    public void pickedStayDatesComeBackToTheHome() {
        Activity index = home();
        click(index, R.id.hotel_select_date_ll);
        Activity picker = started();
        // Day offsets 1 and 4 make a stay of 3 nights, beginning tomorrow.
        pickDay(picker, 1);
        pickDay(picker, 4);
        assertTrue(picker.isFinishing());
        assertEquals("3晚", text(index, R.id.hotel_night_num_tv));
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH counts from 0, hence + 1; the check date begins with tomorrow's date as
        // MM月DD日.
        assertTrue(text(index, R.id.hotel_check_date).startsWith(String.format("%02d月%02d日", in.get(Calendar.MONTH) + 1, in.get(Calendar.DAY_OF_MONTH))));
    }

    @Test
    public void aStayOfMoreThan20NightsIsRefused() {
        Activity picker = start(new android.content.Intent(app(), SelectDateForHotelActivity.class));
        pickDay(picker, 1);
        // Offsets 1 to 23 are 22 nights, over the 20-night limit, so a toast refuses the stay and
        // the picker stays open.
        pickDay(picker, 23);
        assertEquals(" 最大入住天数为20天", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aHotPlaceTagBecomesTheKeyword() {
        Activity index = home();
        click(index, R.id.hotel_name_tv);
        Activity search = started();
        waitFor(() -> !withText(search, "陆家嘴").isEmpty());
        withText(search, "陆家嘴").get(0).performClick();
        idle();
        assertEquals("陆家嘴", text(index, R.id.hotel_name_tv));
        // The tapped tag is stored in shared preferences as the only keyword and then filters the
        // list by hotel name.
        assertEquals("[陆家嘴]", XTSharedPrefsUtil.getKeywordModel(index).getKeywords().toString());
        click(index, R.id.tv_button);
        Activity list = started();
        waitFor(() -> !hotels(list).isEmpty());
        for (XTHotelModel h : hotels(list)) {
            assertTrue(h.getHotelName(), h.getHotelName().contains("陆家嘴"));
        }
    }

    @Test
    public void starLevelFromTheHomeNarrowsTheList() {
        Activity index = home();
        click(index, R.id.hotel_level_tv);
        View popup = popup();
        ((AdapterView<?>) popup.findViewById(R.id.pop_level_grid)).performItemClick(null, 4, 0);
        popup.findViewById(R.id.pop_ok).performClick();
        assertEquals("¥0-1000+,五星及豪华", text(index, R.id.hotel_level_tv));
        click(index, R.id.tv_button);
        Activity list = started();
        waitFor(() -> !hotels(list).isEmpty());
        for (XTHotelModel h : hotels(list)) {
            assertEquals("5", h.getStarRate());
        }
    }

    @Test
    public void sortingByHighestPriceReordersTheList() {
        Activity list = list();
        click(list, R.id.screen_first_rl);
        ((AdapterView<?>) popup().findViewById(R.id.order_screen_list)).performItemClick(null, 2, 0);
        // The label changes at once but the list reloads from the network, so the test waits for
        // both the label and the new first hotel.
        waitFor(() -> "高价优先".equals(text(list, R.id.screen_first_tv)) && hotels(list).get(0).getHotelName().endsWith("万豪酒店"));
        List<XTHotelModel> hotels = hotels(list);
        // Lowest prices are parsed as integers, and the first must not be below the second.
        assertTrue(Integer.parseInt(hotels.get(0).getLowestPrice()) >= Integer.parseInt(hotels.get(1).getLowestPrice()));
    }

    @Test
    public void aHotPlaceWithoutDistanceLimitKeepsItsHotels() {
        Activity list = list();
        click(list, R.id.screen_third_rl);
        View popup = popup();
        waitFor(() -> !withText(popup, "人民广场").isEmpty());
        withText(popup, "人民广场").get(0).performClick();
        // Choosing no distance limit adds 不限距离 to the label beside the picked place.
        popup.findViewById(R.id.pop_limit_tv).performClick();
        popup.findViewById(R.id.pop_ok).performClick();
        assertEquals("人民广场,不限距离", text(list, R.id.screen_third_tv));
        waitFor(() -> hotels(list).get(0).getHotelName().contains("人民广场"));
        for (XTHotelModel h : hotels(list)) {
            assertTrue(h.getHotelName(), h.getHotelName().contains("人民广场"));
        }
    }

    @Test
    public void aBrandFilterKeepsThatBrandOnly() {
        Activity list = list();
        click(list, R.id.screen_fourth_rl);
        View popup = popup();
        AdapterView<?> brands = (AdapterView<?>) popup.findViewById(R.id.brand_screen_list);
        // The brand list loads over the network; once it holds 8 entries, position 6 is the brand
        // the label then shows.
        waitFor(() -> brands.getAdapter().getCount() == 8);
        brands.performItemClick(null, 6, 0);
        popup.findViewById(R.id.pop_ok).performClick();
        assertEquals("希尔顿", text(list, R.id.screen_fourth_tv));
        waitFor(() -> hotels(list).size() == 1);
        assertTrue(hotels(list).get(0).getHotelName().endsWith("希尔顿酒店"));
    }

    // ---------------------------------------------------------------- helpers

    static Activity home() {
        Activity index = route("/hotel/IndexForHotelActivity", null);
        HotelHeaderBinding b = (HotelHeaderBinding) ((XTBaseActivity) index).getBindingVM();
        // With a location the home shows the located city, and the test waits for it. Without one,
        // home returns at once so the caller can take the city picker.
        if (System.getProperty("xt.location") != null) {
            waitFor(() -> "上海".equals(b.selectCityTv.getText().toString()));
        }
        return index;
    }

    static Activity list() {
        click(home(), R.id.tv_button);
        Activity list = started();
        // At least two hotels are needed because callers compare the first two.
        waitFor(() -> hotels(list).size() > 1);
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<XTHotelModel> hotels(Activity list) {
        HeaderFooterAdapter<?> adapter = ((HotelListBinding) ((XTBaseActivity) list).getBindingVM()).listRecyclerView.getAdapter();
        // Returns a copy, so a later reload of the adapter does not change a list the caller is
        // still reading.
        return new ArrayList<>((List<XTHotelModel>) adapter.getItems());
    }

    static View popup() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** Taps the calendar cell of today plus offset days, as the picker lays its months out. */
    private static void pickDay(Activity picker, int offset) {
        // The picker's first month starts at today and each later month at its first day. The same
        // six months are built here so the target date's index matches the picker's adapter
        // position.
        XTDayForHotelModel want = new CalendarHelper().getDay(offset);
        List<XTSelectDateForHotelModel> cells = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, i);
            if (i != 0) {
                month.set(Calendar.DAY_OF_MONTH, 1);
            }
            cells.addAll(new CalendarHelper().buildMonth(month));
        }
        // Stays -1 until a match is found; the loop stops at the first cell of the date whose year
        // is not 0.
        int position = -1;
        for (int i = 0; i < cells.size() && position < 0; i++) {
            if (cells.get(i) instanceof XTDayForHotelModel && want.dateToString().equals(((XTDayForHotelModel) cells.get(i)).dateToString())
                    && ((XTDayForHotelModel) cells.get(i)).getYear() != 0) {
                position = i;
            }
        }
        RecyclerView grid = picker.findViewById(R.id.hotel_rv_calendar);
        // Scrolls first so that the 480×800 layout after the idle binds a view holder for the
        // target position.
        grid.scrollToPosition(position);
        idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
