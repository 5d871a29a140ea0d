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
        devRoutes();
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

    static void devRoutes() { // DEV ONLY: remove once the build generates Kotlin routes
        if (System.getenv("MINE_ROUTE_FALLBACK") == null) {
            return;
        }
        ARouter.getInstance().addRouteGroup(atlas -> {
            String p = "com.seldarel.xtapp_mine.activity.";
            String[][] r = {{"/mine/LMyCouponsActivity", "GMyCouponsActivity"}, {"/mine/LCouponsActivity", "LCouponsActivity"},
                    {"/mine/LCouponsDoorActivity", "LCouponsDoorActivity"}, {"/mine/LWashCarCouponActivity", "LWashCarCouponActivity"},
                    {"/mine/LAuthenticationActivity", "LAuthenticationActivity"}, {"/mine/UsingSaleCouponsActivity", "UsingSaleCouponsActivity"},
                    {"/mine/CollectCouponsActivity", "CollectCouponsActivity"}, {"/mine/LMyWalletNewActivity", "LMyWalletNewActivity"},
                    {"/mine/AddressManager", "LAddressManagerActivity"}};
            for (String[] e : r) {
                try {
                    atlas.put(e[0], com.alibaba.android.arouter.facade.model.RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY,
                            Class.forName(p + e[1]), e[0], "mine", null, -1, 0));
                } catch (ClassNotFoundException ex) {
                    throw new AssertionError(ex);
                }
            }
        });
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
