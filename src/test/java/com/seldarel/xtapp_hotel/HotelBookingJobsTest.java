/*
 * Robolectric tests of booking a hotel room: the details screen with its room groups, filters and
 * rate plan popup, the introduction, the order form and its submit to payment. Each test starts a
 * fresh process with location permission granted and a device location near the Bund given through
 * a system property. Most tests open the details screen for one hotel with a stay and wait for its
 * three room types to load, then click rows of the grouped room list after laying it out. Booking
 * tests log in first, and one books every room of a type through the server to see it sold out.
 */
package com.seldarel.xtapp_hotel;

import static com.seldarel.xtapp_hotel.HotelTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_hotel.activity.IntroductionForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LFillOrderForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LHotelDetailsActivity;
import com.seldarel.xtapp_hotel.activity.LPayOrderForHotelActivity;
import com.seldarel.xtapp_hotel.databinding.HotelDetailsBinding;
import com.seldarel.xtapp_hotel.databinding.OrderPopupBinding;
import com.seldarel.xtapp_hotel.model.LFillOrderItemModel;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_base.view.groupeRecyclerdAdapter.adapter.GroupedAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Booking: hotel details, its room filters and plan popup, the introduction, the order form and its submit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class HotelBookingJobsTest {

    /** 上海外滩如家快捷酒店: 大床房 168/198 a night (5 rooms), 双床房 228 (3 rooms), 单人间 138 (2 rooms). */
    private static final String HOTEL = "0010";

    /**
     * The backend server is started once and serves every test of the class.
     */
    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void device() {
        freshProcess();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location as latitude, longitude, city, district and area, read in place of a real fix.
        System.setProperty("xt.location", "31.2400,121.4900,上海,黄浦区,外滩");
    }

    @Test
    public void aListRowOpensTheHotelWithItsRoomTypes() {
        Activity list = HotelSearchJobsTest.list();
        RecyclerView rows = list.findViewById(R.id.lv_listview);
        // The search list's first hotel opens the details screen.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = started();
        assertTrue(details instanceof LHotelDetailsActivity);
        // The hotel has three room types, so three groups mean the rooms have loaded.
        waitFor(() -> rooms(details).getGroupCount() == 3);
        assertEquals(HotelSearchJobsTest.hotels(list).get(0).getHotelName(), text(details, R.id.tv_title));
    }

    @Test
    public void quickChipAndFilterPopupNarrowTheRatePlans() {
        Activity details = details(stay(1, 2));
        // The big bed chip keeps only 大床房 with its two plans, 168 and 198.
        headView(details).findViewById(R.id.tv_bigbed).performClick();
        assertEquals(1, rooms(details).getGroupCount());
        assertEquals(2, rooms(details).getChildCount(0));
        click(details, R.id.rl_filter);
        View popup = HotelSearchJobsTest.popup();
        // The popup opens with the big bed choice already selected, matching the chip.
        assertTrue(popup.findViewById(R.id.bed_big).isSelected());
        popup.findViewById(R.id.breakfast_only).performClick();
        popup.findViewById(R.id.pop_ok).performClick();
        // Adding breakfast only leaves the 198 plan, and the count shows the two filters set.
        assertEquals(1, rooms(details).getChildCount(0));
        assertEquals("2", text(headView(details), R.id.tv_filter_num));
    }

    @Test
    public void aRatePlanRowShowsItsPriceForTheWholeStay() {
        Activity details = details(stay(1, 3));
        // Row 0 is the big bed group header; clicking it brings its plan rows into the list.
        row(details, 0).performClick();
        row(details, 2).performClick();
        View popup = HotelSearchJobsTest.popup();
        assertEquals("大床房(含单早)", text(popup, R.id.tv_name));
        // The 198 plan over this two-night stay gives ¥396.
        assertEquals("¥396", text(popup, R.id.tv_price));
    }

    @Test
    public void theIntroductionListsRoomsAndFacilities() {
        Activity details = details(stay(1, 2));
        headView(details).findViewById(R.id.ll_info).performClick();
        Activity intro = started();
        assertTrue(intro instanceof IntroductionForHotelActivity);
        // Room count 10 is the sum of the three types' 5, 3 and 2 rooms.
        waitFor(() -> "房间数：10".equals(text(intro, R.id.intro_room_count)));
        assertEquals(2, ((android.view.ViewGroup) intro.findViewById(R.id.intro_facilities_ll)).getChildCount());
    }

    @Test
    public void bookingARoomFillsTheFormAndSubmittingOpensPayment() {
        login("13900000001");
        Activity details = details(stay(1, 3));
        row(details, 0).performClick();
        // Row 1 is the 168 plan without breakfast; its sell button opens the order form.
        row(details, 1).findViewById(R.id.rl_sell).performClick();
        Activity form = started();
        assertTrue(form instanceof LFillOrderForHotelActivity);
        assertEquals("大床房(无早)", text(form, R.id.tv_name));
        pickRooms(form, 2);
        // 168 for each of 2 rooms over 2 nights gives ¥672.
        assertEquals("总计：¥672", text(form, R.id.tv_totalprice));
        click(form, R.id.tv_details);
        View rates = HotelSearchJobsTest.popup();
        assertEquals("总计：¥672", text(rates, R.id.tv_totalprice));
        // The rate popup lists one row per night, two here.
        assertEquals(2, ((XTHRecyclerView) rates.findViewById(R.id.hrv_view)).getAdapter().getDataCount());
        // Clicking the details button again closes the rate popup before the form rows are filled.
        click(form, R.id.tv_details);
        // Form rows 1 and 2 are the two guests' names and row 3 the phone number.
        HeaderFooterAdapter<?> rows = ((OrderPopupBinding) ((XTBaseActivity) form).getBindingVM()).recyclerView.getAdapter();
        ((LFillOrderItemModel) rows.getItem(1)).setCommitData("张三");
        ((LFillOrderItemModel) rows.getItem(2)).setCommitData("李四");
        ((LFillOrderItemModel) rows.getItem(3)).setCommitData("1391234567");
        click(form, R.id.tv_submit);
        // A ten-digit phone is refused with a toast and nothing is submitted.
        assertEquals("请输入入住人手机号", ShadowToast.getTextOfLatestToast());
        ((LFillOrderItemModel) rows.getItem(3)).setCommitData("13912345678");
        click(form, R.id.tv_submit);
        Activity pay = started();
        assertTrue(pay instanceof LPayOrderForHotelActivity);
        assertEquals("¥672", text(pay, R.id.tv_price));
        assertTrue(form.isFinishing());
        // The new order id must appear in the server's list of hotel orders.
        assertTrue(BackendServer.shared().admin("hotelOrders").contains(pay.getIntent().getStringExtra("orderId")));
    }

    @Test
    public void roomsBookedOutShowAsSoldOut() {
        login("13900000002");
        // Books all 3 twin rooms for nights 5 to 6, so none are left for that stay.
        book(HOTEL, HOTEL + "R2", HOTEL + "R2P1", 3, stay(5, 6), 228);
        Activity details = details(stay(5, 6));
        row(details, 1).performClick();
        View soldOut = row(details, 2).findViewById(R.id.rl_sell);
        soldOut.performClick();
        idle();
        // A sold-out plan's sell button has no click listener, so tapping it starts nothing.
        assertFalse(soldOut.hasOnClickListeners());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    private static Activity details(Object stay) {
        Intent intent = new Intent(app(), LHotelDetailsActivity.class);
        intent.putExtra("hotelId", HOTEL);
        // The stay object is passed as a Serializable extra under "date".
        intent.putExtra("date", (java.io.Serializable) stay);
        Activity details = start(intent);
        waitFor(() -> rooms(details).getGroupCount() == 3);
        return details;
    }

    private static GroupedAdapter rooms(Activity details) {
        return (GroupedAdapter) binding(details).recyclerView.getAdapter();
    }

    private static HotelDetailsBinding binding(Activity details) {
        return (HotelDetailsBinding) ((XTBaseActivity) details).getBindingVM();
    }

    private static View headView(Activity details) {
        return binding(details).headView;
    }

    /** The room list's row at this position, laid out. */
    private static View row(Activity details, int position) {
        RecyclerView list = binding(details).recyclerView;
        // Exact 480 by 1600 measuring and layout binds the rows, and idle lets any pending work
        // run before the row is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pickRooms(Activity form, int rooms) {
        RecyclerView rows = form.findViewById(R.id.hrv_view).findViewById(R.id.lv_listview);
        // Row 1 of the form opens the room count picker popup.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        View picker = HotelSearchJobsTest.popup();
        RecyclerView options = picker.findViewById(R.id.lv_listview);
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 800);
        // Options start at one room, so position rooms - 1 picks the count; for 2 rooms that is
        // position 1.
        options.findViewHolderForAdapterPosition(rooms - 1).itemView.performClick();
        idle();
    }
}
