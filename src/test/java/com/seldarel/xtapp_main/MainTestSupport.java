package com.seldarel.xtapp_main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldarel.xtapp_dataengine.Data.XTAppData;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** Test set-up for the home tab and pay code: a logged-in customer, and waiting for the app's network replies. */
final class MainTestSupport {

    private MainTestSupport() {
    }

    /** Logs the phone's customer in as the app's login does (token, pay-code secret, customer info); returns its JSON. */
    static JsonObject login(Context context, String phone) {
        JsonObject c = new JsonParser().parse(BackendServer.shared().admin("payCodeCustomer", "phone", phone)).getAsJsonObject();
        XTSharedPrefsUtil.saveToken(c.get("accessToken").getAsString());
        XTSharedPrefsUtil.saveUserSercet(c.get("s").getAsString());
        final XTCustomerBean[] user = new XTCustomerBean[1];
        XTAppManager.getInstance().getAppData().getUserData(context, new XTAppData.onGetUserInfoListener() {
            @Override
            public void onSuccess(XTCustomerBean bean) {
                user[0] = bean;
            }
        });
        waitFor(() -> user[0] != null);
        return c;
    }

    /** Runs the main looper (network replies land there) until the condition holds, for at most 10 s. */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
