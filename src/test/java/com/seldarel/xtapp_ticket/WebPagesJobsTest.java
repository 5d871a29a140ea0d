/*
 * Drives each in-app web page screen through the shared backend. A test opens a page by its route
 * with string extras, then reads the address the WebView was told to load and fetches it, so the
 * assertions see what the server made of that address. The test plays the page's script by calling
 * methods on the object registered under NEWSKY, found by reflection. Payments take one path: the
 * bridge's pay call opens the cashier, payInCashier pays it, and the next started intent is the
 * result screen, whose type extra and the wallet balance are then checked.
 */
package com.seldarel.xtapp_ticket;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.fetch;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.next;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.payInCashier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.content.pm.PackageInfo;
import android.databinding.DataBindingUtil;
import android.content.pm.Signature;

import com.example.android.xintianpay.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.SeleteAddressEvent;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_dataengine.binding.ShareDialogBinding;
import com.seldarel.xtapp_ticket.activity.LBaseH5Activity;
import com.seldarel.xtlib_base.event.XTBusManager;
import com.seldarel.xtlib_net.Model.XTXtecAddressModel;
import com.seldarel.xtlib_net.api.Endpoints;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;

import backend.BackendServer;

/**
 * The in-app web pages, opened by their routes with the extras the home grid, app:// links and the scanner pass.
 * A page's part is played by the test: the server answers the address the page loads, and the page's script calls
 * the JS bridge (NEWSKY) the way the page would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class WebPagesJobsTest {

    /**
     * Runs once for the class, so the server exists before the per-test reset.
     */
    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        // Runs before each test, so no stored user, balance or started screen carries over from
        // one test to the next.
        ServiceTestSupport.fresh();
    }

    /**
     * Extras come as key, value pairs, and a trailing key without a value is dropped. For example
     * ("weburl", u, "title") gives i = 0 only, because 2 + 1 < 3 fails, so only weburl is put.
     */
    static LBaseH5Activity page(String path, String... extras) {
        Bundle b = new Bundle();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            b.putString(extras[i], extras[i + 1]);
        }
        // The cast throws ClassCastException if the route opens a screen that is not an
        // LBaseH5Activity.
        return (LBaseH5Activity) route(path, b);
    }

    static String loaded(LBaseH5Activity page) {
        // This is the address the activity actually loaded, with whatever query it appended, not
        // the weburl extra as passed. Tests compare or tamper with this value.
        return shadowOf(page.getWebView()).getLastLoadedUrl();
    }

    /** The server's answer to the page's address: the page's JSON, or its error. */
    static JsonObject served(LBaseH5Activity page) throws Exception {
        // If the body is not a JSON object, the parse or getAsJsonObject throws, so a page that
        // served HTML fails the test here.
        return new JsonParser().parse(fetch(loaded(page))).getAsJsonObject();
    }

    /** The page's script calls NEWSKY.pay(json); the cashier opened is paid; the result page's intent. */
    static Intent payFromPage(LBaseH5Activity page, String json) throws Exception {
        // getMethod finds only public methods by exact name and parameter types. A renamed bridge
        // method fails with NoSuchMethodException rather than at compile time.
        Object bridge = shadowOf(page.getWebView()).getJavascriptInterface("NEWSKY");
        bridge.getClass().getMethod("pay", String.class).invoke(bridge, json);
        // The order matters: pay must have started the cashier, because payInCashier takes the
        // latest started activity. next() then waits for the result screen the app opens after the
        // cashier finishes.
        payInCashier();
        return next();
    }

    /** An order the partner page's own server makes for this customer. */
    static JsonObject pageOrder(String phone, int type, String amount, String title, String... more) {
        // The four fixed pairs fill slots 0 to 7 and extra pairs follow. With more =
        // ("merchantId", "1002") the array holds 10 entries.
        String[] args = new String[8 + more.length];
        String[] base = {"phone", phone, "type", Integer.toString(type), "amount", amount, "title", title};
        System.arraycopy(base, 0, args, 0, 8);
        System.arraycopy(more, 0, args, 8, more.length);
        // Throws if the admin answer is not a JSON object. Callers read orderId, and prepay_id for
        // the merchant case.
        return new JsonParser().parse(BackendServer.shared().admin("pageOrder", args)).getAsJsonObject();
    }

    @Test
    public void aPageOpensAtItsSignedAddressAndHandsTelLinksToThePhone() throws Exception {
        // Balance "0" is enough because this test pays nothing, and the returned phone is what the
        // server should recognise from the signed address.
        String phone = customer("0", false);
        LBaseH5Activity page = page("/webh5/LBaseH5Activity", "weburl", Endpoints.bbslIndex + "?from=home", "title", "机票");
        JsonObject served = served(page);
        assertEquals(0, served.get("code").getAsInt());
        // The served phone equals the customer's, showing that the loaded address identified the
        // signed-in user.
        assertEquals(phone, served.get("phone").getAsString());

        WebView web = page.getWebView();
        // Returning true means the client consumed the link, and the dial intent's data is "tel:"
        // plus the number, with the "//" dropped.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel://400-000-0000"));
        assertEquals("tel:400-000-0000", next().getDataString());
        // The client returns false yet the last loaded address changes, so it loads an https link
        // into the same WebView itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://weixin.app.example/wx/h5/a"));
        assertEquals("https://weixin.app.example/wx/h5/a", loaded(page));
    }

    /** WeChat as the phone has it installed: its package, signed with the certificate the WeChat SDK checks for. */
    static void installWeChat() throws Exception {
        // Reads at most 200,000 bytes in a single read call, and n is the count actually read.
        byte[] sdk = new byte[200_000];
        int n;
        try (InputStream in = IWXAPI.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            n = in.read(sdk, 0, sdk.length);
        }
        // ISO-8859-1 maps each byte to one char, so the hex text inside the class file can be
        // matched as a string. The regex takes the first run of lowercase hex with that prefix.
        Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(sdk, 0, n, "ISO-8859-1"));
        assertTrue(cert.find());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registering com.tencent.mm with that signature lets the SDK's installed-and-signed check
        // pass on the shadow package manager.
        wx.signatures = new Signature[]{new Signature(cert.group())};
        shadowOf(app().getPackageManager()).installPackage(wx);
    }

    @Test
    public void thePagesShareGoesToWeChatAndItsAnswerComesBackThroughWXEntryActivity() throws Exception {
        // Without the fake install, the share would not reach WeChat.
        installWeChat();
        LBaseH5Activity page = page("/webh5/LBaseH5Activity", "weburl", "https://weixin.app.example/wx/h5/goods", "title", "商品");
        Object bridge = shadowOf(page.getWebView()).getJavascriptInterface("NEWSKY");
        // A page calls the bridge on the WebView's own thread.
        Executors.newSingleThreadExecutor().submit(() -> bridge.getClass().getMethod("share", String.class)
                .invoke(bridge, "{\"goodname\":\"保温杯\",\"shareurl\":\"https://weixin.app.example/s/1\"}")).get();
        // The bridge call posts its UI work to the main looper, and the popup appears only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        ((ShareDialogBinding) DataBindingUtil.getBinding(sheet.getContentView())).wxFriendButton.performClick();
        // The friend button starts an activity in the com.tencent.mm package, and the request is
        // rebuilt from that intent's extras.
        Intent toWeChat = next();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://weixin.app.example/s/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The sheet is dismissed once the share is sent.
        assertFalse(sheet.isShowing());

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        // The response carries back the request's transaction so the app can match the answer to
        // its share.
        resp.transaction = req.transaction;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // Builds WXEntryActivity the way WeChat's reply would start it, with the response bundle
        // plus the message extras the SDK reads. setup() runs the lifecycle through resume, so the
        // toast is shown before the assertion.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"))).setup();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPagesTokenErrorReachesTheAppsLoginExpiredHandler() throws Exception {
        // A one-element array so the lambda can record the call.
        boolean[] told = {false};
        XTAppManager.getInstance().getEventListener().setTokenErrorListener(() -> told[0] = true);
        LBaseH5Activity page = page("/webh5/LBaseH5Activity", "weburl", "https://weixin.app.example/wx/h5/goods");
        Object bridge = shadowOf(page.getWebView()).getJavascriptInterface("NEWSKY");
        // No looper idling follows, so the listener must be called synchronously from tokenError.
        bridge.getClass().getMethod("tokenError").invoke(bridge);
        assertTrue(told[0]);
    }

    @Test
    public void aTamperedAddressIsRefusedByTheServer() throws Exception {
        customer("0", false);
        LBaseH5Activity page = page("/webh5/LBaseH5Activity", "weburl", Endpoints.bbslIndex + "?from=home");
        // Changing one query value after the app built the address must break the signature check
        // on the server.
        String tampered = loaded(page).replace("from=home", "from=away");
        // fetch returns the error body for codes of 400 and up, so the message is readable even on
        // a refused request.
        assertTrue(fetch(tampered).contains("签名错误"));
    }

    @Test
    public void theCampaignPageSwallowsMailLinks() {
        LBaseH5Activity page = page("/webh5/WorldCupH5Activiy", "weburl", "https://weixin.app.example/wx/h5/cup", "title", "活动");
        WebView web = page.getWebView();
        // A mailto link is consumed and nothing is started, unlike a tel link on the plain page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:service@app.example"));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        // Ordinary https links still load in the campaign page.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://weixin.app.example/wx/h5/cup2"));
    }

    @Test
    public void onlineCouponsArePaidInTheCashierAsTheirPageAsks() throws Exception {
        // The customer starts with 100, so paying 45 leaves 55.00.
        String phone = customer("100", false);
        LBaseH5Activity page = page("/webh5/LTicketActivity", "weburl", UrlConfig.dimTicketUrl, "title", "在线购券");
        assertEquals("在线购券", served(page).get("title").getAsString());
        // Order type 9 is made server side first, and its id is what the page hands to pay.
        String orderId = pageOrder(phone, 9, "45", "娱乐券").get("orderId").getAsString();
        Intent result = payFromPage(page, "{\"orderId\":\"" + orderId + "\",\"money\":\"45\",\"goods_name\":\"电影兑换券\","
                + "\"number\":3,\"order_info\":\"电影兑换券 x3\"}");
        assertEquals(9, result.getIntExtra("type", 0));
        // The page's order_info comes back on the result screen under PARAM_phone.
        assertEquals("电影兑换券 x3", result.getStringExtra("PARAM_phone"));
        assertEquals("55.00", balance());
    }

    @Test
    public void theJdMallSignsInAndItsOrderIsPaidInYuan() throws Exception {
        String phone = customer("200", false);
        // No weburl extra is passed, so the activity picks the mall address itself, and the served
        // phone shows it signed the user in.
        LBaseH5Activity page = page("/webh5/LJDShopActivity", "title", "京东馆");
        assertEquals(phone, served(page).get("phone").getAsString());
        // The amount 12550 is taken as the smallest currency unit: 12550 / 100 = 125.50, and 200 −
        // 125.50 = 74.50.
        Intent result = payFromPage(page, "{\"orderId\":\"JD8001\",\"mchId\":\"jd\",\"name\":\"保温杯\",\"amount\":\"12550\",\"checkId\":\"CK1\"}");
        assertEquals(12, result.getIntExtra("type", 0));
        assertEquals("74.50", balance());
    }

    @Test
    public void aNewJdPageCarriesTheMallsStorageAnAddressIsHandedBackAndLeavingThePayPageAsks() throws Exception {
        customer("0", false);
        LBaseH5Activity mall = page("/webh5/LJDShopActivity", "title", "京东馆");
        Object bridge = shadowOf(mall.getWebView()).getJavascriptInterface("NEWSKY");
        String payPage = "https://weixin.app.example/wx/h5/jd-shop/goodsdetail/pay_order.html";
        // A New page first makes the app ask the current page for its storage through script that
        // calls NEWSKY.readLocalStorage.
        bridge.getClass().getMethod("toPage", String.class).invoke(bridge, "{\"type\":\"New\",\"url\":\"" + payPage + "\"}");
        assertTrue(shadowOf(mall.getWebView()).getLastEvaluatedJavascript().contains("NEWSKY.readLocalStorage"));
        // The test answers as the page would, handing over the cart key and its value.
        bridge.getClass().getMethod("readLocalStorage", String.class, String.class).invoke(bridge, "cart", "[\"g1\"]");
        // Completing the evaluation callback lets the app go on and start the new page.
        shadowOf(mall.getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        LBaseH5Activity pay = (LBaseH5Activity) started();
        WebView web = pay.getWebView();
        // When the new page finishes loading, the app writes the carried storage into it with
        // localStorage.setItem.
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded(pay));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.localStorage.setItem('cart','[\"g1\"]')"));
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        // After the storage write, the pay page still shows the address it was opened with.
        assertEquals(payPage, loaded(pay));

        bridge = shadowOf(web).getJavascriptInterface("NEWSKY");
        bridge.getClass().getMethod("toPage", String.class).invoke(bridge, "{\"type\":\"Address\"}");
        // An Address request opens the picker with seleteaddress set.
        assertTrue(next().getBooleanExtra("seleteaddress", false));
        XTXtecAddressModel address = new XTXtecAddressModel();
        address.setConsignee("张三");
        // The picked address comes back on the bus, not as an activity result. After idling, the
        // app passes it to the page's goodsDetail.selectedAddressInfo.
        XTBusManager.getBus().post(new SeleteAddressEvent().setAddressModel(address));
        idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:goodsDetail.selectedAddressInfo("));

        // Back on the pay page asks for confirmation instead of leaving at once.
        pay.onBackPressed();
        assertEquals("确定要离开订单支付？", ((TextView) messageDialog().findViewById(R.id.tv_alert_title)).getText().toString());
        // Pressing btn_no in that dialog finishes the pay page, as the next assertion checks.
        press(messageDialog(), R.id.btn_no);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aPageNotLoadedIn30SecondsShowsTheErrorPanelWhoseButtonReloadsIt() {
        LBaseH5Activity page = page("/webh5/LBaseH5Activity", "weburl", "https://weixin.app.example/wx/h5/slow");
        WebView web = page.getWebView();
        // Reporting the start arms the load timeout.
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded(page), null);
        // 31 seconds of main-looper time passes the 30-second limit, so the error panel shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_worknet_linear).getVisibility());
        // A second page start is reported before the retry button is pressed.
        shadowOf(web).getWebViewClient().onPageStarted(web, "about:blank", null);
        page.findViewById(R.id.no_worknet_but).performClick();
        // The retry loads the page's own URL again, not the last address started.
        assertEquals(page.getUrl(), loaded(page));
        shadowOf(web).getWebViewClient().onPageFinished(web, page.getUrl());
        // A finished load hides the panel again.
        assertEquals(View.GONE, page.findViewById(R.id.no_worknet_linear).getVisibility());
    }

    @Test
    public void aScannedMerchantOffersItsCouponAndIsPaidInTheCashierLessIt() throws Exception {
        String phone = customer("100", false);
        LBaseH5Activity page = page("/webh5/LQRPayActivity", "weburl", "https://merchant.example/pay?mch_id=1002&x=1", "title", "向商户付款");
        PopupWindow[] offer = new PopupWindow[1];
        // The coupon offer is a popup that appears asynchronously after the page opens, so the
        // test waits until it shows.
        waitUntil(() -> (offer[0] = shadowOf(app()).getLatestPopupWindow()) != null && offer[0].isShowing());
        offer[0].getContentView().findViewById(R.id.btn_getcoupon).performClick();
        waitUntil(() -> !offer[0].isShowing());
        // merchantId 1002 matches mch_id in the scanned address, and the order is type 8.
        JsonObject o = pageOrder(phone, 8, "30", "示例咖啡", "merchantId", "1002");
        Intent result = payFromPage(page, "{\"orderId\":\"" + o.get("orderId").getAsString() + "\",\"prepay_id\":\""
                + o.get("prepay_id").getAsString() + "\",\"money\":\"30\",\"mch_name\":\"示例咖啡\",\"mch_img_path\":\"\"}");
        assertEquals(8, result.getIntExtra("type", 0));
        assertEquals("示例咖啡", result.getStringExtra("shopName"));
        // A 30 order drops the balance from 100 to 75, so the coupon took 5 off: 100 − (30 − 5) =
        // 75.00.
        assertEquals("75.00", balance());
    }

    @Test
    public void aPlaneTicketBookingIsPaidInTheCashierAndItsPageShowsItPaid() throws Exception {
        customer("1000", false);
        LBaseH5Activity page = page("/webh5/LTrainTicketActivity", "weburl", Endpoints.bbslIndex, "title", "飞机票");
        assertEquals(0, served(page).get("code").getAsInt());
        // 1000 − 880 = 120.00. The name comes back as a one-element list under list_info.
        Intent result = payFromPage(page, "{\"orderId\":\"B77\",\"billNo\":\"BN77\",\"name\":\"沈阳-北京\",\"amount\":\"880\",\"orderType\":\"1\"}");
        assertEquals(13, result.getIntExtra("type", 0));
        assertEquals("[沈阳-北京]", result.getSerializableExtra("list_info").toString());
        assertEquals("120.00", balance());
        // The detail address gets the paid order_id and a trailing "&". The server then reports
        // that order with status 9.
        LBaseH5Activity booking = page("/webh5/LTrainTicketActivity", "weburl",
                Endpoints.bbslOrderDetail + "?orderId=" + result.getStringExtra("order_id") + "&", "title", "飞机票");
        assertEquals(9, served(booking).get("orderStatus").getAsInt());
    }

    @Test
    public void trainTicketsSignInAsTheBookingOrOrderPageAndArePaidInTheCashier() throws Exception {
        String phone = customer("300", false);
        LBaseH5Activity page = page("/webh5/LNewTrainTicketActivity", "title", "火车票");
        // Without trainOrderId the server sees the booking entry (10004). With it, the server sees
        // the order page (10005).
        assertEquals("10004", served(page).get("returnPage").getAsString());
        String orderId = pageOrder(phone, 14, "155.5", "火车票").get("orderId").getAsString();
        LBaseH5Activity order = page("/webh5/LNewTrainTicketActivity", "trainOrderId", orderId);
        assertEquals("10005", served(order).get("returnPage").getAsString());
        // Paying through the first page works for an order made for the same customer. 300 − 155.5
        // = 144.50.
        Intent result = payFromPage(page, "{\"orderId\":\"" + orderId + "\",\"money\":\"155.5\",\"order_info\":\"G8001 沈阳-大连\"}");
        assertEquals(14, result.getIntExtra("type", 0));
        assertEquals("144.50", balance());
    }

    @Test
    public void cinemaTicketsOpenTheRecommendedFilmAndArePaidInTheCashier() throws Exception {
        String phone = customer("100", false);
        LBaseH5Activity page = page("/webh5/LMovieTicketActivity", "filmId", "F1001");
        // The filmId extra is carried into the loaded address's query.
        assertTrue(loaded(page).contains("filmId=F1001"));
        assertEquals("10008", served(page).get("returnPage").getAsString());
        String orderId = pageOrder(phone, 20, "70", "电影票").get("orderId").getAsString();
        Intent result = payFromPage(page, "{\"orderId\":\"" + orderId + "\",\"money\":\"70\",\"order_info\":\"流浪地球 2张\"}");
        assertEquals(20, result.getIntExtra("type", 0));
        // 100 − 70 = 30.00.
        assertEquals("30.00", balance());
    }
}
