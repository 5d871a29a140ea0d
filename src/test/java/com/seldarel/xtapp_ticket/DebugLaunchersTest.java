/*
 * Checks each module's debug launcher activity against the backend started once per class. Three
 * launchers use the same button ids for logout and for opening their screen. One test loops over
 * launcher-and-target pairs and signs a customer in before each pass. The web-pages launcher has
 * its own buttons and gets a separate test, which includes a scan-result round trip into the QR
 * pay page.
 */
package com.seldarel.xtapp_ticket;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.Endpoints;
import com.seldarel.xtlib_net.config.UrlConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The modules' debug launchers (TestMainActivity of phone top-up, data packs, fuel vouchers and web pages). */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class DebugLaunchersTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        ServiceTestSupport.fresh();
    }

    @Test
    public void eachLauncherOpensItsScreenAndLogsOutWhileLoggedIn() {
        // Each pair is a launcher class and the activity its open button must start.
        Class<?>[][] launchers = {
                {com.seldarel.xtapp_phonerecharge.debug.TestMainActivity.class, com.seldarel.xtapp_phonerecharge.activity.PhoneRechargeActivity.class},
                {com.seldarel.xtapp_phoneflow.debug.TestMainActivity.class, com.seldarel.xtapp_phoneflow.activity.PhoneFlowActivity.class},
                {com.seldarel.xtapp_refueling.debug.TestMainActivity.class, com.seldarel.xtapp_refueling.activity.RefuelingNewActivity.class}};
        for (Class<?>[] l : launchers) {
            // Signs in again on every pass, because the previous pass ended by logging out.
            customer("0", false);
            @SuppressWarnings("unchecked")
            Activity launcher = Robolectric.buildActivity((Class<? extends Activity>) l[0]).setup().get();
            View logout = launcher.findViewById(R.id.btn_logout);
            // The logout button is visible while signed in. The launcher's class name labels the
            // assertion if it fails.
            assertEquals(l[0].getName(), View.VISIBLE, logout.getVisibility());
            click(launcher, R.id.btn_car);
            assertEquals(l[1].getName(), next().getComponent().getClassName());
            // Logging out empties the stored token and hides the logout button at once.
            click(launcher, R.id.btn_logout);
            assertEquals("", XTSharedPrefsUtil.readToken());
            assertEquals(View.GONE, logout.getVisibility());
        }
    }

    @Test
    public void theWebPagesLauncherOpensEachEntryAndAScannedMerchant() {
        customer("0", false);
        Activity launcher = Robolectric.buildActivity(com.seldarel.xtapp_ticket.debug.TestMainActivity.class).setup().get();
        click(launcher, R.id.btn_car);
        // The first two buttons open a web page, with their configured URL in the weburl extra.
        assertEquals(UrlConfig.dimTicketUrl, next().getStringExtra("weburl"));
        click(launcher, R.id.btn_fir);
        assertEquals(Endpoints.bbslIndex, next().getStringExtra("weburl"));
        click(launcher, R.id.btn_jd);
        assertEquals("com.seldarel.xtapp_ticket.activity.LJDShopActivity", next().getComponent().getClassName());
        click(launcher, R.id.btn_qr);
        // Returns the scan request with result code 161 and a merchant URL. The launcher then
        // opens the QR pay page with that same URL.
        Intent scan = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(scan, 161, new Intent().putExtra("qr_scan_result", "https://merchant-pay.example/p?mch_id=1002"));
        Intent pay = next();
        assertEquals("com.seldarel.xtapp_ticket.activity.LQRPayActivity", pay.getComponent().getClassName());
        assertEquals("https://merchant-pay.example/p?mch_id=1002", pay.getStringExtra("weburl"));
    }
}
