/*
 * Robolectric tests of the traffic fines screens, each opened where the app opens it: the check
 * screen through its route, later screens with the extras they expect. Each test starts a fresh
 * process and a customer, then usually queries a plate through the API, which saves that car for
 * the check screen to list. The query quota is a server setting that one test lowers and puts back
 * to 10 in a finally block, so the other tests keep seeing 9 queries left after their one query.
 * Screens are read through their text views, and the plate keyboard is driven with real touch
 * events.
 */
package com.seldarel.xtapp_car_illegal;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.seldarel.xtapp_car_illegal.activity.LPeccancyAddCarActivity;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyOrderActivity;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyOwnerMsgActivity;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyPayActivity;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyResultActivity;
import com.seldarel.xtapp_car_illegal.view.XKeyboardView;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtlib_net.Bean.XTPeccancyCarBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;

/** The traffic fines jobs, each started where the app starts it: the home route, or a screen with its extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class CarIllegalJobsTest {

    /** The authority holds two payable violations (200 and 150, no points) and one with 3 points for this plate. */
    private static final String PLATE = "辽A12345";
    /** The same records, for the one test that pays them. */
    private static final String PAID_PLATE = "辽B12345";
    /**
     * The owner's ID number; its last character is an X, which the owner form only accepts in the
     * last place.
     */
    private static final String ID_CARD = "11010119900307002X";

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /**
     * Queries the authority with engine number 123456 and VIN 654321; each call uses one of the
     * month's queries.
     */
    private static XTPeccancyInfoBean query(String plate) {
        return call(XTPeccancyInfoBean.class, cb -> XTApiClient.getPeccancyInfo(null, plate, "123456", "654321", cb));
    }

    /**
     * Saves owner details on the server, so the paying order has an owner without going through
     * the owner form.
     */
    private static void saveOwner(String plate) {
        call(XTPeccancyOwnerBean.class, cb -> XTApiClient.getPeccancyOwner(null, plate, "王五", "13912345678", ID_CARD, cb));
    }

    private static Activity checkScreen() {
        return route("/peccancy/LPeccancyCheckActivity", new Bundle());
    }

    /**
     * Opens the pay screen with the plate and the query result, as the result screen passes them.
     */
    private static Activity payScreen(XTPeccancyInfoBean info) {
        return launch(new Intent(app(), LPeccancyPayActivity.class).putExtra("carNo", PLATE).putExtra("data", info));
    }

    /** Presses a key of the plate keyboard the way a finger does. */
    private static void tap(XKeyboardView keyboard, String label) {
        // Keys are matched by label text; a key with no label never matches.
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                // Touching the key's centre keeps the hit inside the key bounds; the up event 50
                // ms after the down makes a tap, not a long press.
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                keyboard.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        // Failing here names the missing label instead of tapping nothing and failing later.
        throw new AssertionError("no key " + label);
    }

    /** Whether a text view under the view shows this text. */
    private static boolean shows(android.view.View v, String text) {
        // A text view shows the text only when it equals it exactly; nested groups are searched
        // depth-first and the first hit returns true.
        if (v instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void savedCarsListWithTheirFinesAndTheQueriesLeft() {
        // A balance of 0 is enough, since no test here except the paying one spends money.
        customer("0", false);
        query(PLATE);
        Activity check = checkScreen();
        // The saved car row appears only after the check screen loads, so the test waits for its
        // views.
        waitUntil(() -> check.findViewById(R.id.tv_number) != null);
        assertEquals(PLATE, text(check, R.id.tv_number));
        assertEquals("3", text(check, R.id.tv_count));
        // Three violations, 200 and 150 payable plus 200 more for the one with 3 points, total
        // 550.00.
        assertEquals("550.00元", text(check, R.id.tv_money));
        assertEquals("3", text(check, R.id.tv_grade));
        // With the quota at 10, the single query above leaves 9.
        assertEquals("9次", footerCount(check));
    }

    @Test
    public void withNoSavedCarTheAddCarScreenOpensInstead() {
        customer("0", false);
        Activity check = checkScreen();
        assertTrue(started() instanceof LPeccancyAddCarActivity);
        // With no saved car the check screen hands over to the add car screen and finishes itself.
        assertTrue(check.isFinishing());
    }

    @Test
    public void aUsedUpMonthlyQuotaClosesTheScreen() {
        customer("0", false);
        // A quota of 1 is used up by the query on the next line, so the check screen finds 0 left.
        BackendServer.shared().setting("peccancyQueries", "1");
        try {
            query(PLATE);
            Activity check = checkScreen();
            android.app.Dialog d = messageDialog();
            assertEquals("您本月查询次数剩余0，请下个月重试", content(d));
            press(d, com.seldarel.xtapp_payment.R.id.btn_sure);
            assertTrue(check.isFinishing());
        } finally {
            // Puts the quota back even if an assertion fails, since the setting lives on the
            // server.
            BackendServer.shared().setting("peccancyQueries", "10");
        }
    }

    @Test
    public void deletingASavedCarRemovesIt() {
        customer("0", false);
        query(PLATE);
        Activity check = checkScreen();
        waitUntil(() -> check.findViewById(R.id.tv_delete) != null);
        click(check, R.id.tv_delete);
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The delete runs on the server, so the car list is fetched again until it comes back
        // empty.
        waitUntil(() -> call(XTPeccancyCarBean.class, cb -> XTApiClient.getPeccancyCar(null, cb)).getList().isEmpty());
    }

    @Test
    public void tappingASavedCarQueriesItAndShowsTheResult() {
        customer("0", false);
        query(PLATE);
        Activity check = checkScreen();
        waitUntil(() -> check.findViewById(R.id.rl_item) != null);
        click(check, R.id.rl_item);
        Activity result = started();
        assertTrue(result instanceof LPeccancyResultActivity);
        assertEquals(PLATE, text(result, R.id.tv_header_carno));
        // Two of the three violations are payable; the one with points is not counted.
        assertEquals("有2笔可代缴违章", text(result, R.id.tv_pay_num));
    }

    /**
     * Child 1 of the list is taken as the footer and its second child as the count text; before it
     * exists the result is an empty string.
     */
    private static String footerCount(Activity check) {
        android.view.ViewGroup footer = (android.view.ViewGroup) ((android.widget.ListView) check.findViewById(R.id.listView_check_peccancy))
                .getChildAt(1);
        return footer == null ? "" : ((android.widget.TextView) footer.getChildAt(1)).getText().toString();
    }

    @Test
    public void aNewCarTypedOnThePlateKeyboardIsQueried() {
        customer("0", false);
        checkScreen();
        Activity add = started();
        XKeyboardView keyboard = add.findViewById(R.id.view_keyboard);
        // Typing 5, deleting it and typing it again checks that delete removes the last character,
        // still giving 辽A12345.
        for (String key : new String[]{"辽", "A", "1", "2", "3", "4", "5", "删除", "5"}) {
            tap(keyboard, key);
        }
        assertEquals(PLATE, text(add, R.id.tv_carNum));
        ((EditText) add.findViewById(R.id.et_engine_number)).setText("123456");
        ((EditText) add.findViewById(R.id.et_vin)).setText("65432");
        // A five-character VIN is refused with a toast, and only the six-character one goes on to
        // the query.
        click(add, R.id.btn_confirm);
        assertEquals("请输入完整的车架号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_vin)).setText("654321");
        click(add, R.id.btn_confirm);
        Activity result = started();
        assertTrue(result instanceof LPeccancyResultActivity);
        // The new car's query finds all three violations, the one with points included.
        assertEquals("未处理 3 条", text(result, R.id.tv_header_count));
    }

    @Test
    public void theResultLeadsToPayingThePayableViolations() {
        customer("0", false);
        XTPeccancyInfoBean info = query(PLATE);
        Activity result = launch(new Intent(app(), LPeccancyResultActivity.class).putExtra("key_carno", PLATE).putExtra("data", info));
        // The result list fills after loading, so the test waits for a violation's 未扣分 (no points)
        // text.
        waitUntil(() -> shows(result.getWindow().getDecorView(), "未扣分"));
        assertTrue(shows(result.getWindow().getDecorView(), "机动车违反规定停放、临时停车，妨碍其他车辆、行人通行的"));
        click(result, R.id.tv_button);
        Activity pay = started();
        assertTrue(pay instanceof LPeccancyPayActivity);
        assertEquals(PLATE, pay.getIntent().getStringExtra("carNo"));
    }

    @Test
    public void tickingViolationsTotalsFinesAndFeesAndAnOwnerIsAskedFirst() {
        customer("0", false);
        Activity pay = payScreen(query(PLATE));
        waitUntil(() -> pay.findViewById(R.id.rl_check) != null);
        click(pay, R.id.rl_check);
        // Ticking selects one of the two payable fines, the 200 one.
        waitUntil(() -> shows(pay.getWindow().getDecorView(), "可缴费的违章（已选1笔/共2笔）"));
        assertEquals("服务费：¥10.00", text(pay, R.id.tv_server_price));
        // Fine 200 plus service fee 10 makes the 210 total.
        assertEquals("总计：¥210.00", text(pay, R.id.tv_total_price));
        click(pay, R.id.tv_button);
        // With no owner saved yet, paying opens the owner form first, with the plate passed on.
        Activity owner = started();
        assertTrue(owner instanceof LPeccancyOwnerMsgActivity);
        assertEquals(PLATE, owner.getIntent().getStringExtra("CARDNUM"));
    }

    @Test
    public void aViolationWithPointsCannotBeTicked() {
        customer("0", false);
        Activity pay = payScreen(query(PLATE));
        waitUntil(() -> pay.findViewById(R.id.rl_check) != null);
        RecyclerView list = pay.findViewById(R.id.lv_listview);
        // The points violation sits further down, so the list is scrolled to bind its row before
        // it is found by text.
        list.scrollBy(0, 2000);
        ArrayList<View> found = new ArrayList<>();
        pay.getWindow().getDecorView().findViewsWithText(found, "机动车违反禁止标线指示的", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent().getParent()).performClick();
        idle();
        // Scrolling back brings the tick control and totals into view again.
        list.scrollBy(0, -2000);
        click(pay, R.id.rl_check);
        // Tapping the points row added nothing: the count and the 210 total match the test that
        // ticks only the payable fine.
        waitUntil(() -> shows(pay.getWindow().getDecorView(), "可缴费的违章（已选1笔/共2笔）"));
        assertEquals("总计：¥210.00", text(pay, R.id.tv_total_price));
    }

    @Test
    public void ownerDetailsSavedShowOnThePayScreen() {
        customer("0", false);
        Activity pay = payScreen(query(PLATE));
        click(pay, R.id.tv_owner_add);
        Activity owner = started();
        ((EditText) owner.findViewById(R.id.et_name)).setText("王五");
        ((EditText) owner.findViewById(R.id.et_phone)).setText("13912345678");
        EditText idCard = owner.findViewById(R.id.et_idcard);
        // A leading X is refused and the field stays empty.
        idCard.setText("X" + ID_CARD.substring(0, 17));
        assertEquals("", idCard.getText().toString());
        idCard.setText(ID_CARD.substring(0, 17));
        // X is accepted as the eighteenth character, completing the number.
        idCard.append("X");
        click(owner, R.id.btn_confirm);
        // The owner form finishes once the owner is saved, and the pay screen then shows it.
        waitUntil(owner::isFinishing);
        assertEquals("王五", text(pay, R.id.tv_owner_name));
        // The pay screen masks the middle four digits of the phone.
        assertEquals("139****5678", text(pay, R.id.tv_owner_phone));
        click(pay, R.id.tv_owner_edit);
        // Editing opens the owner form again, filled with the saved ID number.
        assertEquals(ID_CARD, text(started(), R.id.et_idcard));
    }

    @Test
    public void confirmingTheOrderPaysTheFinesThroughTheCashier() {
        // 500 on the card pays the 210 order and leaves 290.
        customer("500", false);
        XTPeccancyInfoBean info = query(PAID_PLATE);
        saveOwner(PAID_PLATE);
        ArrayList<String> ids = new ArrayList<>();
        // Only the first violation's id is sent, so one payable fine is paid.
        ids.add(((XTPeccancyInfoModel) info.getList().get(0)).getPeccancyId());
        Activity order = launch(new Intent(app(), LPeccancyOrderActivity.class).putExtra("key_carno", PAID_PLATE)
                .putExtra("key_name", "王五").putExtra("key_phone", "13912345678").putExtra("key_idtype", ID_CARD)
                .putExtra("key_serverprice", "10").putExtra("key_payprice", "200").putExtra("key_paynum", "1")
                .putExtra("key_peccancyIds", ids));
        click(order, R.id.tv_button);
        Activity cashier = started();
        assertTrue(cashier instanceof PaymentCashierActivity);
        click(cashier, com.seldarel.xtapp_payment.R.id.rl_pay);
        // Entering the pay password on the cashier completes the payment and opens the result
        // page.
        enterPayPwd(PAY_PWD);
        Activity resultPage = started();
        assertTrue(resultPage instanceof RechargeResultNewActivity);
        // The result page gets type 11 for this kind of payment.
        assertEquals(11, resultPage.getIntent().getIntExtra("type", 0));
        assertEquals("290.00", balance());
        // After paying one of the two payable fines, a new query counts one payable left.
        assertEquals(Integer.valueOf(1), query(PAID_PLATE).getCandoCount());
    }
}
