/*
 * Tests the cashier flows of the payment module: paying from the e-card with the pay password, a
 * wrong password, a short balance, coupons, the card sheet, the direct keypad and the result
 * pages. Before each test freshProcess resets the process state. Most tests then create a customer
 * with a chosen balance and an unpaid order, and open the cashier through PaymentManager.startPay,
 * the way a service's pay button does. The keypad and message dialogs are driven through
 * PayTestSupport. Money is checked through the card-info API, so a flow that fails must leave the
 * starting balance in place.
 */
package com.seldarel.xtapp_payment;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.xtapp_payment.activity.LivingExpensesSuccessNewActivity;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtapp_recharge.activity.LRechargeActivity;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.XTApiClient;

import com.seldarel.xtapp_dataengine.Data.XTApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import backend.BackendServer;

/** The cashier jobs, started as a service's pay button, the pay code and the result pages' callers start them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class PaymentJobsTest {

    @BeforeClass
    public static void server() {
        // Starts only once for the class; each test uses its own random customer.
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        // Resets the router, the bootstrap, the page stack and the loading dialog left over from
        // the previous test.
        freshProcess();
    }

    /** What a service's pay button does: PaymentManager.startPay with its type, price, lines and the order id. */
    private static Activity cashier(int type, String price, String orderId, String[] heard) {
        // The orderId in params is what onSuccess should report back, and heard[0] records that
        // id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Passes a single description line built from the order id, along with the type and price
        // the service would give.
        PaymentManager.getInstance().startPay(app(), type, price, new ArrayList<>(Arrays.asList("订单" + orderId)), params,
                new PaymentManager.PayCallback() {
                    @Override
                    public void onSuccess(String id, String desc, String payTime) {
                        heard[0] = id;
                    }
                });
        // started() waits for the next intent and builds that activity, which must be the cashier.
        Activity cashier = started();
        assertTrue(cashier instanceof PaymentCashierActivity);
        // Waits until the pay-way row's value contains "6210" before any test taps.
        waitUntil(() -> row(cashier, R.id.ll_pay_way).contains("6210"));
        return cashier;
    }

    /** The value column of a cashier row. */
    private static String row(Activity a, int id) {
        // Takes the row's second child as the value column; a row with fewer children gives null
        // and then a NullPointerException.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    @Test
    public void servicePayButtonOpensTheCashierAndThePayPasswordPaysFromTheCard() {
        String phone = customer("100", false);
        String orderId = order(phone, 16, "30", "洗车卡");
        String[] heard = new String[1];
        Activity cashier = cashier(16, "30", orderId, heard);
        // Reads the order title from the second child of the block next to the order-message row.
        assertEquals("洗车卡", ((TextView) ((ViewGroup) ((ViewGroup) cashier.findViewById(R.id.ll_ordermsg).getParent())
                .getChildAt(1)).getChildAt(1)).getText().toString());
        click(cashier, R.id.rl_pay);
        enterPayPwd(PAY_PWD);
        // The cashier finishes only after a successful payment, so heard[0] is set by then.
        waitUntil(cashier::isFinishing);
        assertEquals(orderId, heard[0]);
        // 100 minus 30 leaves 70.00 on the card.
        assertEquals("70.00", balance());
    }

    @Test
    public void wrongPayPasswordOffersTheForgotPageAndChargesNothing() {
        String phone = customer("100", false);
        Activity cashier = cashier(16, "30", order(phone, 16, "30", "洗车卡"), new String[1]);
        click(cashier, R.id.rl_pay);
        // Any code other than PAY_PWD is rejected; the btn_no choice leads to the forgot-password
        // page and the cashier stays open.
        enterPayPwd("000000");
        Dialog d = messageDialog();
        assertEquals("支付密码错误，请重试", content(d));
        press(d, R.id.btn_no);
        assertEquals("com.seldarel.xtapp_login.activity.LForgotPayPwdToCodeActivity", nextStarted());
        assertFalse(cashier.isFinishing());
        // Nothing was charged, so the balance is still 100.00.
        assertEquals("100.00", balance());
    }

    @Test
    public void shortBalanceLeadsToTopUp() {
        // A balance of 20 cannot cover 30; btn_sure on the message opens the top-up page and the
        // balance stays 20.00.
        String phone = customer("20", false);
        Activity cashier = cashier(16, "30", order(phone, 16, "30", "洗车卡"), new String[1]);
        click(cashier, R.id.rl_pay);
        enterPayPwd(PAY_PWD);
        Dialog d = messageDialog();
        assertEquals("余额不足，请重试", content(d));
        press(d, R.id.btn_sure);
        assertTrue(started() instanceof LRechargeActivity);
        assertEquals("20.00", balance());
    }

    @Test
    public void theFirstUsableCouponIsTakenOffTheAmountPaid() {
        String phone = customer("200", false);
        // The coupon is received before the cashier opens, so the cashier can pick it when it
        // loads.
        call(XTQueryBean.class, cb -> XTApiClient.receiveCoupons(null, "4", Arrays.asList("P4"), cb));
        Activity cashier = cashier(16, "120", order(phone, 16, "120", "洗车卡"), new String[1]);
        // The coupon row must show 3.00 in the opaque colour 0xFFA22327; paying 120 minus 3 from
        // 200 leaves 83.00.
        waitUntil(() -> row(cashier, R.id.ll_coupon).equals("3.00"));
        assertEquals(0xFFA22327, ((TextView) ((ViewGroup) cashier.findViewById(R.id.ll_coupon)).getChildAt(1)).getCurrentTextColor());
        click(cashier, R.id.rl_pay);
        enterPayPwd(PAY_PWD);
        waitUntil(cashier::isFinishing);
        assertEquals("83.00", balance());
    }

    @Test
    public void theECardStaysSelectableInTheCardSheetWhenShort() {
        // A balance of 10 is below the price of 30, yet the card row must hide its no-money marker
        // and still close the sheet when clicked.
        String phone = customer("10", false);
        Activity cashier = cashier(16, "30", order(phone, 16, "30", "洗车卡"), new String[1]);
        click(cashier, R.id.ll_pay_way);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView cards = sheet.findViewById(R.id.listview_card);
        waitUntil(() -> cards.getChildCount() == 1);
        View first = cards.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.tv_no_money).getVisibility());
        cards.performItemClick(first, 0, 0);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void openCashierGoesStraightToThePayPassword() {
        String phone = customer("300", false);
        String orderId = order(phone, 9, "120", "娱乐券");
        boolean[] paid = {false};
        // A bare Activity hosts openCashier, which shows the keypad directly with no cashier page;
        // paid becomes true only for this order's id.
        Activity ticket = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentManager.getInstance().openCashier(ticket, orderId, null, null, null, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String id, String desc, String payTime) {
                paid[0] = orderId.equals(id);
            }
        });
        enterPayPwd(PAY_PWD);
        waitUntil(() -> paid[0]);
        // 300 minus 120 leaves 180.00.
        assertEquals("180.00", balance());
    }

    @Test
    public void livingExpensesResultShowsTheAmountPaidAfterTheCoupon() {
        customer("0", false);
        // A PRICE of 100 with a couponPrice of 20 must show ¥80.00 paid, and the coupon line must
        // show -¥20.00.
        Intent intent = new Intent(app(), LivingExpensesSuccessNewActivity.class).putExtra("PRICE", "100")
                .putExtra("PAGEKEY_RESULT_ORDERID", "X1").putExtra("TYPE", 1).putExtra("LABLE", "家")
                .putExtra("PayMessage", "电子卡(0001)").putExtra("couponPrice", "20");
        Activity a = launch(intent);
        assertEquals("¥80.00", text(a, R.id.tv_money_pay));
        assertEquals("优惠券 -¥20.00", text(a, R.id.tv_coupon_price));
        assertEquals("家", text(a, R.id.tv_lable));
        // The coupon-offer panel appears only after its data loads.
        waitUntil(() -> a.findViewById(R.id.ll_getcoupon).getVisibility() == View.VISIBLE);
    }

    @Test
    public void paymentResultOffersTheCouponsThePaidOrderBrings() {
        customer("0", false);
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putString("money", "50");
        extras.putString("PARAM_phone", "13800000000");
        // Type 1 with a phone extra shows that number in the header and offers a 2.0 coupon.
        Activity a = route("/payment/RechargeResultNewActivity", extras);
        assertEquals("充值号码：13800000000", text(a, R.id.tv_phone));
        waitUntil(() -> a.findViewById(R.id.ll_getcoupon).getVisibility() == View.VISIBLE);
        assertTrue(text(a, R.id.tv_clew).contains("送您2.0元优惠券"));
    }

    @Test
    public void aShopPaymentResultOffersThatShopsCoupons() {
        customer("0", false);
        Bundle extras = new Bundle();
        // Type 8 with a merchantId shows that shop's 10.0 coupon.
        extras.putInt("type", 8);
        extras.putString("money", "50");
        extras.putString("merchantId", "1001");
        Activity a = route("/payment/RechargeResultNewActivity", extras);
        waitUntil(() -> a.findViewById(R.id.ll_getcoupon).getVisibility() == View.VISIBLE);
        assertTrue(text(a, R.id.tv_clew).contains("送您10.0元优惠券"));
    }
}
