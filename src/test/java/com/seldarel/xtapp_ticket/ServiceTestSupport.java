package com.seldarel.xtapp_ticket;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtlib_net.request.NetManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Steps the service and web page job tests share: paying in the cashier, the next screen's intent, a page fetch. */
public final class ServiceTestSupport {

    private ServiceTestSupport() {
    }

    /** A new process for each test: PayTestSupport's resets, and the network layer's context (the stored user). */
    public static void fresh() throws Exception {
        freshProcess();
        Field context = NetManager.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(NetManager.getInstance(), app());
    }

    /** The cashier the pay button opened, paid from the e-card with the pay password. */
    public static void payInCashier() {
        Activity cashier = started();
        assertTrue(cashier instanceof PaymentCashierActivity);
        waitUntil(() -> ((TextView) ((ViewGroup) cashier.findViewById(R.id.ll_pay_way)).getChildAt(1)).getText().length() > 0);
        click(cashier, R.id.rl_pay);
        enterPayPwd(PAY_PWD);
        waitUntil(cashier::isFinishing);
    }

    /** The intent of the next screen the app opens. */
    public static Intent next() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** What the server answers to a GET of the address, as a web page would load it (the body, or the error body). */
    public static String fetch(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
