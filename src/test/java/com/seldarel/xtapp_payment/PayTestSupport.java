package com.seldarel.xtapp_payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_base.base.XTActivityStack;
import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_net.Bean.XTCardBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Set-up and waiting for the payment and recharge job tests: a paying customer, the app's next screen, the keypad. */
public final class PayTestSupport {

    public static final String PAY_PWD = "135790";
    private static final Random RANDOM = new Random();

    private PayTestSupport() {
    }

    /**
     * Each test has a new Application; the router and the bootstrap keep the first, the page stack its pages, and
     * the loading indicator a dialog of an earlier test's window (dismissing it breaks this test's main looper).
     */
    public static void freshProcess() throws Exception {
        for (String[] f : new String[][]{{"com.alibaba.android.arouter.launcher._ARouter", "mContext"},
                {"com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap$AppInitializer", "app"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, app());
        }
        Field loading = LoadingDialog.class.getDeclaredField("dialog");
        loading.setAccessible(true);
        loading.set(LoadingDialog.getInstance(), null);
        XTActivityStack.getInstance().finishAllActivity();
        XTAppManager.getInstance().getEventListener().setPayWxListener(null);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper, letting a frame's time pass (layout, posted work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static void waitUntil(Callable<Boolean> condition) {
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

    /** The class name of the next activity the app starts. */
    public static String nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** The next activity the app started, created and resumed as Android would. */
    public static Activity started() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return launch(next[0]);
    }

    public static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Activity route(String path, Bundle extras) {
        ARouter.getInstance().build(path).with(extras).navigation();
        return started();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Types the digits on the pay-password keypad that is showing. */
    public static void enterPayPwd(String digits) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button0) != null);
        Dialog keypad = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
                R.id.button7, R.id.button8, R.id.button9};
        for (char c : digits.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
        idle();
    }

    /** The message of the DialogBuilder dialog on top, once one shows. */
    public static Dialog messageDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_content) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static String content(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_alert_content)).getText().toString();
    }

    public static void press(Dialog d, int button) {
        View b = d.findViewById(button);
        b.performClick();
        idle();
    }

    // ---------------------------------------------------------------- set-up through the API

    public interface Request<T> {
        void send(RequestCallback<T> callback);
    }

    /** Sends one API request and waits for its answer: the bean, or null after a failure. */
    public static <T> T call(Class<T> cls, Request<T> request) {
        Object[] answer = new Object[1];
        boolean[] done = {false};
        request.send(new RequestCallback<T>() {
            @Override
            public void success(T data) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public void fail(int code, String msg) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        @SuppressWarnings("unchecked")
        T t = (T) answer[0];
        return t;
    }

    /** A logged-in customer holding the e-card with this balance and the pay password PAY_PWD; real-named if asked. */
    public static String customer(String balance, boolean realName) {
        String phone = "137" + String.format("%08d", RANDOM.nextInt(100_000_000));
        JsonObject c = new JsonParser().parse(BackendServer.shared().admin("payCodeCustomer", "phone", phone)).getAsJsonObject();
        XTSharedPrefsUtil.saveToken(c.get("accessToken").getAsString());
        XTSharedPrefsUtil.saveUserName(phone);
        BackendServer.shared().admin("cardBalance", "phone", phone, "bal", balance);
        call(XTQueryBean.class, cb -> XTApiClient.setPayPwd(null, PAY_PWD, XTQueryBean.class, cb));
        if (realName) {
            call(XTQueryBean.class, cb -> XTApiClient.authenticate(null, "张三", idCard(), XTQueryBean.class, cb));
        }
        XTSharedPrefsUtil.saveUser(app(), null);
        XTAppManager.getInstance().getAppData().getUserData(app(), null);
        waitUntil(() -> XTSharedPrefsUtil.readUser(app()) != null);
        return phone;
    }

    /** An unpaid order of a service (orderClassify type), as the service's own order creation leaves it. */
    public static String order(String phone, int type, String amount, String title) {
        return new JsonParser().parse(BackendServer.shared().admin("createOrder", "phone", phone, "type",
                Integer.toString(type), "amount", amount, "title", title)).getAsJsonObject().get("orderId").getAsString();
    }

    /** The e-card balance as the app reads it. */
    public static String balance() {
        return call(XTCardBean.class, cb -> XTApiClient.getCardInfo(null, XTCardBean.class, cb)).getBal();
    }

    /** A valid, unused 18-digit ID number. */
    /** A valid ID card number (check digit as issued). */
    public static String idCard() {
        String body = "110101" + (1970 + RANDOM.nextInt(30)) + "0101" + String.format("%03d", RANDOM.nextInt(1000));
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * w[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }
}
