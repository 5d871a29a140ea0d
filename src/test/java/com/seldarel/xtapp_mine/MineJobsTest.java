/*
 * Exercises the Mine module against the backend server. Before each test the process state is
 * reset and a new customer with a random phone is logged in. Screens are reached from the Mine tab
 * hosted in the module's debug TestFragmentActivity, from /mine routes with the extras other
 * screens pass, or by starting an activity directly. Outcomes are read from views, toasts, events
 * on the app's bus, the stored user and token, and API or admin calls to the backend. The helpers
 * at the end walk view trees for text or a view class, lay views out at a fixed size so rows
 * exist, wait for API callbacks, and record bus events.
 */
package com.seldarel.xtapp_mine;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_net.Bean.XTMessageCountBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtapp_mine.databinding.FragmentGMineBinding;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The Mine jobs, each from where the app starts it (the Mine tab, a /mine route as other screens navigate to
 * it, or the activity the app's own code starts with the extras it passes), against the backend server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class MineJobsTest {

    /**
     * Random phone numbers and feedback texts keep tests apart on the backend, which all of them
     * share.
     */
    private static final Random RANDOM = new Random();
    /**
     * The current customer's phone; ticket issues vouchers to it, and loggedInAgain replaces it
     * with a new customer.
     */
    private String phone;

    /**
     * The backend starts once for the class and keeps its data across tests.
     */
    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    /**
     * Each test has a new Application; the router and the bootstrap keep the first they were given, so they
     * are pointed at this test's; then a logged-in customer with the e-card.
     */
    @Before
    public void loggedIn() throws Exception {
        // freshProcess must come first so the login below runs against this test's Application.
        freshProcess();
        loggedInAgain();
    }

    /** A new customer with the e-card, logged in as the app's login leaves it. */
    private void loggedInAgain() {
        // "137" plus eight zero-padded digits always gives 11 characters; for example nextInt
        // returning 4321 gives 13700004321.
        phone = "137" + String.format("%08d", RANDOM.nextInt(100_000_000));
        // The admin call creates the customer and answers with JSON whose accessToken and s are
        // stored as the app's login stores them.
        JsonObject c = new JsonParser().parse(BackendServer.shared().admin("payCodeCustomer", "phone", phone)).getAsJsonObject();
        XTSharedPrefsUtil.saveToken(c.get("accessToken").getAsString());
        XTSharedPrefsUtil.saveUserSercet(c.get("s").getAsString());
        // The stored user is cleared and then fetched from the server, so the wait ends only once
        // the fetched user has been saved.
        XTSharedPrefsUtil.saveUser(app(), null);
        XTAppManager.getInstance().getAppData().getUserData(app(), null);
        waitUntil(() -> XTSharedPrefsUtil.readUser(app()) != null);
    }

    // ---------------------------------------------------------------- the Mine tab and its rows

    @Test
    public void mineTabShowsTheUserAndTheUnreadBadge() {
        // Authenticating leaves an unread message for the customer, which turns the tab's
        // new-message flag on.
        authenticate();
        FragmentGMineBinding tab = mineTab();
        waitUntil(tab::getHasNewMessage);
        assertTrue(tab.getIsLogin());
        assertEquals(XTSharedPrefsUtil.readUser(app()).getName(), tab.civName.getText().toString());
        assertEquals(View.GONE, tab.tvLoginreg.getVisibility());
    }

    @Test
    public void loggedOutTheTabOffersLoginAndRowsAskForIt() {
        // With the token blanked the tab shows the login/register entry, and a row that needs a
        // login starts the login screen instead.
        XTSharedPrefsUtil.saveToken("");
        FragmentGMineBinding tab = mineTab();
        assertEquals(View.VISIBLE, tab.tvLoginreg.getVisibility());
        tab.llKefu.performClick();
        assertEquals("com.seldarel.xtapp_login.activity.LNewLoginActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void changingTheNicknameRenamesTheHeaderAndTheAccount() {
        FragmentGMineBinding tab = mineTab();
        // The edit icon opens the rename dialog. After confirming, the header and toast are
        // checked, and fetchUser re-reads the user from the server to show the account itself was
        // renamed.
        tab.ivNameEdit.performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.change_name_et)).setText("小明");
        d.findViewById(R.id.change_confirm).performClick();
        waitUntil(() -> "小明".equals(tab.civName.getText().toString()));
        assertEquals("昵称修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", fetchUser().getName());
    }

    @Test
    public void messageCenterOpensAMessageAndMarksItRead() {
        authenticate();
        // The one message is the one authentication left. Opening it shows its text, and the
        // unread count read through the API must then fall to 0.
        mineTab().llSystem.performClick();
        Activity center = started();
        XTHRecyclerView list = center.findViewById(R.id.hrv_view);
        waitUntil(() -> list.getAdapter().getDataCount() == 1);
        row(list, 0).performClick();
        Activity detail = started();
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("实名认证成功"));
        // The condition issues a new API call on each round, so the wait polls the server until
        // the count is 0.
        waitUntil(() -> call((RequestCallback<XTMessageCountBean> cb) -> XTApiClient.getMessageCount(null, XTMessageCountBean.class, cb)).getCount() == 0);
    }

    @Test
    public void feedbackIsSentAndTheServicePhoneCanBeCalled() {
        mineTab().llKefu.performClick();
        Activity fb = started();
        // The random suffix lets the admin feedback list be matched against this submission only.
        String content = "反馈" + RANDOM.nextInt(1_000_000);
        type(fb, R.id.et_content, content);
        click(fb, R.id.tv_button);
        waitUntil(() -> BackendServer.shared().admin("feedbacks").contains(content));
        waitUntil(() -> texts(latestDialog()).contains("提交成功，感谢您的反馈！"));
        click(fb, R.id.tv_kftel);
        // The service phone row opens a dialog whose text includes the configured number.
        assertTrue(texts(latestDialog()).contains(com.seldarel.xtlib_net.config.UrlConfig.servicePhone));
    }

    @Test
    public void helpCenterOpensTheUsageNotes() {
        mineTab().llHelp.performClick();
        Activity help = started();
        click(help, R.id.ll_useclew);
        assertEquals(com.seldarel.xtlib_net.config.UrlConfig.qaUrl, nextStarted().getStringExtra("weburl"));
    }

    @Test
    public void securityCenterLeadsToSettingTheLoginPassword() {
        mineTab().llAnquan.performClick();
        Activity security = started();
        // A new customer has no login password, so the row offers to set one and shows the red
        // dot.
        assertEquals("设置登录密码", text(security, R.id.tv_loginpwd));
        assertEquals(View.VISIBLE, security.findViewById(R.id.iv_red_login).getVisibility());
        click(security, R.id.ll_loginpwd);
        assertEquals("com.seldarel.xtapp_login.activity.LSetupLoginPwdActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void wechatIsBoundThenUnbound() {
        mineTab().llAnquan.performClick();
        click(started(), R.id.ll_thridbind);
        Activity bind = started();
        assertEquals("未绑定", text(bind, R.id.tv_bind));
        // The row asks for authorisation; wechatSends plays the response back, and the label turns
        // to bound while the stored user gets isBindWx 1.
        click(bind, R.id.ll_wechat);
        wechatSends("wx-" + RANDOM.nextInt(1_000_000));
        waitUntil(() -> "已绑定".equals(text(bind, R.id.tv_bind)));
        waitUntil(() -> Integer.valueOf(1).equals(XTSharedPrefsUtil.readUser(app()).getIsBindWx()));
        // The second tap on the same row asks to unbind; confirming leaves the label unbound
        // again.
        click(bind, R.id.ll_wechat);
        confirm();
        waitUntil(() -> "解绑成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(bind, R.id.tv_bind));
    }

    @Test
    public void settingsClearTheCacheAndLogOut() {
        mineTab().llSetting.performClick();
        Activity settings = started();
        // Clearing the cache only toasts; logout asks first, then clears the token and leaves a
        // stored user with no phone.
        click(settings, R.id.ll_cache);
        waitUntil(() -> "清除成功！".equals(ShadowToast.getTextOfLatestToast()));
        click(settings, R.id.ll_logout);
        confirm();
        waitUntil(settings::isFinishing);
        assertEquals("", XTSharedPrefsUtil.readToken());
        assertEquals(null, XTSharedPrefsUtil.readUser(app()).getPhone());
    }

    @Test
    public void versionInfoSaysTheAppIsCurrent() {
        FragmentGMineBinding tab = mineTab();
        tab.getRoot().findViewById(R.id.ll_version).performClick();
        Activity version = started();
        // The version screen decides after an update check, so the test waits for the "already
        // current" text.
        waitUntil(() -> texts(version.getWindow().getDecorView()).contains("当前已是最新版本"));
    }

    // ---------------------------------------------------------------- wallet and physical cards

    @Test
    public void walletShowsTheECardAndBindsAPhysicalCardWithItsGift() {
        // Authentication is done first, so the wallet has a holder name to show beside the e-card.
        authenticate();
        mineTab().llMymoney.performClick();
        Activity wallet = started();
        // The card number fills in after a request; 0.00 is the new customer's e-card balance.
        waitUntil(() -> text(wallet, R.id.tv_cardno).startsWith("6210 "));
        assertEquals("0.00", text(wallet, R.id.tv_money));
        assertEquals("ZHANG SAN", text(wallet, R.id.tv_authentication));
        footerAdd(wallet);
        Activity add = started();
        // Card number, password and check code follow one rule: "1234" plus the last two digits,
        // and the last three digits, here 123403 and 003.
        type(add, R.id.et_cardNum, "8888000000000003");
        type(add, R.id.et_cardPwd, "123403");
        type(add, R.id.et_modify, "003");
        click(add, R.id.btn_next);
        // A successful bind finishes the add screen. The wallet reloads to header, e-card and
        // footer rows, 3 in all, and a popup announces the bind gift.
        waitUntil(add::isFinishing);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        ListView cards = wallet.findViewById(R.id.listview_my_wallet);
        waitUntil(() -> cards.getAdapter().getCount() == 3);
        assertTrue(texts(shadowOf(app()).getLatestPopupWindow().getContentView()).contains("绑卡赠送洗车券一张"));
    }

    @Test
    public void bindingWithAWrongPasswordIsRefused() {
        // Started directly; the wrong password is refused with the server's reason in a toast, and
        // the screen stays open.
        Activity add = Robolectric.buildActivity(com.seldarel.xtapp_mine.activity.LAddCardActivity.class).setup().get();
        type(add, R.id.et_cardNum, "8888000000000004");
        type(add, R.id.et_cardPwd, "000000");
        type(add, R.id.et_modify, "004");
        click(add, R.id.btn_next);
        waitUntil(() -> "卡密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    /** Binds the physical card, opens the wallet from the mine tab and waits for header, card and footer rows. */
    private Activity walletWithBoundCard(String no) {
        // The card is bound through the API before the wallet opens, so the wallet's first load
        // already has 3 rows.
        call((RequestCallback<Object> cb) -> XTApiClient.getBindEntityCard(null, no, "1234" + no.substring(14), no.substring(13), cb));
        mineTab().llMymoney.performClick();
        Activity wallet = started();
        ListView cards = wallet.findViewById(R.id.listview_my_wallet);
        waitUntil(() -> cards.getAdapter().getCount() == 3);
        return wallet;
    }

    @Test
    public void aBoundCardShowsItsDetailAndUnbinds() {
        String no = "8888000000000005";
        Activity wallet = walletWithBoundCard(no);
        ListView cards = wallet.findViewById(R.id.listview_my_wallet);
        // Position 1 is the bound card. Its detail groups the number in fours, 8888 0000 0000
        // 0005, and unbinding returns the wallet to 2 rows.
        cards.performItemClick(null, 1, 0);
        Activity detail = started();
        waitUntil(() -> text(detail, R.id.tv_card_number).equals(no.substring(0, 4) + " " + no.substring(4, 8) + " " + no.substring(8, 12) + " " + no.substring(12)));
        click(detail, R.id.tv_unbind);
        confirm();
        waitUntil(detail::isFinishing);
        waitUntil(() -> cards.getAdapter().getCount() == 2);
    }

    @Test
    public void tappingTheFooterRowBesideTheAddButtonOpensNothing() {
        String no = "8888000000000006";
        Activity wallet = walletWithBoundCard(no);
        ListView cards = wallet.findViewById(R.id.listview_my_wallet);
        // Position 2 is the footer row. Only its add button reacts, so tapping the row itself
        // starts nothing and leaves the wallet open.
        cards.performItemClick(null, 2, 0);
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(wallet.isFinishing());
    }

    // ---------------------------------------------------------------- addresses

    @Test
    public void pickingAnotherDistrictDropsTheStreetPickedUnderTheOldOne() {
        // Picking a street first and then reopening the picker for only a new district leaves the
        // address ending at the district.
        mineTab().llAddressManager.performClick();
        click(started(), R.id.tv_add);
        Activity add = started();
        pickAreas(add, "辽宁省", "沈阳市", "和平区", "太原街街道");
        waitUntil(() -> text(add, R.id.tv_address).equals("辽宁省沈阳市和平区太原街街道"));
        pickAreas(add, "沈河区");
        waitUntil(() -> text(add, R.id.tv_address).equals("辽宁省沈阳市沈河区"));
    }

    @Test
    public void addingAnAddressWithTheAreaPicker() {
        mineTab().llAddressManager.performClick();
        Activity list = started();
        // A new customer has no addresses, so the empty view shows until one is saved.
        waitUntil(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        click(list, R.id.tv_add);
        Activity add = started();
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_phone, "13912345678");
        type(add, R.id.et_detail_address, "中华路1号");
        pickAreas(add, "辽宁省", "沈阳市", "和平区", "太原街街道");
        waitUntil(() -> text(add, R.id.tv_address).equals("辽宁省沈阳市和平区太原街街道"));
        click(add, R.id.btn_save);
        waitUntil(add::isFinishing);
        ListView rows = list.findViewById(R.id.listview_manager);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        // getView with no recycled view builds a fresh row from the adapter's data, so the text
        // check doesn't depend on the list having been laid out.
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("辽宁省沈阳市和平区太原街街道中华路1号"));
    }

    @Test
    public void theListSetsADefaultDeletesAndPicksForAnOrder() {
        // Both addresses share one phone, area codes and street and differ only in name. The
        // route's seleteaddress flag opens the list in pick mode.
        address("王五");
        address("赵六");
        Bundle b = new Bundle();
        b.putBoolean("seleteaddress", true);
        Activity list = route("/mine/AddressManager", b);
        ListView rows = list.findViewById(R.id.listview_manager);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // Setting row 1 as default brings that address to the top, where row 0 then shows it.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.rl_modified).performClick();
        waitUntil(() -> texts(rows.getAdapter().getView(0, null, rows)).contains("赵六"));
        // Row 1 is deleted after confirmation, leaving one address.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_del).performClick();
        confirm();
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        // Catch registers at construction, so it must exist before the tap whose event the test
        // reads.
        Catch caught = new Catch();
        // In pick mode a row tap posts SeleteAddressEvent with that address and finishes the list.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_main).performClick();
        assertTrue(list.isFinishing());
        assertEquals("赵六", ((com.seldarel.xtapp_dataengine.Event.SeleteAddressEvent) caught.last()).getAddressModel().getConsignee());
    }

    // ---------------------------------------------------------------- discount coupons

    @Test
    public void myCouponsListTheHeldOnesAndTheShopFilterLeavesNone() {
        // One coupon claimed for order type 4 makes the held list show one row; the filter entry
        // at index 16 then leaves none.
        claim("4", "P4");
        mineTab().llMycoupon.performClick();
        Activity coupons = started();
        XTHRecyclerView list = find(coupons.findViewById(R.id.coupons_sale_viewpager), XTHRecyclerView.class);
        waitUntil(() -> list.getAdapter().getDataCount() == 1);
        click(coupons, R.id.iv_right);
        com.seldarel.xtapp_dataengine.screenView.LScreenView filter = find(shadowOf(app()).getLatestPopupWindow().getContentView(),
                com.seldarel.xtapp_dataengine.screenView.LScreenView.class);
        // The filter's listener is called directly with the list entry, rather than through a tap
        // on the popup.
        filter.getListener().onItemSelected(filter.getList().get(16));
        waitUntil(() -> list.getAdapter().getDataCount() == 0);
    }

    @Test
    public void checkoutPicksAUsableCoupon() {
        claim("4", "P4");
        Catch caught = new Catch();
        Bundle b = new Bundle();
        // TAG 4 and PRICE 120 give the pick screen an order to match against. Tapping the one
        // usable coupon posts PaymentCashierActivityEvent carrying it and finishes the screen.
        b.putInt("TAG", 4);
        b.putString("PRICE", "120");
        Activity pick = route("/mine/UsingSaleCouponsActivity", b);
        XTHRecyclerView list = find(pick.findViewById(R.id.coupons_sale_viewpager), XTHRecyclerView.class);
        waitUntil(() -> list.getAdapter().getDataCount() == 1);
        row(list, 0).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("缴费立减券", ((com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent) caught.last()).getInfoModel().getCouponName());
    }

    @Test
    public void couponsOfferedAfterPaymentAreCollected() {
        // The offered list is built locally with coupon P4 and handed to the collect screen in its
        // bundle, as the payment result screens pass it.
        com.seldarel.xtlib_net.Bean.XTCouponListBean offered = new com.seldarel.xtlib_net.Bean.XTCouponListBean();
        com.seldarel.xtlib_net.Model.XTCouponInfoModel p4 = new com.seldarel.xtlib_net.Model.XTCouponInfoModel();
        p4.setCouponPubId("P4");
        p4.setCouponName("缴费立减券");
        offered.getList().add(p4);
        Catch caught = new Catch();
        Bundle b = new Bundle();
        b.putSerializable("databean", offered);
        b.putInt("type", 4);
        Activity collect = route("/mine/CollectCouponsActivity", b);
        // Collecting claims the offer, posts PaymentSuccessEvent with its got-coupon flag set, and
        // finishes; held() then finds the coupon on the server.
        click(collect, R.id.btn_collect);
        waitUntil(collect::isFinishing);
        assertTrue(((com.seldarel.xtapp_dataengine.Event.PaymentSuccessEvent) caught.last()).isHavGetCoupon());
        assertEquals(1, held().size());
    }

    // ---------------------------------------------------------------- debug launchers

    @Test
    public void debugLauncherOpensTheTabTheWashTicketAndLogsOut() {
        // The debug launcher's buttons start the tab host and the wash coupon screen; btn_logout
        // clears the token and hides itself.
        Activity main = Robolectric.buildActivity(com.seldarel.xtapp_mine.debug.TestMainActivity.class).setup().get();
        click(main, R.id.btn_car);
        assertEquals(com.seldarel.xtapp_mine.debug.TestFragmentActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.btn_washcar);
        assertEquals(com.seldarel.xtapp_mine.activity.LWashCarCouponActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.btn_logout);
        assertEquals("", XTSharedPrefsUtil.readToken());
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
    }

    // ---------------------------------------------------------------- voucher wallet

    @Test
    public void couponWalletListsTheVouchersAndOpensAFuelVoucher() {
        // Two vouchers of different types, each issued with a count of 2. Row 1 of the wallet
        // holds the fuel voucher, whose detail shows its id and amount with name, 100元加油券.
        String fuel = ticket("1", "加油券", "100");
        ticket("2", "观影券", "0");
        Activity wallet = route("/mine/LMyCouponsActivity", new Bundle());
        XTHRecyclerView list = wallet.findViewById(R.id.coupons_rv);
        waitUntil(() -> list.getAdapter().getDataCount() == 2);
        row(list, 1).performClick();
        Activity detail = started();
        waitUntil(() -> text(detail, R.id.tv_quan_number).equals(fuel));
        assertEquals("100元加油券", text(detail, R.id.tv_title2));
    }

    @Test
    public void entertainmentVoucherShowsItsSeatsAndQr() {
        // The voucher was issued with a count of 2, so the title reads the name with (2张); the
        // screen also shows the id and draws a QR image.
        String id = ticket("2", "观影券", "0");
        Bundle b = new Bundle();
        b.putString("TICKET_ID", id);
        b.putString("TICKET_TITLE", "观影券");
        b.putInt("TICKET_TYPE", 0);
        Activity door = route("/mine/LCouponsDoorActivity", b);
        waitUntil(() -> text(door, R.id.tv_title2).equals("观影券(2张)"));
        assertEquals(id, text(door, R.id.tv_quan_number));
        assertTrue(((android.widget.ImageView) door.findViewById(R.id.iv_qrcode)).getDrawable() != null);
    }

    @Test
    public void carWashVoucherCountsItsWashesAndListsTheChecks() {
        // A location is set through the xt.location property and the GPS provider is enabled
        // before the voucher screen opens.
        System.setProperty("xt.location", "41.80,123.43,沈阳市,和平区,太原街");
        shadowOf((android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        String id = ticket("5", "洗车券", "0");
        // One of the voucher's 2 washes is used at a named place, so 1 is unused and 1 used, and
        // the check record list has that place as its one row.
        BackendServer.shared().admin("useTicket", "ticketId", id, "place", "和平洗车店");
        Bundle b = new Bundle();
        b.putString("TICKET_ID", id);
        b.putInt("TICKET_TYPE", 0);
        Activity coupon = route("/mine/LWashCarCouponActivity", b);
        waitUntil(() -> text(coupon, R.id.tv_nouse_num).equals("1"));
        assertEquals("1", text(coupon, R.id.tv_use_num));
        click(coupon, R.id.ll_verfiy_record);
        Activity records = started();
        XTHRecyclerView list = records.findViewById(R.id.hrv_view);
        waitUntil(() -> list.getAdapter().getDataCount() == 1);
        assertTrue(texts(row(list, 0)).contains("和平洗车店"));
    }

    @Test
    public void couponWalletFilterReachesTheUnusedList() {
        ticket("1", "加油券", "50");
        ticket("5", "洗车券", "0");
        Activity wallet = route("/mine/LMyCouponsActivity", new Bundle());
        XTHRecyclerView list = wallet.findViewById(R.id.coupons_rv);
        waitUntil(() -> list.getAdapter().getDataCount() == 2);
        click(wallet, R.id.iv_right);
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Choosing the wash card entry in the filter menu narrows the two vouchers to the one wash
        // voucher.
        tapText(menu, "洗车卡");
        waitUntil(() -> list.getAdapter().getDataCount() == 1);
        assertTrue(texts(row(list, 0)).contains("洗车券"));
    }

    // ---------------------------------------------------------------- real name, fingerprint, user info

    @Test
    public void realNameAuthenticationAsksForTheProtocolAndReturnsTheName() {
        // Opened by route with an empty bundle, as other screens start it.
        Activity auth = route("/mine/LAuthenticationActivity", new Bundle());
        type(auth, R.id.et_truename, "张三");
        typeKeys(auth, R.id.et_idtype, idCard());
        click(auth, R.id.tv_button);
        // After success a protocol popup shows; agreeing finishes the screen with result code 300,
        // and the stored user has isAuth 1.
        waitUntil(() -> "实名认证成功！".equals(ShadowToast.getTextOfLatestToast()));
        View protocol = shadowOf(app()).getLatestPopupWindow().getContentView();
        protocol.findViewById(R.id.tv_tongyi).performClick();
        assertTrue(auth.isFinishing());
        assertEquals(300, shadowOf(auth).getResultCode());
        assertEquals(Integer.valueOf(1), XTSharedPrefsUtil.readUser(app()).getIsAuth());
    }

    @Test
    public void realNameOfAnIdAlreadyUsedShowsTheServerReason() {
        String id = idCard();
        // The first customer authenticates the ID. loggedInAgain then switches to a second
        // customer, whose attempt with the same ID gets the server's refusal as a toast and leaves
        // the screen open.
        call((RequestCallback<XTQueryBean> cb) -> XTApiClient.authenticate(null, "张三", id, XTQueryBean.class, cb));
        loggedInAgain();
        Activity auth = route("/mine/LAuthenticationActivity", new Bundle());
        type(auth, R.id.et_truename, "李四");
        typeKeys(auth, R.id.et_idtype, id);
        click(auth, R.id.tv_button);
        waitUntil(() -> "该身份证号已被认证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
    }

    @Test
    public void fingerprintIdentifiesAndTheDesPasswordRoundTrips() {
        // The library is set to report a usable device, so a touch after button11 toasts a pass.
        // The pwd text then changes on the first button and comes back on the second.
        com.wei.android.lib.fingerprintidentify.FingerprintIdentify.setDevice(true, true, false);
        Activity fp = Robolectric.buildActivity(com.seldarel.xtapp_mine.activity.FingerprintActivity.class).setup().get();
        click(fp, R.id.button11);
        com.wei.android.lib.fingerprintidentify.FingerprintIdentify.touch(true);
        assertEquals("验证通过", ShadowToast.getTextOfLatestToast());
        type(fp, R.id.pwd, "s3cret");
        click(fp, R.id.jiami);
        assertFalse(text(fp, R.id.textView).equals("s3cret"));
        click(fp, R.id.jiemi);
        assertEquals("s3cret", text(fp, R.id.textView));
    }

    @Test
    public void fingerprintWithoutAnEnrolledFingerSaysSo() {
        // With this device setting, button11 toasts that the hardware can't be used, without any
        // touch.
        com.wei.android.lib.fingerprintidentify.FingerprintIdentify.setDevice(true, false, false);
        Activity fp = Robolectric.buildActivity(com.seldarel.xtapp_mine.activity.FingerprintActivity.class).setup().get();
        click(fp, R.id.button11);
        assertEquals("硬件不可以使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userInfoShowsTheStoredUser() {
        // The info screen reads only the stored user: sex 1 shows as male, and aName shows as the
        // city.
        XTCustomerBean user = XTSharedPrefsUtil.readUser(app());
        user.setSex(1);
        user.setAName("沈阳市");
        XTSharedPrefsUtil.saveUser(app(), user);
        Activity info = Robolectric.buildActivity(com.seldarel.xtapp_mine.activity.LUserInfoActivity.class).setup().get();
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("沈阳市", text(info, R.id.tv_city));
    }

    // ---------------------------------------------------------------- helpers

    private String ticket(String type, String name, String amount) {
        // Each voucher is issued to the current customer with a count of 2; its ticketId comes
        // back in the admin reply.
        String json = BackendServer.shared().admin("issueTicket", "phone", phone, "type", type, "name", name, "amount", amount, "num", "2");
        return new JsonParser().parse(json).getAsJsonObject().get("ticketId").getAsString();
    }

    /** Types text a key at a time, as the keyboard sends it (the ID field takes an X only as its 18th key). */
    private static void typeKeys(Activity a, int id, String text) {
        // Each character is appended on its own, so the field's input filters see one edit per key
        // rather than the whole string at once.
        TextView field = a.findViewById(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Row i of the list, laid out. */
    private static View row(XTHRecyclerView list, int i) {
        // Measuring and laying out the inner RecyclerView at 480 by 4000 px binds the rows that
        // fit, so the holder at i exists without a real window.
        RecyclerView rv = find(list, RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static <V extends View> V find(View v, Class<V> cls) {
        // Depth-first, returning the first visible view of the class. A hidden match is passed
        // over, but its children are still searched, and ancestors' visibility is never checked.
        // Returns null when nothing matches.
        if (cls.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the wallet's footer (add a card), a row of the list. */
    private static void footerAdd(Activity wallet) {
        ListView cards = wallet.findViewById(R.id.listview_my_wallet);
        // The footer is the adapter's last row; the add button in a freshly built footer view
        // still fires the listener the adapter gives it.
        int last = cards.getAdapter().getCount() - 1;
        View footer = cards.getAdapter().getView(last, null, cards);
        footer.findViewById(R.id.rl_add).performClick();
        idle();
    }

    /** Opens the area picker and taps each area once the picker shows it and has finished loading. */
    private static void pickAreas(Activity add, String... areas) {
        click(add, R.id.ll_address_choose);
        for (String area : areas) {
            // Each area is tapped only once the picker shows its text and rl_pro is gone. The
            // dialog's view is looked up again on every step because taps change its content.
            waitUntil(() -> withText(laidOut(pickerView(add)), area) != null
                    && pickerView(add).findViewById(R.id.rl_pro).getVisibility() == View.GONE);
            tapText(pickerView(add), area);
        }
    }

    private static View pickerView(Activity a) {
        // The picker is a DialogFragment found by its tag, and its dialog's decor view is the root
        // that gets searched.
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("");
        return ((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView();
    }

    private static void address(String name) {
        // Adds an address by the API with fixed phone, area codes and street; only the consignee
        // name varies.
        call((RequestCallback<Object> cb) -> XTApiClient.addAddress(null, name, "13912345678", "210000", "210100", "210102", null, "中华路2号", "0", cb));
    }

    /** Claims a coupon offered for a paid order of this type, as the payment result screens do. */
    private static void claim(String type, String couponPubId) {
        // Claims a single coupon by its pub id for the given order type.
        call((RequestCallback<Object> cb) -> XTApiClient.receiveCoupons(null, type, java.util.Collections.singletonList(couponPubId), cb));
    }

    private static java.util.List<com.seldarel.xtlib_net.Model.XTCouponInfoModel> held() {
        // Reads the customer's coupons from the server, so a claim counts only after the backend
        // has recorded it.
        com.seldarel.xtlib_net.Bean.XTCouponListBean bean = call((RequestCallback<com.seldarel.xtlib_net.Bean.XTCouponListBean> cb) ->
                XTApiClient.getCouponListByType(null, "0", null, null, null, "1", "10", cb));
        return bean.getList();
    }

    /** Events the app posts on its bus while the test runs. */
    public static class Catch {
        /**
         * Every XTIEvent posted after construction, in order of delivery.
         */
        private final java.util.List<Object> events = new java.util.ArrayList<>();

        Catch() {
            // Registration happens in the constructor, so events posted before new Catch() aren't
            // recorded.
            com.seldarel.xtlib_base.event.XTBusManager.getBus().register(this);
        }

        @org.greenrobot.eventbus.Subscribe
        public void on(com.seldarel.xtlib_base.event.XTIEvent event) {
            events.add(event);
        }

        Object last() {
            // Fails the test with "no event" when nothing was posted; otherwise returns the most
            // recent event.
            assertFalse("no event", events.isEmpty());
            return events.get(events.size() - 1);
        }
    }

    /** The Mine tab as the app shows it, logged in or not as the test set up. */
    private static FragmentGMineBinding mineTab() {
        // The debug host puts the Mine fragment in fl_main; after idle its binding exposes the
        // rows and the login and message flags.
        Activity host = Robolectric.buildActivity(com.seldarel.xtapp_mine.debug.TestFragmentActivity.class).setup().get();
        idle();
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.fl_main);
        return (FragmentGMineBinding) ((com.seldarel.xtlib_base.base.XTBaseFragment) f).getBindingVM();
    }

    /** Real-name authentication through the API (it also leaves the customer an unread message). */
    private static void authenticate() {
        // Authenticates with a fixed name and a new ID number; the server also posts the customer
        // one message.
        call((RequestCallback<XTQueryBean> cb) -> XTApiClient.authenticate(null, "张三", idCard(), XTQueryBean.class, cb));
    }

    private static XTCustomerBean fetchUser() {
        // Clearing the stored user and fetching again makes the wait end on a user read from the
        // server, not the copy stored earlier.
        XTSharedPrefsUtil.saveUser(app(), null);
        XTAppManager.getInstance().getAppData().getUserData(app(), null);
        waitUntil(() -> XTSharedPrefsUtil.readUser(app()) != null);
        return XTSharedPrefsUtil.readUser(app());
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Polls until an activity start is recorded, then returns that intent and removes it from
        // the recorded starts.
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the right (confirm) button of the dialog on screen. */
    private static void confirm() {
        // Assumes a dialog is on screen; idle lets the confirmed action run before the test goes
        // on.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        idle();
    }

    /** As the WeChat app returns an authorisation: a SendAuth response to WXEntryActivity. */
    private static void wechatSends(String code) {
        // Builds a successful authorisation response carrying the given code and puts it in a
        // bundle. The intent adds the message extras that WXEntryActivity reads, and the activity
        // is then started directly with it.
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(app(), com.example.android.xintianpay.wxapi.WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        Robolectric.buildActivity(com.example.android.xintianpay.wxapi.WXEntryActivity.class, intent).setup();
        idle();
    }

    /** All texts under a view, joined. */
    private static String texts(View v) {
        // Depth-first, each TextView's text is followed by '|'. A "contains" check can therefore
        // match within one view, but two adjacent texts can't run together: "A" and "B" give
        // "A|B|".
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static View laidOut(View root) {
        // Width is exactly 480 and height at most 4000, then the view is laid out at its measured
        // height so the rows inside it exist.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        return root;
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    private static void tapText(View root, String text) {
        // Climbs from the matching view to the nearest clickable ancestor, because the label
        // itself often doesn't take clicks.
        View v = withText(laidOut(root), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View withText(View v, String text) {
        // Matches the whole text exactly, returning the first match in depth-first order, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs an API call the way the app does and waits for its answer. */
    private static <T> T call(Consumer<RequestCallback<T>> request) {
        // got[1] stays null until either callback runs. success stores the data there, and fail
        // leaves got[0] null, so the caller receives null after a failure. This method, being
        // declared here, takes precedence over any call reached through the static import.
        Object[] got = {null, null};
        request.accept(new RequestCallback<T>() {
            @Override
            public void success(T data) {
                got[0] = data;
                got[1] = true;
            }

            @Override
            public void fail(int code, String msg) {
                got[1] = true;
            }
        });
        waitUntil(() -> got[1] != null);
        @SuppressWarnings("unchecked")
        T t = (T) got[0];
        return t;
    }
}
