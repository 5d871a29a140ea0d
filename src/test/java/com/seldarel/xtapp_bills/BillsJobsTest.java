/*
 * Robolectric tests that drive the bills tab, the screens it opens and its debug launcher against
 * the backend server, reading the rows the screens render. The backend server starts once for the
 * class; before each test a fresh process gets a customer with 100 on the card, one 30.00 wash
 * card payment and one 50.00 top-up marked paid, so every list starts from these two bills. The
 * row, tap and menu helpers lay a list out before reading or clicking it, because a list that was
 * never laid out has no view holders to find.
 */
package com.seldarel.xtapp_bills;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_bills.activity.LAccontBillsActivity;
import com.seldarel.xtapp_bills.activity.LBillDetailsActivity;
import com.seldarel.xtapp_bills.activity.LBillsSearchActivity;
import com.seldarel.xtapp_bills.debug.TestFragmentActivity;
import com.seldarel.xtapp_bills.debug.TestMainActivity;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_payment.PayTestSupport;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Bean.XTPayOrderBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The bills jobs, from the bills tab (hosted as its debug launcher hosts it) and the screens it opens, against the
 * backend server: the bills are the customer's own payments and top-ups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class BillsJobsTest {

    /**
     * Customer phone from the setup; the search test pays again with it.
     */
    private String phone;
    /**
     * Order id of the 30.00 wash payment; tests backdate it or look it up by it.
     */
    private String washId;
    /**
     * Order id of the 50.00 top-up, created through the API and then notified as paid by the
     * server's admin call.
     */
    private String topUpId;

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void paidAndToppedUp() throws Exception {
        freshProcess();
        phone = customer("100", true);
        washId = pay(phone, 16, "30", "洗车卡");
        // The top-up starts as an unpaid order; the channel notify on the next line is what makes
        // it count as income.
        topUpId = call(XTOrderBean.class, cb -> XTApiClient.getOrderBean(null, "50", cb)).getOrderId();
        BackendServer.shared().admin("channelNotify", "orderId", topUpId, "result", "paid");
    }

    /**
     * Creates an order and pays it with the test pay password, so it shows as an expense bill; the
     * order id is returned for later lookups.
     */
    public static String pay(String phone, int type, String amount, String title) {
        String orderId = order(phone, type, amount, title);
        call(XTPayOrderBean.class, cb -> XTApiClient.createPayOrder(null, orderId, PAY_PWD, "", null, null, cb));
        return orderId;
    }

    /**
     * The fragment host is how the debug launcher shows the tab; idle lets its first load run
     * before the test reads it.
     */
    private static Activity billsTab() {
        Activity host = Robolectric.buildActivity(TestFragmentActivity.class).setup().get();
        idle();
        return host;
    }

    /** The next activity the app asked for (ARouter may start it from its interceptor thread). */
    public static Intent nextIntent() {
        Intent[] next = new Intent[1];
        // The one-slot array carries the intent out of the lambda, which can only capture
        // effectively final locals; polling also removes the intent from the shadow's queue.
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Every text of row i of a list (its adapter position), joined. */
    public static String row(XTHRecyclerView list, int i) {
        // TextViews are joined in tree order, each followed by "|", so the wash row starts
        // "洗车卡|-30.00|".
        return texts(holder(list, i));
    }

    public static void tap(XTHRecyclerView list, int i) {
        holder(list, i).performClick();
        idle();
    }

    /**
     * The exact 480 by 4000 measure and layout makes the list bind enough rows to find one by
     * adapter position; without it the lookup gets no holder and fails.
     */
    private static View holder(XTHRecyclerView list, int i) {
        RecyclerView rv = findIn(list, list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Depth-first search for the RecyclerView whose adapter is the very object the wrapper
     * returns; null if the tree holds none.
     */
    private static RecyclerView findIn(View v, XTHRecyclerView list) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() == list.getAdapter()) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = findIn(((ViewGroup) v).getChildAt(i), list);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /**
     * Non-text leaf views add nothing, so only TextViews, including their subclasses, show up in
     * the joined string.
     */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Taps row i of the TopMenuPopupWindow showing now. */
    private static void menuItem(int i) {
        // Reads the popup Robolectric recorded last, so it must be called right after the click
        // that opened the menu.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        RecyclerView rv = popup.getContentView().findViewById(R.id.trm_recyclerview);
        // AT_MOST lets the menu list size to its rows, up to 480 by 2000, before row i is looked
        // up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
    }

    @Test
    public void billsTabListsThePaymentsAndTopUpsWithThePeriodTotals() {
        Activity tab = billsTab();
        XTHRecyclerView list = tab.findViewById(R.id.hrv_view);
        // The list loads over the network, so the test polls until both bills arrive before
        // reading rows.
        waitUntil(() -> list.getAdapter().getDataCount() == 2);
        assertTrue(row(list, 0), row(list, 0).startsWith("余额充值|+50.00|"));
        assertTrue(row(list, 1), row(list, 1).startsWith("洗车卡|-30.00|"));
        // Expense is the 30.00 wash and income the 50.00 top-up, both inside the default period.
        assertEquals("支出 ¥30.00  收入 ¥50.00", text(tab, R.id.tv_total));
    }

    @Test
    public void periodMenuReloadsTheBillsOfThatPeriod() {
        // Pushing the wash bill 45 days back leaves it outside a one-month window while the top-up
        // stays in it.
        BackendServer.shared().admin("backdateBill", "orderId", washId, "days", "45");
        Activity tab = billsTab();
        XTHRecyclerView list = tab.findViewById(R.id.hrv_view);
        waitUntil(() -> list.getAdapter().getDataCount() == 2);
        click(tab, R.id.rl_date);
        // Menu row 1 is the one-month period; the reload then drops the backdated wash bill and
        // keeps only the +50.00 top-up.
        menuItem(1);
        assertEquals("1个月内", text(tab, R.id.tv_search_date));
        waitUntil(() -> list.getAdapter().getDataCount() == 1);
        assertTrue(row(list, 0).contains("+50.00"));
    }

    @Test
    public void loggedOutTabShowsTheLoginPanel() {
        // An empty token stands for logged out, so the tab hides its search and offers login.
        XTSharedPrefsUtil.saveToken("");
        Activity tab = billsTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_no_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_bill_search).getVisibility());
        click(tab, R.id.btn_login);
        // The login screen lives in another module, so only the class name in the started intent
        // is checked.
        assertEquals("com.seldarel.xtapp_login.activity.LNewLoginActivity", nextIntent().getComponent().getClassName());
    }

    @Test
    public void aRowOpensTheBillDetail() {
        Activity tab = billsTab();
        XTHRecyclerView list = tab.findViewById(R.id.hrv_view);
        waitUntil(() -> list.getAdapter().getDataCount() == 2);
        tap(list, 1);
        Activity detail = started();
        assertTrue(detail instanceof LBillDetailsActivity);
        XTHRecyclerView rows = detail.findViewById(R.id.hrv_view);
        // Row indexes here are adapter positions, which run past the data count: six rows load,
        // yet position 6 holds the merchant order number.
        waitUntil(() -> rows.getAdapter().getDataCount() == 6);
        assertEquals("-30.00", text(detail, R.id.tv_price));
        assertTrue(row(rows, 1), row(rows, 1).startsWith("付款方式|电子卡("));
        assertEquals("账单类型|消费|", row(rows, 3));
        assertEquals("商户订单号|" + washId + "|", row(rows, 6));
    }

    @Test
    public void searchButtonFindsBillsByKeyword() {
        // A second payment titled 加油券 gives the search a bill that must not match.
        pay(phone, 2, "20", "加油券");
        Activity tab = billsTab();
        click(tab, R.id.tv_bill_search);
        Activity search = started();
        assertTrue(search instanceof LBillsSearchActivity);
        EditText et = search.findViewById(R.id.et_search);
        // The keyword is padded with spaces; only the wash card bill must still come back.
        et.setText(" 洗车 ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        XTHRecyclerView list = search.findViewById(R.id.hrv_view);
        waitUntil(() -> list.getAdapter().getDataCount() == 1);
        assertTrue(row(list, 0).startsWith("洗车卡|"));
    }

    @Test
    public void balanceStatementListsCardMovementsAndFiltersExpenses() {
        Activity tab = billsTab();
        click(tab, R.id.tv_bill_more);
        // Menu row 0 of the more menu opens the balance statement.
        menuItem(0);
        Activity statement = started();
        assertTrue(statement instanceof LAccontBillsActivity);
        XTHRecyclerView list = statement.findViewById(R.id.hrv_view);
        waitUntil(() -> list.getAdapter().getDataCount() == 2);
        // Balances follow the card: 100 start, minus 30 gives 70, plus 50 gives 120, so the newest
        // row, the top-up, shows 120.00.
        assertTrue(row(list, 0), row(list, 0).startsWith("充值|+50.00|余额：120.00|"));
        ((LAccontBillsActivity) statement).activityRight(null);
        // Row 2 of the menu this opens keeps expenses only, leaving the wash payment with its
        // 70.00 balance after it.
        menuItem(2);
        waitUntil(() -> list.getAdapter().getDataCount() == 1);
        assertTrue(row(list, 0).startsWith("在线支付|-30.00|余额：70.00|"));
    }

    @Test
    public void balanceRecordDetailShowsTheBalanceAfterIt() {
        Bundle extras = new Bundle();
        extras.putString("billid", washId);
        // Opened by route with the bill id extra, as the statement screen does.
        Activity detail = route("/bills/LAccontBillDetailsActivity", extras);
        XTHRecyclerView rows = detail.findViewById(R.id.hrv_view);
        // Rows 2, 4 and 6 are checked: the amount, the status and the 70.00 left after the 30.00
        // payment.
        waitUntil(() -> rows.getAdapter().getDataCount() == 7);
        assertEquals("支出|-30.00|", row(rows, 2));
        assertEquals("支付状态|交易成功|", row(rows, 4));
        assertEquals("余额|70.00|", row(rows, 6));
    }

    @Test
    public void debugLauncherOpensTheBillsTabAndLogoutForgetsTheLogin() {
        Activity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        click(launcher, R.id.btn_car);
        assertTrue(started() instanceof TestFragmentActivity);
        // The logout button shows only while a token is saved, and after logout it hides and the
        // token reads back empty.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.btn_logout).getVisibility());
        click(launcher, R.id.btn_logout);
        assertEquals("", XTSharedPrefsUtil.readToken());
        assertEquals(View.GONE, launcher.findViewById(R.id.btn_logout).getVisibility());
    }
}
