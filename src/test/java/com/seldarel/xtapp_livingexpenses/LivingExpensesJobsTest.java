/*
 * Robolectric tests for the utility bill screens. They cover the pay accounts list, manage and
 * delete, adding and editing an account, the city picker, paying a bill through the cashier, and
 * the debug launcher. They lean on the payment test helpers: a customer with a card balance,
 * call() to wait on an API callback, and waitUntil, launch, route, press and balance. Accounts are
 * set up through XTApiClient before a screen opens. The result is then read back through the same
 * client or from the screen's views, toasts and popups.
 */
package com.seldarel.xtapp_livingexpenses;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_livingexpenses.activity.AddAccountActivity;
import com.seldarel.xtapp_livingexpenses.activity.LCityListActivity;
import com.seldarel.xtapp_livingexpenses.activity.LivingExpensesSecondActivity;
import com.seldarel.xtapp_livingexpenses.activity.PublicExpensesActivity;
import com.seldarel.xtapp_livingexpenses.debug.TestMainActivity;
import com.seldarel.xtapp_payment.activity.LivingExpensesSuccessNewActivity;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtlib_base.view.customeView.DLMaterialTabLayout;
import com.seldarel.xtlib_net.Bean.XTPayAccountsBean;
import com.seldarel.xtlib_net.Bean.XTPayBillBean;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_net.Model.XTPayAccountItemModel;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The utility bill jobs, each started where the app starts it: the home route, or a screen with its extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class LivingExpensesJobsTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        freshProcess();
        // The GPS provider is switched on, and the property places the device in 沈阳市, whose
        // companies the add form offers.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        System.setProperty("xt.location", "41.80,123.43,沈阳市,和平区,南京北街");
    }

    /** Adds the household at this customer number of the company as a pay account of the type. */
    private static String account(String type, String customerNum, String pCode, String aCode) {
        // call() waits for the API callback and returns its bean; the new account's id is what the
        // bill screen takes as PARAM_payAccountId.
        return call(XTPayBillBean.class, cb -> XTApiClient.addPayAccount(null, type, customerNum, pCode, aCode, XTPayBillBean.class, cb))
                .getPayAccountId();
    }

    private static java.util.List<XTPayAccountItemModel> accounts(String type) {
        return call(XTPayAccountsBean.class, cb -> XTApiClient.getPayAccounts(null, type, cb)).getList();
    }

    private static Activity accountsScreen() {
        return route("/expernses/PublicExpensesActivity", new Bundle());
    }

    @Test
    public void theAccountsOfAUtilityAreListed() {
        customer("0", false);
        account("1", "24010001", "W2401", "24");
        Activity screen = accountsScreen();
        // Rows appear only after the list loads from the server, so the test waits for the label
        // view to exist.
        waitUntil(() -> screen.findViewById(R.id.tv_lable) != null);
        assertEquals("我家", text(screen, R.id.tv_lable));
        assertEquals("24010001 | *阳市和平区南京北街1号", text(screen, R.id.tv_address));
    }

    @Test
    public void manageModeSwapsTheArrowForEditAndDelete() {
        customer("0", false);
        account("1", "24010001", "W2401", "24");
        Activity screen = accountsScreen();
        waitUntil(() -> screen.findViewById(R.id.ll_manager) != null);
        click(screen, R.id.tv_manager);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_manager).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.img_goto).getVisibility());
    }

    @Test
    public void aConfirmedDeleteRemovesTheAccount() {
        customer("0", false);
        account("1", "24010001", "W2401", "24");
        Activity screen = accountsScreen();
        waitUntil(() -> screen.findViewById(R.id.tv_delete) != null);
        click(screen, R.id.tv_manager);
        click(screen, R.id.tv_delete);
        press(messageDialog(), R.id.btn_sure);
        // The row's delete view disappears once the list reloads without the account.
        waitUntil(() -> screen.findViewById(R.id.tv_delete) == null);
        assertTrue(accounts("1").isEmpty());
    }

    @Test
    public void aNewAccountIsFoundByItsCustomerNumberInTheLocatedCity() {
        customer("0", false);
        Activity screen = accountsScreen();
        click(screen, R.id.iv_right);
        Activity add = started();
        assertTrue(add instanceof AddAccountActivity);
        // The located city fills in its water company by itself.
        waitUntil(() -> text(add, R.id.textView33).equals("沈阳水务集团"));
        assertEquals("沈阳", text(add, R.id.tv_city));
        ((EditText) add.findViewById(R.id.textView46)).setText("99999999");
        click(add, R.id.button);
        // An unknown customer number raises a toast and keeps the form open for another try.
        waitUntil(() -> "未查询到该用户编号，请核实后重试".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.textView46)).setText("24010002");
        click(add, R.id.button);
        Activity bill = started();
        assertTrue(bill instanceof LivingExpensesSecondActivity);
        // A found number saves the account, opens its bill with the new id and finishes the form.
        assertEquals(accounts("1").get(0).getPayAccountId(), bill.getIntent().getStringExtra("PARAM_payAccountId"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void editingAnAccountSavesTheCityAndCompanyPickedOnTheForm() {
        customer("0", false);
        account("3", "24010001", "G2401", "24");
        Activity edit = launch(new Intent(app(), AddAccountActivity.class).putExtra("type", 3).putExtra("data", accounts("3").get(0)));
        // the saved city's companies load first; picking before they arrive lets them take the new city's place
        waitUntil(() -> android.arch.lifecycle.ViewModelProviders.of((android.support.v4.app.FragmentActivity) edit)
                .get(com.seldarel.xtapp_livingexpenses.viewModel.AddAccountViewModel.class).getCompanies().getValue() != null);
        click(edit, R.id.ll_city);
        // The city screen is taken from the queue without being started, so its answer is
        // delivered by hand through receiveResult, using the 303 code the city grid sets.
        Intent cityPick = shadowOf(app()).getNextStartedActivity();
        assertEquals(LCityListActivity.class.getName(), cityPick.getComponent().getClassName());
        XTCityItemModel anshan = new XTCityItemModel();
        anshan.setACode("26");
        anshan.setAName("鞍山");
        shadowOf(edit).receiveResult(cityPick, 303, new Intent().putExtra("data", anshan));
        // The new city's gas company replaces the one loaded for the saved city.
        waitUntil(() -> text(edit, R.id.textView33).equals("鞍山市燃气公司"));
        ((EditText) edit.findViewById(R.id.textView46)).setText("26010001");
        click(edit, R.id.button);
        assertTrue(started() instanceof LivingExpensesSecondActivity);
        XTPayAccountItemModel saved = accounts("3").get(0);
        // The saved account carries the codes of the newly picked city and company.
        assertEquals("G2601", saved.getPCode());
        assertEquals("26", saved.getACode());
    }

    @Test
    public void aCityIsPickedFromTheGridUnderTheLocatedCity() {
        customer("0", false);
        System.setProperty("xt.location", "38.91,121.61,大连市,中山区,人民路");
        Activity cities = launch(new Intent(app(), LCityListActivity.class).putExtra("type", 2));
        waitUntil(() -> text(cities, R.id.tv_location_city).equals("大连市"));
        GridView grid = cities.findViewById(R.id.gv_gridview);
        // The grid is loaded once it holds numColumns + 3 entries; the entry at numColumns + 2 is
        // the one expected to return 鞍山.
        waitUntil(() -> grid.getAdapter().getCount() == grid.getNumColumns() + 3);
        int anshan = grid.getNumColumns() + 2;
        grid.performItemClick(null, anshan, grid.getAdapter().getItemId(anshan));
        assertEquals(303, shadowOf(cities).getResultCode());
        assertEquals("鞍山", ((XTCityItemModel) shadowOf(cities).getResultIntent().getSerializableExtra("data")).getAName());
    }

    @Test
    public void withoutALocationTheCityHeaderSaysSo() {
        customer("0", false);
        System.clearProperty("xt.location");
        Activity cities = launch(new Intent(app(), LCityListActivity.class).putExtra("type", 1));
        waitUntil(() -> text(cities, R.id.tv_location_city).equals("无法定位您所在城市，请稍后再试"));
    }

    @Test
    public void theBillIsShownAndPaidThroughTheCashier() {
        // The card holds 100 and 60 is paid, leaving 40.00. The bill owed 56.30, so arrears go to
        // 0.00 and the account keeps 60 − 56.30 = 3.70.
        customer("100", false);
        String id = account("1", "24010001", "W2401", "24");
        Activity bill = launch(new Intent(app(), LivingExpensesSecondActivity.class).putExtra("type", 1)
                .putExtra("PARAM_payAccountId", id).putExtra("customerNum", "24010001").putExtra("lable", "我家"));
        waitUntil(() -> text(bill, R.id.tv_qprice).equals("¥56.30"));
        assertEquals("*伟", text(bill, R.id.tv_name));
        EditText amount = bill.findViewById(R.id.et_price);
        amount.setText("29.999");
        // The amount field keeps at most two decimals, so "29.999" becomes "29.99".
        assertEquals("29.99", amount.getText().toString());
        click(bill, R.id.tv_button);
        // Amounts under 30 are refused with a toast before the cashier opens.
        assertEquals("最低缴费金额30元", ShadowToast.getTextOfLatestToast());
        amount.setText("60");
        click(bill, R.id.tv_button);
        Activity cashier = started();
        assertTrue(cashier instanceof PaymentCashierActivity);
        click(cashier, com.seldarel.xtapp_payment.R.id.rl_pay);
        enterPayPwd(PAY_PWD);
        assertTrue(started() instanceof LivingExpensesSuccessNewActivity);
        assertEquals("40.00", balance());
        XTPayBillBean after = call(XTPayBillBean.class, cb -> XTApiClient.getPayBill(null, id, XTPayBillBean.class, cb));
        assertEquals("0.00", after.getArrearage());
        assertEquals("3.70", after.getBalance());
    }

    @Test
    public void aBillThatCannotBeFoundSaysSoAndLeadsBack() {
        customer("0", false);
        // No account with this id exists, so the screen shows a popup with the failure and
        // finishes when it is acknowledged.
        Activity bill = launch(new Intent(app(), LivingExpensesSecondActivity.class).putExtra("type", 1)
                .putExtra("PARAM_payAccountId", "PA0"));
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("账号信息查询失败", ((android.widget.TextView) popup.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("缴费账户不存在", ((android.widget.TextView) popup.findViewById(R.id.tv_msg2)).getText().toString());
        popup.findViewById(R.id.tv_tongyi).performClick();
        assertTrue(bill.isFinishing());
    }

    @Test
    public void theDebugLauncherOpensTheUtilityOfItsButton() {
        customer("0", false);
        Activity launcher = launch(new Intent(app(), TestMainActivity.class));
        click(launcher, R.id.btn_dian);
        Activity screen = started();
        assertTrue(screen instanceof PublicExpensesActivity);
        // The debug button opens the accounts screen with tab 1 selected.
        assertEquals(1, ((DLMaterialTabLayout) screen.findViewById(R.id.tl_tablayout)).getSelectedTabPosition());
    }
}
