/*
 * Robolectric tests for the customer's hotel orders, run against a backend server started once for
 * the class. Each test logs in under a new phone number and books through the app's own client.
 * Server admin calls then move the order to the state the test needs. The screen is opened by
 * route or intent and the test reads adapter items, dialogs, toasts and the server's order record.
 * The helpers find the pager page for a tab by matching fragments against the adapter, and lay the
 * list out so that row views exist.
 */
package com.seldarel.xtapp_hotel;

import static com.seldarel.xtapp_hotel.HotelTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_hotel.activity.IndexForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LHotelDetailsActivity;
import com.seldarel.xtapp_hotel.activity.LOrderForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LPayOrderForHotelActivity;
import com.seldarel.xtapp_payment.PayTestSupport;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_hotel.databinding.HotelRecyclerBinding;
import com.seldarel.xtapp_hotel.databinding.OrderListBinding;
import com.seldarel.xtapp_hotel.debug.TestMainActivity;
import com.seldarel.xtapp_hotel.fragment.HotelOrderListFragment;
import com.seldarel.xtapp_hotel.model.LOrderDetailForHotelItemModel;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/** My hotel orders: the tabbed list from the hotel home, the row actions, the order detail route, the debug launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class HotelOrderJobsTest {

    /**
     * Read and incremented by each setup, so every test logs in as a different customer: 100 gives
     * "1380000" + "0100" = "13800000100".
     */
    private static int phone = 100;

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void customer() {
        freshProcess();
        // System properties live for the whole JVM, and the search tests set this one, so it is
        // cleared here before the screens run.
        System.clearProperty("xt.location");
        login("1380000" + String.format("%04d", phone++));
    }

    @Test
    public void myOrdersListsEveryOrderAndEachTabItsState() {
        // This first booking is left in its initial state, which is why tab 1 is expected to show
        // exactly one order in state "1". The second booking is moved to "2", and tab 0 lists
        // both.
        book("0010", "0010R1", "0010R1P1", 1, stay(7, 8), 168);
        orderState(hotelOrderId(book("0010", "0010R1", "0010R1P1", 1, stay(8, 9), 168)), "2");
        Activity orders = myOrders();
        waitFor(() -> orders(orders, 0).size() == 2);
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.viewPager_frag)).setCurrentItem(1, false);
        idle();
        waitFor(() -> orders(orders, 1).size() == 1);
        assertEquals("1", orders(orders, 1).get(0).getOrderState());
    }

    @Test
    public void aPaidOrderIsCancelledFromItsRowAndCanBeBookedAgain() {
        XTOrderBean order = book("0010", "0010R1", "0010R1P1", 2, stay(9, 10), 168);
        String id = hotelOrderId(order);
        orderState(id, "2");
        Activity orders = myOrders();
        waitFor(() -> orders(orders, 0).size() == 1);
        View button = row(orders, 0).findViewById(R.id.btn_order);
        // An order in state "2" offers cancelling from the list row.
        assertEquals("取消订单", ((android.widget.TextView) button).getText().toString());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "订单取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The row is refreshed from the server once the cancel succeeds. In state "7" the same
        // button opens the hotel's detail screen, carrying the hotel id, so the stay can be booked
        // again.
        waitFor(() -> "7".equals(orders(orders, 0).get(0).getOrderState()));
        row(orders, 0).findViewById(R.id.btn_order).performClick();
        Activity details = started();
        assertTrue(details instanceof LHotelDetailsActivity);
        assertEquals("0010", details.getIntent().getStringExtra("hotelId"));
    }

    @Test
    public void theOrderDetailRouteShowsTheOrder() {
        XTOrderBean order = book("0010", "0010R1", "0010R1P1", 1, stay(10, 12), 168);
        Bundle extras = new Bundle();
        extras.putString("orderid", hotelOrderId(order));
        Activity detail = route("/hotel/LOrderDetailsForHotelActivity", extras);
        // The detail list is complete at five rows; index 2 holds the room type with its room
        // count.
        waitFor(() -> detailRows(detail).size() == 5);
        assertEquals("待支付", text(detail, R.id.tv_status));
        assertEquals("大床房(无早) 1间", detailRows(detail).get(2).getValueArray().get(0));
        assertEquals("立即付款", text(detail, R.id.btn_order));
    }

    @Test
    public void aFinishedOrderIsDeletedFromItsDetail() {
        String id = hotelOrderId(book("0010", "0010R3", "0010R3P1", 1, stay(11, 12), 138));
        // State "5" is the state in which the detail screen shows its delete button.
        orderState(id, "5");
        Bundle extras = new Bundle();
        extras.putString("orderid", id);
        Activity detail = route("/hotel/LOrderDetailsForHotelActivity", extras);
        waitFor(() -> detail.findViewById(R.id.btn_del_order).getVisibility() == View.VISIBLE);
        click(detail, R.id.btn_del_order);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(detail::isFinishing);
        assertEquals("订单删除成功！", ShadowToast.getTextOfLatestToast());
        // The server keeps the record and flags it as deleted, so the lookup by hotel order id
        // still finds it.
        assertTrue(serverOrder("hotelOrderId", id).get("deleted").getAsBoolean());
    }

    /**
     * The pay screen takes the payment order number from the booking, not the hotel order id,
     * along with the amount as text.
     */
    private static Intent payIntent(XTOrderBean order, String price) {
        return new Intent(app(), LPayOrderForHotelActivity.class).putExtra("orderId", order.getOrderId())
                .putExtra("price", price).putExtra("des", "上海外滩如家快捷酒店");
    }

    @Test
    public void theOrderIsPaidThroughTheCashierFromTheCard() {
        PayTestSupport.customer("1000", false);
        // 336 is 168 per night × 1 room × 2 nights (days 12 to 14). The balance check that follows
        // expects the 1000 given to the customer minus 336, which is 664.00.
        XTOrderBean order = book("0010", "0010R1", "0010R1P1", 1, stay(12, 14), 168);
        Intent intent = payIntent(order, "336");
        Activity pay = start(intent);
        click(pay, R.id.btn_submit);
        Activity cashier = started();
        click(cashier, R.id.rl_pay);
        PayTestSupport.enterPayPwd(PayTestSupport.PAY_PWD);
        waitFor(pay::isFinishing);
        assertTrue(started() instanceof RechargeResultNewActivity);
        assertEquals("2", serverOrder("orderNo", order.getOrderId()).get("orderState").getAsString());
        assertEquals("664.00", PayTestSupport.balance());
    }

    @Test
    public void backFromTheCashierTheCountdownRunsOnUntilTheOrderCloses() {
        PayTestSupport.customer("1000", false);
        XTOrderBean order = book("0010", "0010R1", "0010R1P1", 1, stay(15, 16), 168);
        Intent intent = payIntent(order, "168");
        // Built through a controller instead of start() so the test can drive pause, stop, restart
        // and resume by hand while the cashier is on top.
        ActivityController<LPayOrderForHotelActivity> pay = Robolectric.buildActivity(LPayOrderForHotelActivity.class, intent).setup();
        click(pay.get(), R.id.btn_submit);
        Activity cashier = started();
        pay.pause().stop();
        cashier.onBackPressed();
        idle();
        pay.restart().resume();
        String shown = text(pay.get(), R.id.tv_timer);
        // Two seconds of main-looper time must change the timer text, which shows the countdown is
        // running again after the screen resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, text(pay.get(), R.id.tv_timer));
        // Thirty more minutes on the looper let the countdown run out, and the status turns to
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals("订单关闭", text(pay.get(), R.id.tv_status));
    }

    @Test
    public void cancellingAPaidOrderFromItsDetailRefundsTheCardByThePlansRule() {
        // The balance starts at 0 and the server only marks the order paid, so the whole balance
        // afterwards is the refund: 158.40 is 80% of the 198 one-night total for plan P2.
        PayTestSupport.customer("0", false);
        String id = hotelOrderId(book("0010", "0010R1", "0010R1P2", 1, stay(13, 14), 198));
        orderState(id, "2");
        Bundle extras = new Bundle();
        extras.putString("orderid", id);
        Activity detail = route("/hotel/LOrderDetailsForHotelActivity", extras);
        waitFor(() -> "取消订单".equals(text(detail, R.id.btn_order)));
        click(detail, R.id.btn_order);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "订单取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7", serverOrder("hotelOrderId", id).get("orderState").getAsString());
        assertEquals("158.40", PayTestSupport.balance());
    }

    @Test
    public void theDebugLauncherOpensTheHotelHome() {
        Activity launcher = start(new Intent(app(), TestMainActivity.class));
        click(launcher, R.id.hotel_index);
        assertTrue(started() instanceof IndexForHotelActivity);
    }

    // ---------------------------------------------------------------- helpers

    private static Activity myOrders() {
        // Without a location, which setup clears, the hotel home may start screens of its own. The
        // queue of started activities is emptied so that the next started() returns the orders
        // screen opened by the right-hand icon.
        Activity index = route("/hotel/IndexForHotelActivity", null);
        shadowOf(app()).clearNextStartedActivities();
        index.findViewById(R.id.iv_right).performClick();
        Activity orders = started();
        assertTrue(orders instanceof LOrderForHotelActivity);
        return orders;
    }

    /**
     * Returns the binding of the list fragment that the pager's adapter hands out for this tab,
     * matched by identity. The fragment must also have a view. It returns null while that page has
     * not been created, and callers poll on it.
     */
    private static HotelRecyclerBinding page(Activity orders, int tab) {
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f instanceof HotelOrderListFragment && f.getView() != null) {
                android.support.v4.view.ViewPager pager = orders.findViewById(R.id.viewPager_frag);
                if (pager.getAdapter() != null && ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab) == f) {
                    return (HotelRecyclerBinding) ((HotelOrderListFragment) f).getBindingVM();
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<XTHotelOrderModel> orders(Activity orders, int tab) {
        HotelRecyclerBinding page = page(orders, tab);
        // An empty list stands in for a missing page, so conditions like size() == 2 can be polled
        // until the page loads.
        return page == null ? java.util.Collections.<XTHotelOrderModel>emptyList()
                : (List<XTHotelOrderModel>) page.hotelRecyclerView.getAdapter().getItems();
    }

    private static View row(Activity orders, int position) {
        // Rows are always taken from tab 0.
        RecyclerView list = page(orders, 0).hotelRecyclerView.findViewById(R.id.lv_listview);
        // Robolectric performs no layout by itself, so the list is measured and laid out at
        // 480×1600 to bind view holders. Without this, findViewHolderForAdapterPosition finds
        // nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static List<LOrderDetailForHotelItemModel> detailRows(Activity detail) {
        return (List<LOrderDetailForHotelItemModel>) ((OrderListBinding) ((XTBaseActivity) detail).getBindingVM()).recyclerView.getAdapter().getItems();
    }

    /** The hotel order behind a payment order number, as the server lists it. */
    private static String hotelOrderId(XTOrderBean order) {
        // A booking only returns the payment order number; the server's order listing maps it to
        // the hotel order id.
        return serverOrder("orderNo", order.getOrderId()).get("hotelOrderId").getAsString();
    }

    private static JsonObject serverOrder(String key, String value) {
        // Scans the server's admin list of hotel orders and returns the first one whose field
        // equals the value. It throws AssertionError when none matches.
        for (JsonElement e : new JsonParser().parse(BackendServer.shared().admin("hotelOrders")).getAsJsonArray()) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + value);
    }
}
