/*
 * Drives the login module's screens end to end under Robolectric against a locally started
 * BackendServer. Each test reaches a screen the way the app does, through LoginEngine.requestLogin
 * or a /login route path, then types into its views, taps, and waits for the screen to finish or a
 * toast to appear. Accounts are prepared directly through XTApiClient helpers. Results are checked
 * in two places: the app's saved token and user in XTSharedPrefsUtil, and the server, through
 * canLogIn and the admin calls. Every account gets a random phone number, so tests share one
 * server without sharing accounts.
 */
package com.seldarel.xtapp_login;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.example.android.xintianpay.wxapi.WXEntryActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_login.activity.LForgotLoginPwdResetActivity;
import com.seldarel.xtapp_login.activity.LForgotLoginPwdToCodeActivity;
import com.seldarel.xtapp_login.activity.LForgotPayPwdToResetActivity;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_login.fragment.LBindPhoneFragment;
import com.seldarel.xtapp_login.fragment.LoginFragment;
import com.seldarel.xtapp_login.view.LItemPasswordLayout;
import com.seldarel.xtapp_payment.PayTestSupport;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTLoginBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import backend.BackendServer;

/**
 * The login jobs, each from where the app starts it (the login route through LoginEngine, a /login
 * route as the security center, cashier and home navigate to it), against the backend server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class LoginJobsTest {

    /**
     * The generator is unseeded, so phones and WeChat codes differ between runs; a clash with an
     * earlier account on the same server is unlikely but not excluded.
     */
    private static final Random RANDOM = new Random();

    @BeforeClass
    public static void server() {
        // The server is started once for the class, before any test registers accounts on it.
        BackendServer.start();
    }

    /**
     * Robolectric gives each test a new Application but keeps the statics of the sandbox; the router and
     * the bootstrap keep the first Application they were given, so they are pointed at this test's.
     */
    @Before
    public void freshProcess() throws Exception {
        PayTestSupport.freshProcess();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void passwordLoginRunsThePendingListenerAndCloses() {
        String phone = registered("pass1234");
        // This is a one-element array so the lambda can set a flag that the test reads afterwards.
        boolean[] heard = {false};
        // The listener is queued before the screen opens; requestLogin is also what opens the
        // login screen, which started() then returns.
        LoginEngine.Companion.getInstance().requestLogin(() -> heard[0] = true);
        Activity login = started();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "pass1234");
        click(login, R.id.tv_button);
        // Finishing is the sign that login completed, and the checks below rely on the token and
        // user having been saved by then.
        waitUntil(login::isFinishing);
        assertTrue(heard[0]);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // user() reads the saved customer, so this shows the profile of the account that just
        // logged in was fetched and stored.
        assertEquals(phone, user().getPhone());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        String phone = registered("pass1234");
        Activity login = loginScreen();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "wrong999");
        click(login, R.id.tv_button);
        // A failed login leaves the screen open, so the wait is on the server's error text instead
        // of on finishing.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // An empty token shows the failed attempt saved nothing.
        assertEquals("", XTSharedPrefsUtil.readToken());
    }

    @Test
    public void smsCodeLogin() {
        String phone = registered("pass1234");
        Activity login = loginScreen();
        // This switches the same screen to its code form, so the field ids below belong to that
        // form.
        click(login, R.id.tv_tocodelogin);
        type(login, R.id.et_phone, phone);
        sendCode(login);
        // The code is read back from the backend under type "17", the same type loginByCode sends
        // with.
        type(login, R.id.et_code, BackendServer.shared().smsCode(phone, "17"));
        click(login, R.id.tv_button);
        waitUntil(login::isFinishing);
        assertEquals(phone, user().getPhone());
    }

    @Test
    public void wechatLoginOfAnUnknownIdentityAsksForAPhone() {
        Activity login = loginScreen();
        click(login, R.id.tv_wechatlogin);
        // A random code stands for an identity the server has not seen, so it has no linked phone.
        wechatSends("wx-" + RANDOM.nextInt(1_000_000));
        // Instead of logging in, the activity swaps its content to the bind-phone fragment.
        waitUntil(() -> fragment(login) instanceof LBindPhoneFragment);
        assertEquals("", XTSharedPrefsUtil.readToken());
        assertEquals("绑定手机号", title(login));
    }

    @Test
    public void bindingAPhoneAfterWechatLogsInAndTheNextWechatLoginGoesStraightIn() {
        String phone = registered("pass1234");
        // The code is kept so the second WeChat login below presents the same identity.
        String wx = "wx-" + RANDOM.nextInt(1_000_000);
        Activity login = loginScreen();
        click(login, R.id.tv_wechatlogin);
        wechatSends(wx);
        waitUntil(() -> fragment(login) instanceof LBindPhoneFragment);
        type(login, R.id.et_phone, phone);
        sendCode(login);
        type(login, R.id.et_code, BackendServer.shared().smsCode(phone, "13"));
        click(login, R.id.tv_button);
        waitUntil(login::isFinishing);
        assertEquals(phone, user().getPhone());

        // Clearing the token logs out locally, while the server keeps the WeChat-to-phone link
        // made above.
        XTSharedPrefsUtil.saveToken("");
        Activity again = loginScreen();
        click(again, R.id.tv_wechatlogin);
        wechatSends(wx);
        // This time the screen finishes with no bind step, which shows that the link was stored.
        waitUntil(again::isFinishing);
        assertEquals(phone, user().getPhone());
    }

    @Test
    public void registerFromTheRegisterTab() {
        String phone = newPhone();
        Activity login = loginScreen();
        // rl_two is the register tab; idle() lets the tab switch run before its fields are typed
        // into.
        click(login, R.id.rl_two);
        idle();
        type(login, R.id.et_phone, phone);
        sendCode(login);
        type(login, R.id.et_code, BackendServer.shared().smsCode(phone, "1"));
        type(login, R.id.et_pwd, "regpwd12");
        click(login, R.id.tv_button);
        waitUntil(login::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Registering with a password marks the login password as set.
        assertEquals(Integer.valueOf(1), user().getIsSetLoginPwd());
        assertTrue(canLogIn(phone, "regpwd12"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheLoginFormComesBack() {
        String phone = registered("oldpwd12");
        Activity login = loginScreen();
        click(login, R.id.tv_forgotpwd);
        type(login, R.id.et_phone, phone);
        sendCode(login);
        type(login, R.id.et_code, BackendServer.shared().smsCode(phone, "2"));
        click(login, R.id.tv_button);
        // The second password field exists only on the reset step, so its presence marks the move
        // past the code check.
        waitUntil(() -> login.findViewById(R.id.et_twopwd) != null);
        type(login, R.id.et_pwd, "newpwd12");
        type(login, R.id.et_twopwd, "newpwd12");
        click(login, R.id.tv_button);
        // On success the activity goes back to its login fragment rather than finishing.
        waitUntil(() -> fragment(login) instanceof LoginFragment);
        assertEquals("密码找回成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(canLogIn(phone, "newpwd12"));
        // The old password must now be refused.
        assertFalse(canLogIn(phone, "oldpwd12"));
    }

    @Test
    public void changeLoginPassword() {
        // loggedIn returns the phone it was given, so registration and login chain into one value.
        String phone = loggedIn(registered("oldpwd12"), "oldpwd12");
        // The screen is opened by route path, as the security center does; null means no extras.
        Activity modify = route("/login/LModifyLoginPwdActivity", null);
        type(modify, R.id.et_oldpwd, "oldpwd12");
        type(modify, R.id.et_newpwd, "newpwd12");
        type(modify, R.id.et_twopwd, "newpwd12");
        click(modify, R.id.tv_button);
        waitUntil(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(canLogIn(phone, "newpwd12"));
    }

    @Test
    public void resetLoginPasswordBySmsWhileLoggedIn() {
        String phone = loggedIn(registered("oldpwd12"), "oldpwd12");
        Activity modify = route("/login/LModifyLoginPwdActivity", null);
        click(modify, R.id.tv_forgotpwd);
        // The forgot link leaves the modify screen open and starts a separate code activity.
        Activity code = started();
        assertTrue(code instanceof LForgotLoginPwdToCodeActivity);
        // The phone is shown masked as its first three digits, four stars, then the digits from
        // index 7; for example, 13912345678 shows as 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(code, R.id.tv_phone));
        sendCode(code);
        type(code, R.id.et_code, BackendServer.shared().smsCode(phone, "2"));
        click(code, R.id.tv_button);
        Activity reset = started();
        assertTrue(reset instanceof LForgotLoginPwdResetActivity);
        type(reset, R.id.et_pwd, "newpwd12");
        type(reset, R.id.et_twopwd, "newpwd12");
        click(reset, R.id.tv_button);
        // Both activities of the reset chain close, while the modify screen beneath them stays
        // open.
        waitUntil(() -> reset.isFinishing() && code.isFinishing());
        assertFalse(modify.isFinishing());
        assertTrue(canLogIn(phone, "newpwd12"));
    }

    @Test
    public void firstLoginPasswordIsSetOnceForAnAccountOpenedWithout() {
        String phone = newPhone();
        // The admin call opens an account without a password, so isSetLoginPwd starts at 0.
        BackendServer.shared().admin("openAccount", "phone", phone);
        // A code login yields a token with no password involved.
        XTSharedPrefsUtil.saveToken(loginByCode(phone).getAccessToken());
        fetchUser();
        assertEquals(Integer.valueOf(0), user().getIsSetLoginPwd());
        Activity setup = route("/login/LSetupLoginPwdActivity", null);
        type(setup, R.id.et_newpwd, "first123");
        type(setup, R.id.et_twopwd, "first123");
        click(setup, R.id.tv_button);
        waitUntil(setup::isFinishing);
        assertEquals(Integer.valueOf(1), user().getIsSetLoginPwd());
        assertTrue(canLogIn(phone, "first123"));
    }

    @Test
    public void payPasswordIsSetFromTheCashier() {
        String phone = loggedIn(registered("pass1234"), "pass1234");
        Bundle extras = new Bundle();
        // The key is spelled "payyment" here and in the home tab's receive-card intent; value 1 is
        // how this test arrives as the cashier.
        extras.putInt("payyment", 1);
        Activity setup = route("/login/LSetupPayPwdActivity", extras);
        // All six digits are set at once on the layout's inner EditText.
        payPwd(setup, R.id.ppev_paypwd, "135790");
        payPwd(setup, R.id.ppev_paytwopwd, "135790");
        click(setup, R.id.tv_button);
        waitUntil(setup::isFinishing);
        assertEquals(Integer.valueOf(1), user().getIsSetPayPwd());
        // The pay password is checked on the server, not in the app.
        assertTrue(payPwdMatches(phone, "135790"));
    }

    @Test
    public void mismatchedPayPasswordsAreNotSent() {
        String phone = loggedIn(registered("pass1234"), "pass1234");
        Activity setup = route("/login/LSetupPayPwdActivity", null);
        payPwd(setup, R.id.ppev_paypwd, "135790");
        payPwd(setup, R.id.ppev_paytwopwd, "135791");
        click(setup, R.id.tv_button);
        // idle() is used rather than waitUntil because nothing should finish; it only lets pending
        // work run before the checks.
        idle();
        assertEquals("两次支付密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(setup.isFinishing());
        // No stored pay password matches the first entry, so the mismatched pair never reached the
        // server.
        assertFalse(payPwdMatches(phone, "135790"));
    }

    @Test
    public void payPasswordIsResetBySms() {
        String phone = loggedIn(registered("pass1234"), "pass1234");
        // A pay password is first set straight through the API, so there is one to reset.
        call(XTQueryBean.class, cb -> XTApiClient.setPayPwd(null, "135790", XTQueryBean.class, cb));
        Activity code = route("/login/LForgotPayPwdToCodeActivity", null);
        sendCode(code);
        // The code type here is "3", the pay-password reset code.
        type(code, R.id.et_code, BackendServer.shared().smsCode(phone, "3"));
        click(code, R.id.tv_button);
        Activity reset = started();
        assertTrue(reset instanceof LForgotPayPwdToResetActivity);
        payPwd(reset, R.id.ppev_paypwd, "258036");
        payPwd(reset, R.id.ppev_paytwopwd, "258036");
        click(reset, R.id.tv_button);
        waitUntil(reset::isFinishing);
        assertEquals("支付密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(payPwdMatches(phone, "258036"));
    }

    @Test
    public void eCardIsReceivedFromHome() {
        loggedIn(registered("pass1234"), "pass1234");
        assertEquals(Integer.valueOf(0), user().getHasCard());
        Bundle extras = new Bundle();
        extras.putInt("payyment", 2);
        // The value 2 marks home as the caller, the same value the home tab's pay-code entry
        // sends.
        Activity receive = route("/login/LReceiveCardActivity", extras);
        click(receive, R.id.tv_button);
        waitUntil(receive::isFinishing);
        assertEquals("领卡成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), user().getHasCard());
    }

    // ---------------------------------------------------------------- the app's side

    private static Activity loginScreen() {
        // A null listener opens the login screen with nothing queued to run after login.
        LoginEngine.Companion.getInstance().requestLogin(null);
        return started();
    }

    private static android.support.v4.app.Fragment fragment(Activity a) {
        // The login activity shows its current step in fl_content, and tests watch this fragment
        // to see which form is on screen.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static String title(Activity a) {
        // The heading is read from the data binding attached to the popupwindow view, whose
        // tvFirst holds it.
        return ((com.seldarel.xtapp_login.databinding.ActivityLnewLoginBinding)
                android.databinding.DataBindingUtil.findBinding(a.findViewById(R.id.popupwindow))).tvFirst.getText().toString();
    }

    /** Taps the code button (its label takes the tap) and waits for the countdown to start. */
    private static void sendCode(Activity a) {
        // tv_code is a composite view, and the tap must go to its inner tv_code2 label.
        TextView label = a.findViewById(R.id.tv_code).findViewById(R.id.tv_code2);
        label.performClick();
        // Without this wait, the backend could be asked for the code before the send request has
        // reached it.
        waitUntil(() -> !label.isClickable());
    }

    private static void payPwd(Activity a, int id, String digits) {
        ((LItemPasswordLayout) a.findViewById(id)).getEditText().setText(digits);
    }

    /** As the WeChat app returns an authorisation: a SendAuth response to WXEntryActivity. */
    private static void wechatSends(String code) {
        // errCode 0 marks the response as a success, and code is what the backend receives as the
        // WeChat identity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        Bundle b = new Bundle();
        // The response is written into the bundle form that WXEntryActivity reads back.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x27000D00;
        // The checksum is computed from the same content, version and package placed in the
        // _mmessage extras.
        Intent intent = new Intent(app(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // setup() takes the entry activity through create to resume, so it handles the intent;
        // idle() then lets queued work run.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        idle();
    }

    private static XTCustomerBean user() {
        // This is null while no user is saved, which fetchUser relies on.
        return XTSharedPrefsUtil.readUser(app());
    }

    private static void fetchUser() {
        // The stale user is cleared first, so the wait below can end only on a freshly fetched
        // one.
        XTSharedPrefsUtil.saveUser(app(), null);
        XTAppManager.getInstance().getAppData().getUserData(app(), null);
        waitUntil(() -> user() != null);
    }

    // ---------------------------------------------------------------- set-up through the API

    private static String newPhone() {
        // The result is always 11 digits, "139" plus eight zero-padded digits; for example,
        // nextInt returning 42 gives 13900000042.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    private static String registered(String pwd) {
        String phone = newPhone();
        // Registration mirrors the register tab: send a type-1 code, read it from the backend,
        // then register; the returned login bean is discarded.
        call(XTQueryBean.class, cb -> XTApiClient.sendSmsCode(null, phone, "1", XTQueryBean.class, cb));
        String code = BackendServer.shared().smsCode(phone, "1");
        call(XTLoginBean.class, cb -> XTApiClient.registerAccount(phone, code, pwd, null, XTLoginBean.class, cb));
        return phone;
    }

    private static String loggedIn(String phone, String pwd) {
        XTLoginBean login = call(XTLoginBean.class, cb -> XTApiClient.loginByPassword(null, phone, pwd, XTLoginBean.class, cb));
        // The token and user name are saved as a real login would save them, and the profile is
        // then fetched so user() reflects this account.
        XTSharedPrefsUtil.saveToken(login.getAccessToken());
        XTSharedPrefsUtil.saveUserName(phone);
        fetchUser();
        return phone;
    }

    private static XTLoginBean loginByCode(String phone) {
        call(XTQueryBean.class, cb -> XTApiClient.sendSmsCode(null, phone, "17", XTQueryBean.class, cb));
        String code = BackendServer.shared().smsCode(phone, "17");
        return call(XTLoginBean.class, cb -> XTApiClient.loginBySmsCode(phone, code, XTLoginBean.class, cb));
    }

    private static boolean canLogIn(String phone, String pwd) {
        // This is true when call returns a bean, which is taken as the password being accepted.
        return call(XTLoginBean.class, cb -> XTApiClient.loginByPassword(null, phone, pwd, XTLoginBean.class, cb)) != null;
    }

    private static boolean payPwdMatches(String phone, String payPwd) {
        // The server does the comparison, and its JSON answer is checked for the matches flag by
        // plain substring.
        return BackendServer.shared().admin("payPwd", "phone", phone, "payPwd", payPwd).contains("\"matches\":true");
    }
}
