/*
 * Drives the fuel-voucher screen through its route under Robolectric, against the backend started
 * once per class. The screen's list carries a header view with the first-buy offer above the
 * regular voucher rows. The helpers walk the view tree to find that header and to collect the
 * regular rows' plus buttons without the header's. Tests cover the rule that the two kinds of
 * voucher can't be mixed, payment for first-buy vouchers through the cashier, and the
 * nearby-stations page.
 */
package com.seldarel.xtapp_refueling;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.fetch;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.next;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.payInCashier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_ticket.ServiceTestSupport;
import com.seldarel.xtapp_refueling.View.RefuelingHeaderView;
import com.seldarel.xtapp_ticket.activity.LBaseH5Activity;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTOiarsBean;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Fuel vouchers, from their route (the home grid's 特惠加油 and app://oil open it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class RefuelingJobsTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        ServiceTestSupport.fresh();
    }

    private static Activity open() {
        Activity a = route("/refueling/RefuelingNewActivity", new Bundle());
        XTHRecyclerView list = a.findViewById(R.id.hcv_view);
        // The screen is ready once the adapter holds three data items and the header is in the
        // tree; header() returns null until then.
        waitUntil(() -> list.getAdapter().getDataCount() == 3 && header(a) != null);
        return a;
    }

    /**
     * Depth-first search for the first view that is an instance of cls, v itself included. Returns
     * null when nothing matches.
     */
    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View header(Activity a) {
        return find(a.findViewById(R.id.hcv_view), RefuelingHeaderView.class);
    }

    /** The plus buttons of the regular voucher rows on screen (not the header's). */
    private static List<View> rowAdds(View v, List<View> into) {
        // Stops at the header, so its plus button is never collected. Any other view with the plus
        // id is added in tree order.
        if (v instanceof RefuelingHeaderView) {
            return into;
        }
        if (v.getId() == R.id.img_add) {
            into.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            rowAdds(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void theFirstBuyOfferAndTheRegularVouchersExcludeEachOther() {
        customer("0", false);
        Activity a = open();
        // Adds one regular voucher from the first row, which brings the total to 100.00.
        rowAdds(a.findViewById(R.id.hcv_view), new ArrayList<>()).get(0).performClick();
        idle();
        assertEquals("¥100.00", text(a, R.id.tv_money));
        // With a regular voucher chosen, tapping the first-buy offer shows the exclusion dialog
        // and leaves the total at 100.00.
        header(a).findViewById(R.id.img_add).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("您已经选择了超值优惠，无法选择首购专享", ((TextView) d.findViewById(R.id.tv_nofirst)).getText().toString());
        assertEquals("¥100.00", text(a, R.id.tv_money));
    }

    @Test
    public void firstBuyVouchersArePaidAtTheTotalShownAndLandInTheWallet() {
        customer("500", false);
        Activity a = open();
        View add = header(a).findViewById(R.id.img_add);
        // Two taps on the header's plus add two first-buy vouchers, for a total of 180.00.
        add.performClick();
        add.performClick();
        idle();
        assertEquals("¥180.00", text(a, R.id.tv_money));
        a.findViewById(R.id.btn_buy).performClick();
        payInCashier();
        Intent result = next();
        assertEquals(2, result.getIntExtra("type", 0));
        // 500 minus the 180.00 total leaves 320.00. The screen then closes, and the backend's
        // voucher query returns both vouchers.
        assertEquals("320.00", balance());
        waitUntil(a::isFinishing);
        XTOiarsBean wallet = call(XTOiarsBean.class, cb -> XTApiClient.getOiars(null, "1", "0", "1", "10", cb));
        assertEquals(2, wallet.getList().size());
    }

    @Test
    public void nearbyStationsOpenTheStationsPage() throws Exception {
        Activity a = open();
        a.findViewById(R.id.iv_right).performClick();
        Activity page = started();
        assertTrue(page instanceof LBaseH5Activity);
        // The stations page's web view loads a backend URL. Fetching that URL directly shows that
        // the station list it serves includes the expected station.
        String loaded = shadowOf(((LBaseH5Activity) page).getWebView()).getLastLoadedUrl();
        assertTrue(fetch(loaded).contains("中国石油沈阳青年大街加油站"));
    }
}
