/*
 * Drives the phone top-up screen through its route under Robolectric, against the backend started
 * once per class. Each test waits for the six-value grid of the signed-in number's carrier before
 * acting. One test types an unsupported number and checks the reduced default grid, whose values
 * start nothing. The other taps a value, pays in the cashier, then checks the result extras, the
 * balance, the backend credit and the stored number history.
 */
package com.seldarel.xtapp_phonerecharge;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.next;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.payInCashier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_ticket.ServiceTestSupport;
import com.seldarel.xtlib_net.Bean.HistoryBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;

/** Phone top-up, from its route (the home grid's 充话费 and app://phone open it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class PhoneRechargeJobsTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        ServiceTestSupport.fresh();
    }

    /**
     * Reads the model at position i straight from the adapter, without inflating a cell view.
     */
    private static XTPhoneGoodItemModel cell(GridView grid, int i) {
        return (XTPhoneGoodItemModel) grid.getAdapter().getItem(i);
    }

    /** Types a number into the history popup the number opens, as the user would. */
    static void typeNumber(Activity a, String phone) {
        // The number field does not take typing itself. It opens a popup, the text goes into the
        // popup's own field, and idle() runs the work the screen posts in response.
        a.findViewById(R.id.etv_phone).performClick();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_phone)).setText(phone);
        idle();
    }

    @Test
    public void theNumbersCarrierSetsTheValuesAndAnUnsupportedNumberGetsTheDefaults() {
        customer("0", false);
        Activity a = route("/phoneRecharge/PhoneRechargeActivity", new Bundle());
        GridView grid = a.findViewById(R.id.gr_recharge);
        // Six values mean the carrier data for the signed-in number has loaded. The value at
        // position 2 has face id CM-100 and sale price 99.50.
        waitUntil(() -> grid.getCount() == 6);
        assertEquals("CM-100", cell(grid, 2).getGoodId());
        assertEquals("99.50", cell(grid, 2).getSalePrice());
        assertTrue(text(a, R.id.tv_phone_info).endsWith("移动)"));

        typeNumber(a, "17012345678");
        // An unsupported number replaces the carrier line with a notice and leaves five default
        // values, the first with face value 50.
        waitUntil(() -> "暂不支持此号码充值".equals(text(a, R.id.tv_phone_info)) && grid.getCount() == 5);
        assertEquals("50", cell(grid, 0).getFacePrice());
        // Tapping a default value starts no activity, so getNextStartedActivity returns null.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aTappedValueIsPaidInTheCashierAndTheNumberGoesIntoTheHistory() {
        String phone = customer("200", false);
        Activity a = route("/phoneRecharge/PhoneRechargeActivity", new Bundle());
        GridView grid = a.findViewById(R.id.gr_recharge);
        waitUntil(() -> grid.getCount() == 6);
        // Tapping position 2, the value that sells for 99.50, goes straight to the cashier.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        payInCashier();
        Intent result = next();
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals("[充值金额99.50元]", result.getSerializableExtra("list_info").toString());
        // 200 minus the 99.50 sale price leaves 100.50, while the backend credits the full 100.00
        // face value as airtime.
        assertEquals("100.50", balance());
        assertTrue(BackendServer.shared().admin("phoneCredit", "phone", phone).contains("\"airtime\":\"100.00\""));
        // The topped-up number is the newest history entry, at the end of the stored list.
        List<HistoryBean> history = XTSharedPrefsUtil.getPhoneHistory(app());
        assertEquals(phone, history.get(history.size() - 1).getPhone());
    }
}
