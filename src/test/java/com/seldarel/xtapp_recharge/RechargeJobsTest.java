/*
 * Exercises the wallet top-up flow against the backend started once per class: the recharge page's
 * channel tiles and amount, the pay page, each channel's result path, and the success, fail and
 * wait pages. Tests reach the pay page either through recharge(), which drives the route page, or
 * through payPage(), which creates an order on the backend and opens the pay page with the bank
 * and UnionPay channels. Payment outcomes are fed in from outside: stubbed SDK results, a built
 * WeChat response intent, a request to the bank callback URL, or the backend's admin notify that
 * marks an order paid. The balance is checked after each outcome.
 */
package com.seldarel.xtapp_recharge;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.example.android.xintianpay.wxapi.WXPayEntryActivity;
import com.seldarel.xtapp_recharge.activity.LCCBPayActivity;
import com.seldarel.xtapp_recharge.activity.LPayActivity;
import com.seldarel.xtapp_recharge.activity.LPayWaitActivity;
import com.seldarel.xtapp_recharge.activity.LRechargeActivity;
import com.seldarel.xtapp_recharge.activity.LRechargeFailActivity;
import com.seldarel.xtapp_recharge.activity.LRechargeSuccessActivity;
import com.seldarel.xtapp_recharge.activity.LUnionPayActivity;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;

import com.seldarel.xtapp_dataengine.Data.XTApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;

import backend.BackendServer;

