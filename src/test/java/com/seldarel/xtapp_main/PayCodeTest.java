/*
 * Drives the pay code screen end to end against the backend server. Each test logs in a new
 * customer with a chosen e-card balance, routes to the screen, and decodes the pay code from the
 * QR bitmap shown. It then has the backend charge that code as a merchant would, or taps through
 * the screen's menus and dialogs. Checks cover the text shown, the activities started and their
 * extras, and the balance read back through the API. The fields payCode, b and code are filled by
 * open and read by the later steps of the same test.
 */
package com.seldarel.xtapp_main;

import static com.seldarel.xtapp_main.MainTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_main.ViewModel.PayCodeViewModel;
import com.seldarel.xtapp_main.activity.BarCodeActivity;
import com.seldarel.xtapp_main.databinding.QrCodeBinding;
import com.seldarel.xtapp_main.activity.PayCodeActivity;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The pay code jobs, from the pay code screen the home popup opens (route /main/PayCodeActivity). */
@RunWith(RobolectricTestRunner.class)
public class PayCodeTest {

    /**
     * The pay code activity under test, set either by open or by the resume test, which builds the
     * activity itself.
     */
    private Activity payCode;
    /**
     * The activity's data binding, used to reach the QR image, the masked number label and the
     * card type label without view lookups.
     */
    private QrCodeBinding b;
    /**
     * The code decoded from the QR image when the screen opened; charge hands it to the backend as
     * the merchant's scan, and later steps compare the screen against it.
     */
    private String code;

