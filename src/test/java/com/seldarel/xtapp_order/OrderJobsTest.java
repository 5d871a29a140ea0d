/*
 * Exercises the order list, its type filter, the order detail page and the offline retry panel
 * under Robolectric, against a backend server that all tests in the class share. Each test starts
 * from a reset process and a new customer with a balance of 100. It seeds orders through the
 * backend, opens the list by its router path and waits for the recycler's adapter count before
 * reading rows. Rows are read as "|"-separated strings and checked by prefix, so their trailing
 * fields such as times are not compared.
 */
package com.seldarel.xtapp_order;

import static com.seldarel.xtapp_bills.BillsJobsTest.nextIntent;
import static com.seldarel.xtapp_bills.BillsJobsTest.pay;
import static com.seldarel.xtapp_bills.BillsJobsTest.row;
import static com.seldarel.xtapp_bills.BillsJobsTest.tap;
import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_dataengine.screenView.LScreenView;
import com.seldarel.xtapp_order.activity.OrderActivity;
import com.seldarel.xtapp_order.activity.OrderDetailNewActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The order jobs, from the route the Mine tab's order row takes, against the backend's shared order store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class OrderJobsTest {

    /**
     * The customer that setup creates; pay and order attach their orders to this phone number.
     */
    private String phone;

    @BeforeClass
    public static void server() {
        // Starts only once for the class; the random phone from customer keeps one test's orders
        // out of another's list.
        BackendServer.start();
    }

    @Before
    public void customerWithOrders() throws Exception {
        // Must run before customer, so the router and bootstrap point at this test's Application
        // when the token is saved.
        freshProcess();
        phone = customer("100", false);
    }

    /**
     * Waits for exactly count items; a list that settles on any other count fails after 20 seconds
     * with the last toast in the message.
     */
    private static XTHRecyclerView orders(Activity a, int count) {
        XTHRecyclerView list = a.findViewById(R.id.hrv_view);
        waitUntil(() -> list.getAdapter().getDataCount() == count);
        return list;
    }

    @Test
    public void orderListShowsEachOrderWithItsStatus() {
        // The order made by pay shows as completed, and the one made by order as still processing.
        String washId = pay(phone, 16, "30", "洗车卡");
        order(phone, 1, "50", "话费充值");
        XTHRecyclerView list = orders(route("/order/OrderActivity", new Bundle()), 2);
        // The order created last comes first, so the later unpaid order sits at index 0.
        assertTrue(row(list, 0), row(list, 0).startsWith("¥50.00|订单处理中|话费充值|"));
        assertTrue(row(list, 1), row(list, 1).startsWith("¥30.00|订单完成|洗车卡|"));
        // The model behind row 1 must carry the id that pay returned.
        assertEquals(washId, ((com.seldarel.xtlib_net.Model.XTOrderItemModel) list.getAdapter().getItem(1)).getOrderId());
    }

    @Test
    public void filterShowsOnlyOrdersOfTheChosenType() {
        pay(phone, 16, "30", "洗车卡");
        order(phone, 1, "50", "话费充值");
        OrderActivity a = (OrderActivity) route("/order/OrderActivity", new Bundle());
        orders(a, 2);
        // Opens the filter popup directly, as the right title button does.
        a.activityRight(null);
        LScreenView screen = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_screenview);
        // The view is laid out and drawn on an offscreen 480×800 bitmap before its item rects are
        // read.
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        Rect r = screen.getList().get(16).getRect();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot and time make a tap on that entry.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // The filter reloads the list, and a count of 1 shows that the other order was dropped.
        XTHRecyclerView list = orders(a, 1);
        assertTrue(row(list, 0).contains("洗车卡"));
    }

    @Test
    public void filterOpensOnTheFirstTapAfterBackClosedIt() {
        OrderActivity a = (OrderActivity) route("/order/OrderActivity", new Bundle());
        click(a, R.id.iv_right);
        PopupWindow first = shadowOf(app()).getLatestPopupWindow();
        // Back must close the popup and leave the activity open for the second tap.
        a.onBackPressed();
        assertTrue(!first.isShowing());
        click(a, R.id.iv_right);
        // Checks the latest popup, which may be a new window rather than the first one.
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void tappingAnOrderOpensItsDetailThroughTheProvider() {
        String washId = pay(phone, 16, "30", "洗车卡");
        XTHRecyclerView list = orders(route("/order/OrderActivity", new Bundle()), 1);
        // The list hands the tap to the provider, which starts the detail page with the order's id
        // and type as extras.
        tap(list, 0);
        Intent next = nextIntent();
        assertEquals(OrderDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(washId, next.getStringExtra("orderid"));
        assertEquals(16, next.getIntExtra("type", 0));
    }

    @Test
    public void orderDetailShowsAmountTypeAndRows() {
        String washId = pay(phone, 16, "30", "洗车卡");
        // Builds the same extras the list passes, so the detail page opens without the list.
        Intent intent = new Intent(app(), OrderDetailNewActivity.class).putExtra("orderid", washId).putExtra("type", 16);
        Activity detail = launch(intent);
        XTHRecyclerView rows = orders(detail, 4);
        assertEquals("¥30.00", text(detail, R.id.tv_price));
        assertEquals("订单完成", text(detail, R.id.tv_clew));
        assertTrue(row(rows, 1), row(rows, 1).startsWith("订单信息|洗车卡|"));
        assertTrue(row(rows, 2), row(rows, 2).startsWith("付款信息|电子卡("));
        assertEquals("订单编号|" + washId + "|", row(rows, 4));
    }

    @Test
    public void offlineListShowsTheRetryPanelAndLoadsOnceBackOnline() {
        pay(phone, 16, "30", "洗车卡");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With a null active network the app sees itself as offline; the saved info is put back
        // before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity a = route("/order/OrderActivity", new Bundle());
        waitUntil(() -> a.findViewById(R.id.no_worknet_linear).getVisibility() == View.VISIBLE);
        shadowOf(cm).setActiveNetworkInfo(online);
        // The retry must load the list and hide the panel again.
        click(a, R.id.no_worknet_but);
        orders(a, 1);
        assertEquals(View.GONE, a.findViewById(R.id.no_worknet_linear).getVisibility());
    }
}
