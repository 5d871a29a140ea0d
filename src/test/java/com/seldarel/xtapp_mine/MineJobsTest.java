package com.seldarel.xtapp_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.RequestCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The Mine jobs, each from where the app starts it (the Mine tab, a /mine route as other screens navigate to
 * it, or the activity the app's own code starts with the extras it passes), against the backend server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class MineJobsTest {

    private static final Random RANDOM = new Random();
    private String phone;

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void loggedIn() {
        phone = "137" + String.format("%08d", RANDOM.nextInt(100_000_000));
        JsonObject c = new JsonParser().parse(BackendServer.shared().admin("payCodeCustomer", "phone", phone)).getAsJsonObject();
        XTSharedPrefsUtil.saveToken(c.get("accessToken").getAsString());
        XTSharedPrefsUtil.saveUserSercet(c.get("s").getAsString());
        XTSharedPrefsUtil.saveUser(app(), null);
        XTAppManager.getInstance().getAppData().getUserData(app(), null);
        waitUntil(() -> XTSharedPrefsUtil.readUser(app()) != null);
    }

    // ---------------------------------------------------------------- voucher wallet

    @Test
    public void couponWalletListsTheVouchersAndOpensAFuelVoucher() {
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
        System.setProperty("xt.location", "41.80,123.43,沈阳市,和平区,太原街");
        shadowOf((android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        String id = ticket("5", "洗车券", "0");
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
        tapText(menu, "洗车卡");
        waitUntil(() -> list.getAdapter().getDataCount() == 1);
        assertTrue(texts(row(list, 0)).contains("洗车券"));
    }

    // ---------------------------------------------------------------- real name, fingerprint, user info

    @Test
    public void realNameAuthenticationAsksForTheProtocolAndReturnsTheName() {
        Activity auth = route("/mine/LAuthenticationActivity", new Bundle());
        type(auth, R.id.et_truename, "张三");
        type(auth, R.id.et_idtype, idCard());
        click(auth, R.id.tv_button);
        waitUntil(() -> "实名认证成功！".equals(ShadowToast.getTextOfLatestToast()));
        View protocol = shadowOf(app()).getLatestPopupWindow().getContentView();
        protocol.findViewById(R.id.tv_tongyi).performClick();
        assertTrue(auth.isFinishing());
        assertEquals(300, shadowOf(auth).getResultCode());
        assertEquals(Integer.valueOf(1), XTSharedPrefsUtil.readUser(app()).getIsAuth());
    }

    @Test
    public void realNameWithABadIdShowsTheServerReason() {
        Activity auth = route("/mine/LAuthenticationActivity", new Bundle());
        type(auth, R.id.et_truename, "张三");
        type(auth, R.id.et_idtype, "110101199001011230");
        click(auth, R.id.tv_button);
        waitUntil(() -> "请输入正确的身份证号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
    }

    @Test
    public void fingerprintIdentifiesAndTheDesPasswordRoundTrips() {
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
        com.wei.android.lib.fingerprintidentify.FingerprintIdentify.setDevice(true, false, false);
        Activity fp = Robolectric.buildActivity(com.seldarel.xtapp_mine.activity.FingerprintActivity.class).setup().get();
        click(fp, R.id.button11);
        assertEquals("硬件不可以使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userInfoShowsTheStoredUser() {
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
        String json = BackendServer.shared().admin("issueTicket", "phone", phone, "type", type, "name", name, "amount", amount, "num", "2");
        return new JsonParser().parse(json).getAsJsonObject().get("ticketId").getAsString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20_000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, created and resumed as Android would. */
    private static Activity started() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, next[0]).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity route(String path, Bundle extras) {
        ARouter.getInstance().build(path).with(extras).navigation();
        return started();
    }

    /** Row i of the list, laid out. */
    private static View row(XTHRecyclerView list, int i) {
        RecyclerView rv = find(list, RecyclerView.class);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static <V extends View> V find(View v, Class<V> cls) {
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

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** All texts under a view, joined. */
    private static String texts(View v) {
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

    /** Taps the view showing this text (or its nearest clickable parent). */
    private static void tapText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        View v = withText(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View withText(View v, String text) {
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

    /** A valid ID card number (check digit as issued) of someone born in 1990. */
    private static String idCard() {
        String base = "110101" + "1990" + String.format("%02d%02d", 1 + RANDOM.nextInt(12), 1 + RANDOM.nextInt(28))
                + String.format("%03d", RANDOM.nextInt(1000));
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * w[i];
        }
        return base + "10X98765432".charAt(sum % 11);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Runs an API call the way the app does and waits for its answer. */
    private static <T> T call(Consumer<RequestCallback<T>> request) {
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