    /**
     * The backend is started once for the class; tests don't clash on it because each makes a
     * customer with a random phone number.
     */
    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        // Runs before each test so the router, the bootstrap and the page stack belong to this
        // test's Application before a customer is created.
        freshProcess();
    }

    /**
     * The customer is logged in before routing, so the token and pay-code secret are stored by the
     * time the screen asks for a code. The decode waits until the image holds a BitmapDrawable,
     * because shownCode casts the drawable to one and would fail on a placeholder.
     */
    private void open(String bal) throws Exception {
        customer(bal);
        payCode = route("/main/PayCodeActivity");
        b = (QrCodeBinding) ((PayCodeActivity) payCode).getBindingVM();
        waitUntil(() -> b.imgQrcode.getDrawable() instanceof BitmapDrawable);
        code = shownCode(b.imgQrcode);
    }

    /**
     * Returns the admin endpoint's raw JSON reply; tests search it for an orderStatus value rather
     * than parsing it.
     */
    private static String charge(String code, String amount) {
        return BackendServer.shared().admin("payCodeCharge", "code", code, "amount", amount);
    }

    @Test
    public void merchantChargeIsPaidAndShowsTheResult() throws Exception {
        open("100.00");
        // The label shows only the first four characters of the code, then a mask and a prompt to
        // reveal the rest.
        assertEquals(code.substring(0, 4) + " ****** 查看数字", b.tvBarcode.getText().toString());
        // A 12.50 charge against 100.00 settles at once with orderStatus 9. The screen then starts
        // the result page with money 12.50 and type 8 and finishes itself, leaving 100.00 − 12.50
        // = 87.50.
        assertTrue(charge(code, "12.50").contains("\"orderStatus\":9"));
        Intent result = next();
        assertEquals("com.seldarel.xtapp_payment.activity.RechargeResultNewActivity", result.getComponent().getClassName());
        assertEquals("12.50", result.getStringExtra("money"));
        assertEquals(8, result.getIntExtra("type", 0));
        assertTrue(payCode.isFinishing());
        assertEquals("87.50", balance());
    }

    @Test
    public void shortBalanceOffersARecharge() throws Exception {
        open("5.00");
        // Against 5.00 the 12.50 charge can't be paid, so no result page starts; a message dialog
        // shows instead, and its confirm button leads to the recharge screen.
        charge(code, "12.50");
        Dialog d = messageDialog();
        assertEquals("云商电子卡余额不足，请立即充值", content(d));
        d.findViewById(R.id.btn_sure).performClick();
        assertEquals("com.seldarel.xtapp_recharge.activity.LRechargeActivity", next().getComponent().getClassName());
    }

    @Test
    public void largeChargeIsConfirmedWithThePayPassword() throws Exception {
        open("300.00");
        // A 150.00 charge answers orderStatus 200 and waits for the pay password. Typing PAY_PWD,
        // the one customer set, completes it and leaves 300.00 − 150.00 = 150.00.
        assertTrue(charge(code, "150.00").contains("\"orderStatus\":200"));
        enterPayPwd(PAY_PWD);
        Intent result = next();
        assertEquals("150.00", result.getStringExtra("money"));
        assertEquals("150.00", balance());
    }

    @Test
    public void cardDialogListsThePayingCards() throws Exception {
        open("20.00");
        // The card list fills after the dialog shows, so the test waits for exactly one row, the
        // e-card with its 20.00 balance; picking it sets the label to the e-card.
        click(payCode, R.id.tv_card_type);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview_card) != null);
        ListView cards = ShadowDialog.getLatestDialog().findViewById(R.id.listview_card);
        waitUntil(() -> cards.getChildCount() == 1);
        assertEquals("¥20.00", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        assertTrue(b.tvCardType.getText().toString().startsWith("电子卡("));
    }

    @Test
    public void aPickedCardStaysSelectedWhenTheScreenResumes() throws Exception {
        // Opened without open, so the test keeps the ActivityController it needs to pause and
        // resume the screen.
        customer("20.00");
        String no = "8888000000000009";
        // Binds a physical card by the API with values derived from its number: "1234" plus the
        // last two digits and the last three digits, here 123409 and 009. The card dialog then
        // lists two rows, and the test picks row 1.
        call((RequestCallback<Object> cb) -> XTApiClient.getBindEntityCard(null, no, "1234" + no.substring(14), no.substring(13), cb));
        ARouter.getInstance().build("/main/PayCodeActivity").navigation();
        ActivityController<PayCodeActivity> screen = Robolectric.buildActivity(PayCodeActivity.class, next()).setup();
        payCode = screen.get();
        b = (QrCodeBinding) screen.get().getBindingVM();
        waitUntil(() -> b.imgQrcode.getDrawable() instanceof BitmapDrawable);
        click(payCode, R.id.tv_card_type);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview_card) != null);
        ListView cards = ShadowDialog.getLatestDialog().findViewById(R.id.listview_card);
        waitUntil(() -> cards.getChildCount() == 2);
        cards.performItemClick(cards.getChildAt(1), 1, 0);
        assertEquals("新天储值卡(" + no + ")", b.tvCardType.getText().toString());
        // Holds the view model's card list LiveData and its current value. The wait after resume
        // compares by identity, so it ends only once the list has been reloaded, and the label is
        // checked after that reload.
        LiveData<?> list = ViewModelProviders.of(screen.get()).get(PayCodeViewModel.class).getMorecardData();
        Object before = list.getValue();
        screen.pause().resume();
        waitUntil(() -> list.getValue() != before);
        assertEquals("新天储值卡(" + no + ")", b.tvCardType.getText().toString());
    }

    @Test
    public void qrEnlargesAndTheMenuRenewsTheCodeOrOpensTheHelp() throws Exception {
        open("0.00");
        click(payCode, R.id.img_qrcode);
        // Tapping the QR shows an enlarged copy in a popup window, and a tap on the popup's
        // content dismisses it.
        android.widget.PopupWindow qr = shadowOf(app()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        qr.getContentView().performClick();
        assertTrue(!qr.isShowing());
        Thread.sleep(1100);
        click(payCode, R.id.img_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_pickPhoto).performClick();
        // bt_pickPhoto in the more menu renews the code; each round re-decodes the image until it
        // no longer matches the code read at open.
        waitUntil(() -> !code.equals(shownCode(b.imgQrcode)));
        click(payCode, R.id.img_more);
        // bt_takePhoto starts the help page, passing the pay code Q&A address as weburl.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_takePhoto).performClick();
        assertEquals(com.seldarel.xtlib_net.config.UrlConfig.paymentCodeQaUrl, next().getStringExtra("weburl"));
    }

    @Test
    public void barcodeEnlargesAfterTheNotice() throws Exception {
        open("0.00");
        // The barcode tap first shows the anti-fraud notice. Only confirming it starts
        // BarCodeActivity, which shows the full code, and a tap on its root view finishes it.
        click(payCode, R.id.img_barcode);
        Dialog d = messageDialog();
        assertEquals("付款码仅供付款，为防诈骗，请勿转发他人。", content(d));
        d.findViewById(R.id.btn_sure).performClick();
        Activity bar = launch(next());
        assertTrue(bar instanceof BarCodeActivity);
        assertEquals(code, text(bar, R.id.tv_barcode));
        click(bar, R.id.rootView);
        assertTrue(bar.isFinishing());
    }

    @Test
    public void scanFromThePayCodeOpensTheMerchantPage() throws Exception {
        open("0.00");
        // tv_scan starts the scanner for a result, and scan feeds it a QR holding the URL. The
        // returned text makes the pay code screen start the QR pay page with that URL as weburl
        // and finish itself.
        click(payCode, R.id.tv_scan);
        scan(payCode, "https://shop.merchant.example/pay?m=7");
        Intent page = next();
        assertEquals("com.seldarel.xtapp_ticket.activity.LQRPayActivity", page.getComponent().getClassName());
        assertEquals("https://shop.merchant.example/pay?m=7", page.getStringExtra("weburl"));
        assertTrue(payCode.isFinishing());
    }
}