/** The top-up jobs, from the recharge route (home, wallet, cashier) and the pages the app's own code opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class RechargeJobsTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /** The recharge route with the balance and channels loaded, the amount typed and the tile at channel tapped. */
    private static Activity recharge(String amount, int channel) {
        // The route is opened with no extras.
        Activity a = route("/recharge/LRechargeActivity", null);
        RecyclerView tiles = tiles(a.findViewById(R.id.prv_view));
        // Waits for three tiles and for the requested tile to be laid out.
        // findViewHolderForAdapterPosition returns null until then, so clicking earlier would
        // throw.
        waitUntil(() -> tiles.getAdapter().getItemCount() == 3 && tiles.findViewHolderForAdapterPosition(channel) != null);
        // The channel is chosen before the amount is typed and submitted. The caller then picks up
        // whatever page the button started.
        tiles.findViewHolderForAdapterPosition(channel).itemView.performClick();
        ((TextView) a.findViewById(R.id.et_price)).setText(amount);
        click(a, R.id.tv_button);
        return a;
    }

    /**
     * Depth-first search for the first RecyclerView at or under v, because the tiles sit somewhere
     * inside the custom view. Returns null when there is none.
     */
    private static RecyclerView tiles(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = tiles(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The pay page as the recharge page opens it for a new top-up order. */
    private static Activity payPage(String amount, String channel, String name) {
        // Creates a real order for the amount on the backend, so the id the pay page carries can
        // be used later for callbacks and admin notifies.
        String orderId = call(XTOrderBean.class, cb ->
                XTApiClient.getOrderBean(null, amount, cb)).getOrderId();
        return launch(new Intent(app(), LPayActivity.class).putExtra("ORDERID", orderId).putExtra("PRICE", amount)
                .putExtra("payChannel", channel).putExtra("payName", name));
    }

    /**
     * The pay page's order id, used to address backend admin calls and callbacks for that order.
     */
    private static String orderId(Activity pay) {
        return pay.getIntent().getStringExtra("ORDERID");
    }

    @Test
    public void topUpWithAlipay() {
        customer("5", true);
        Activity recharge = recharge("100", 1);
        // Before paying, the recharge page shows the starting balance of 5.00.
        assertEquals("5.00", text(recharge, R.id.tv_price));
        Activity pay = started();
        assertEquals("支付宝", text(pay, R.id.tv_paytype));
        assertEquals("¥100.00", text(pay, R.id.tv_price));
        // Stubs Alipay's next result status. With 9000, the pay page opens the success page.
        PayTask.setNextResultStatus("9000");
        click(pay, R.id.tv_button);
        Activity success = started();
        assertTrue(success instanceof LRechargeSuccessActivity);
        assertEquals("¥100.00", text(success, R.id.tv_addprice));
        // The success page does not credit the wallet by itself. The balance reaches 105.00 (5 +
        // 100) only after the backend is notified that the order was paid.
        BackendServer.shared().admin("channelNotify", "orderId", orderId(pay), "result", "paid");
        assertEquals("105.00", balance());
    }

    @Test
    public void topUpNeedsTheRealName() {
        // With false as customer's second argument, submitting shows a dialog instead of the pay
        // page. Confirming the dialog starts the verification activity.
        customer("0", false);
        recharge("50", 0);
        Dialog d = messageDialog();
        assertEquals("为保障资金安全，充值前请先完成实名认证", content(d));
        press(d, R.id.btn_sure);
        assertEquals("com.seldarel.xtapp_mine.activity.LAuthenticationActivity", nextStarted());
    }

    @Test
    public void declinedPaymentShowsTheFailPageWhichLeadsBackToRecharge() {
        customer("0", true);
        Activity recharge = recharge("30", 1);
        Activity pay = started();
        // No Alipay result status is stubbed before paying, and the pay page opens the fail page.
        click(pay, R.id.tv_button);
        Activity fail = started();
        assertTrue(fail instanceof LRechargeFailActivity);
        click(fail, R.id.tv_button);
        // The fail page's button closes both itself and the pay page and leaves the recharge page
        // open. Nothing is credited.
        assertTrue(fail.isFinishing() && pay.isFinishing());
        assertFalse(recharge.isFinishing());
        assertEquals("0.00", balance());
    }

    @Test
    public void wechatResultArrivesThroughWXPayEntryActivity() {
        customer("0", true);
        recharge("20", 0);
        // Tile 0 leads to the WeChat pay page.
        assertEquals("微信支付", text(started(), R.id.tv_paytype));
        // Builds a pay response with errCode 0 and writes it into a bundle, in the form the entry
        // activity reads from its intent.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = 0x27000D00;
        // Launches the entry activity with the response bundle and its message extras. It opens
        // the success page with the 20.00 amount.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app(), WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm")))
                .setup();
        Activity success = started();
        assertTrue(success instanceof LRechargeSuccessActivity);
        assertEquals("¥20.00", text(success, R.id.tv_addprice));
    }

    @Test
    public void ccbWebPayReturnsThroughTheWaitPage() throws Exception {
        customer("0", true);
        // Opens the pay page directly with a new 100 order on the CCB channel.
        Activity pay = payPage("100", "CCB", "建设银行");
        click(pay, R.id.tv_button);
        Activity web = started();
        assertTrue(web instanceof LCCBPayActivity);
        WebView view = ((LCCBPayActivity) web).getWebView();
        // The bank page loads the backend's web-pay URL for this channel and order.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("Payments/WebPay?channel=CCB&orderId=" + orderId(pay)));
        // Requests the backend callback URL with SUCCESS=Y, as the bank would. The stream is
        // opened and read, so the server has the paid result before the page reacts.
        String back = BackendServer.shared().baseUrl() + "v1/Payments/callback.action?orderId=" + orderId(pay) + "&SUCCESS=Y";
        try (InputStream bank = new URL(back).openStream()) {
            bank.read();
        }
        // Tells the WebView client that the callback page finished loading, which moves the app to
        // the wait page.
        shadowOf(view).getWebViewClient().onPageFinished(view, back);
        Activity wait = started();
        assertTrue(wait instanceof LPayWaitActivity);
        assertEquals("充值结果确认中", text(wait, R.id.tv_clew));
        // Confirming on the wait page finds the order paid: the success page opens, the wait page
        // closes and the balance is 100.00. The success page shows its ticket area only after its
        // own load completes.
        click(wait, R.id.tv_button);
        Activity success = started();
        assertTrue(success instanceof LRechargeSuccessActivity);
        assertTrue(wait.isFinishing());
        assertEquals("100.00", balance());
        waitUntil(() -> success.findViewById(R.id.ll_ticket).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backOnAnUnpaidBankPageCancelsAndClosesIt() {
        customer("0", true);
        Activity pay = payPage("50", "CCB", "建设银行");
        click(pay, R.id.tv_button);
        Activity web = started();
        // Pressing back on the bank page before any payment closes both the bank page and the pay
        // page once idle() runs the posted work.
        web.onBackPressed();
        idle();
        assertTrue(web.isFinishing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void unionPayResultPageOpensTheWaitPage() {
        customer("0", true);
        Activity pay = payPage("50", "UnionPay", "银联在线");
        click(pay, R.id.tv_button);
        Activity web = started();
        assertTrue(web instanceof LUnionPayActivity);
        WebView view = ((LUnionPayActivity) web).getWebView();
        // A finished URL ending in #!result marks the result page. It opens the wait page and
        // closes the web page.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl() + "#!result");
        Activity wait = started();
        assertTrue(wait instanceof LPayWaitActivity);
        assertTrue(web.isFinishing());
    }

    @Test
    public void pluginPaymentWaitsUntilTheServerKnowsItIsPaid() {
        customer("0", true);
        Activity pay = payPage("30", "UPPAY", "银联支付");
        // Stubs the plugin's result to success, which leads to the wait page rather than the
        // success page.
        UPPayAssistEx.setNextPayResult("success");
        click(pay, R.id.tv_button);
        Activity wait = started();
        assertTrue(wait instanceof LPayWaitActivity);
        // Confirming before the backend knows the order is paid leaves the wait page open, and
        // back does not close it while waiting.
        click(wait, R.id.tv_button);
        idle();
        wait.onBackPressed();
        assertFalse(wait.isFinishing());
        // Once the admin notify marks the order paid, confirming closes the wait page and the
        // wallet holds 30.00.
        BackendServer.shared().admin("channelNotify", "orderId", orderId(pay), "result", "paid");
        click(wait, R.id.tv_button);
        waitUntil(wait::isFinishing);
        assertEquals("30.00", balance());
    }

    @Test
    public void channelSelectorKeepsOneChannelChecked() {
        customer("0", false);
        // The fragment is looked up by its route through ARouter and hosted in a bare
        // FragmentActivity, so it runs outside the recharge page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = (Fragment) ARouter.getInstance().build("/recharge/LSelectRechargeChannelFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ListView list = f.getView().findViewById(R.id.lv_mylistview);
        // Waits until the five channels are both in the adapter and laid out as children, because
        // the checks below use getChildAt.
        waitUntil(() -> list.getAdapter().getCount() == 5 && list.getChildCount() == 5);
        list.performItemClick(list.getChildAt(2), 2, 2);
        idle();
        // Only the tapped row, 2, shows the checked icon. The other four rows show the unchecked
        // one.
        for (int i = 0; i < 5; i++) {
            int res = i == 2 ? R.drawable.dl_reg_p : R.drawable.icon_not_choose_address;
            assertEquals(res, shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.iv_checkicon)).getDrawable()).getCreatedFromResId());
        }
        // The header toggle hides the channel list.
        f.getView().findViewById(R.id.ll_duarraw).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }
}
