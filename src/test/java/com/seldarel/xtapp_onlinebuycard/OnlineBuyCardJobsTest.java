/*
 * These tests drive the online card purchase screens end to end against a local backend started
 * once for the class, using the statically imported support helpers to route, click, type, launch
 * screens and wait. They cover registering a buyer with two ID photos, choosing face values,
 * setting quantities and delivery on the second screen, adding or editing an address, showing a
 * pickup point on the map, and confirming and paying an order. Activity starts are never run by
 * themselves: each test reads the started intent, launches it by hand and passes any result back
 * with receiveResult. Private helpers build the shared starting states, such as a registration
 * made through the API or a quantity screen with two cards already picked.
 */
package com.seldarel.xtapp_onlinebuycard;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_onlinebuycard.activity.AddAddressActivity;
import com.seldarel.xtapp_onlinebuycard.activity.BuyCardTwoActivity;
import com.seldarel.xtapp_onlinebuycard.activity.CompanyMapActivity;
import com.seldarel.xtapp_onlinebuycard.activity.GetCardRegistActivity;
import com.seldarel.xtapp_onlinebuycard.activity.ModifyInfoActivity;
import com.seldarel.xtapp_onlinebuycard.activity.OnlineBuyCardActivity;
import com.seldarel.xtapp_onlinebuycard.debug.TestMainActivity;
import com.seldarel.xtlib_base.view.camera.DLCameraActivity;
import com.seldarel.xtlib_net.Bean.XTBuyCardFaceValueBean;
import com.seldarel.xtlib_net.Bean.XTCheckUserInfoBean;
import com.seldarel.xtlib_net.Bean.XTOrderDetailBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTCheckUserInfoModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_net.config.UrlConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import backend.BackendServer;
import host.ShadowSceneCamera;

/** The online card purchase jobs, from the home button's route and the screens the app's own code opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class OnlineBuyCardJobsTest {

    /**
     * A number the registration form accepts, used both by the form test and by the API
     * registration; the rejection test uses a number that differs from it only in the last
     * character.
     */
    private static final String ID_CARD = "110101199003076632";

    /**
     * Runs once per class, so every test talks to the same backend.
     */
    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    /**
     * Runs before each test, so each one starts from the state these two support calls set up
     * rather than from whatever an earlier test left.
     */
    @Before
    public void fresh() throws Exception {
        freshProcess();
        customer("0", false);
    }

    /**
     * Builds a 320 by 200 PNG in a temp file: the top 40 rows get one fixed colour and the rest
     * get rgb, so the two calls with different rgb values give distinct front and back images.
     */
    private static File idPhoto(int rgb) throws Exception {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 200; y++) {
                img.setRGB(x, y, y < 40 ? 0x1F4E8C : rgb);
            }
        }
        File f = File.createTempFile("idcard", ".png");
        // The file is removed only when the JVM exits, so it is still readable after the test that
        // made it.
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Taps a slot of the ID form and answers the photo dialog with the given choice. */
    private static ShadowActivity.IntentForResult photoSource(Activity form, int slot, int choice) {
        click(form, slot);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(choice).performClick();
        // Returns the request the form started, after the app-wide start list has been emptied as
        // well.
        return startedForResult(form);
    }

    private static ShadowActivity.IntentForResult startedForResult(Activity from) {
        // The form's own start record is read first, because it carries the request intent that
        // any result must be matched against.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The same start is also queued on the application, and draining it here means a later
        // getNextStartedActivity on the app returns only starts that came after this one.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the same start, as the app-wide list keeps it
        }
        return started;
    }

    /** The camera screen the form opened takes a picture of scene; it is confirmed and handed back to the form. */
    private static void takePhoto(Activity form, ShadowActivity.IntentForResult request, File scene) {
        // The shadow camera captures this scene image; it is cleared at the end so cameras opened
        // later do not keep showing it.
        ShadowSceneCamera.showScene(scene);
        Activity camera = launch(request.intent);
        assertTrue(camera instanceof DLCameraActivity);
        click(camera, R.id.btn_shutter_camera);
        ShadowActivity.IntentForResult[] preview = new ShadowActivity.IntentForResult[1];
        // The shutter does its work later, so this polls until the camera starts its preview
        // screen; the one-slot array lets the lambda store the request it found.
        waitUntil(() -> (preview[0] = shadowOf(camera).getNextStartedActivityForResult()) != null);
        Activity confirm = launch(preview[0].intent);
        click(confirm, R.id.iv_sure);
        // Results are passed back in this order: the camera first gets the confirm screen's
        // result, and only then is the camera's own result read and handed to the form.
        shadowOf(camera).receiveResult(preview[0].intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        shadowOf(form).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        ShadowSceneCamera.showScene(null);
    }

    @Test
    public void buyerRegistersWithIdCardPhotos() throws Exception {
        Activity form = route("/buycard/GetCardRegistActivity", null);
        assertTrue(form instanceof GetCardRegistActivity);
        type(form, R.id.et_real_name, "李四");
        type(form, R.id.et_id_card, ID_CARD);
        type(form, R.id.et_phone, "13812345678");
        takePhoto(form, photoSource(form, R.id.img_card_forward, R.id.bt_takePhoto), idPhoto(0xE3EEF9));
        // The close mark on the front slot appears once a photo has been set there.
        assertEquals(View.VISIBLE, form.findViewById(R.id.bg_idcard_close_forward).getVisibility());
        // With only the front photo set, confirming is refused and the toast asks for the back
        // photo.
        click(form, R.id.btn_confirm);
        assertEquals("请上传身份证反面照", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult pick = photoSource(form, R.id.img_card_back, R.id.bt_pickPhoto);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // Registers PNG bytes for this content Uri, so when the form reads the picked image it
        // gets a real picture.
        shadowOf(app().getContentResolver()).registerInputStream(picked, new FileInputStream(idPhoto(0xF3EAD9)));
        // The gallery pick is answered directly with RESULT_OK and the Uri as data; unlike the
        // camera path, no picker screen is launched.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, form.findViewById(R.id.bg_idcard_close_back).getVisibility());
        click(form, R.id.btn_confirm);
        // Once both photos and valid fields are in place, the form sends the registration,
        // finishes, and starts the face value screen with the id that the backend returned.
        waitUntil(form::isFinishing);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(OnlineBuyCardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("checkUserId").startsWith("CU"));
    }

    @Test
    public void registrationRejectsAnIdNumberWithAWrongCheckCharacter() {
        Activity form = route("/buycard/GetCardRegistActivity", null);
        type(form, R.id.et_real_name, "李四");
        // Name and phone are valid, so the toast can only come from the ID check, and the form
        // stays open.
        type(form, R.id.et_id_card, "110101199003076631");
        type(form, R.id.et_phone, "13812345678");
        click(form, R.id.btn_confirm);
        assertEquals("您输入的身份证号不合法，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** A registration through the API, as the form sends it. */
    private static String registration() throws Exception {
        XTCheckUserInfoModel m = new XTCheckUserInfoModel();
        m.setName("李四");
        m.setIdCard(ID_CARD);
        m.setPhone("13812345678");
        m.setFrontIdCardStr(idPhoto(0xE3EEF9).getPath());
        m.setBackIdCardStr(idPhoto(0xF3EAD9).getPath());
        // Sends the same fields as the form, with file paths for both photos, and returns the
        // backend's id; the paying test needs an id the backend knows, which the fixed "CU1" used
        // elsewhere is not.
        return call(XTCheckUserInfoBean.class, cb -> XTApiClient.postCheckUserInfo(null, m, XTCheckUserInfoBean.class, cb)).getCheckUserId();
    }

    @Test
    public void chooseFaceValues() throws Exception {
        Activity faces = launch(new Intent(app(), OnlineBuyCardActivity.class).putExtra("checkUserId", "CU1"));
        GridView grid = faces.findViewById(R.id.grid_online_card);
        // The grid fills only after the face values load, and five cells are expected.
        waitUntil(() -> grid.getChildCount() == 5);
        click(faces, R.id.btn_next);
        assertEquals("请选择购卡面值", ShadowToast.getTextOfLatestToast());
        // Cells 0 and 3 are picked; the intent then carries them in that order, as 100 and 500.
        grid.getChildAt(0).findViewById(R.id.ll_money).performClick();
        grid.getChildAt(3).findViewById(R.id.ll_money).performClick();
        idle();
        click(faces, R.id.btn_next);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(BuyCardTwoActivity.class.getName(), next.getComponent().getClassName());
        XTBuyCardFaceValueBean picked = (XTBuyCardFaceValueBean) next.getSerializableExtra("key_list_card");
        assertEquals("100", picked.getList().get(0).getFaceValue());
        assertEquals("500", picked.getList().get(1).getFaceValue());
        assertEquals("CU1", next.getStringExtra("checkUserId"));
        click(faces, R.id.tv_tel);
        // The phone link opens a message dialog whose content is the configured service phone.
        assertEquals(UrlConfig.servicePhone, content(messageDialog()));
    }

    /** The quantity screen as the face value screen opens it, with the 100 and 500 cards picked. */
    private static Activity quantities(String checkUserId) {
        // Loads the face values from the API and keeps entries 0 and 3, each with a count of 1,
        // which matches what the face value screen sends after picking the 100 and 500 cells.
        XTBuyCardFaceValueBean all = call(XTBuyCardFaceValueBean.class, cb -> XTApiClient.getBuyCardFaceValue(null, cb));
        XTBuyCardFaceValueBean picked = new XTBuyCardFaceValueBean();
        picked.setList(new ArrayList<>(Arrays.asList(all.getList().get(0), all.getList().get(3))));
        for (XTBuyCardFaceValueItemModel m : picked.getList()) {
            m.setCount(1);
        }
        Activity two = launch(new Intent(app(), BuyCardTwoActivity.class).putExtra("key_list_card", picked)
                .putExtra("checkUserId", checkUserId));
        // The freight label shows "+10.00元" only after the screen has loaded its data, so waiting
        // for it means the screen is ready.
        waitUntil(() -> "+10.00元".equals(text(two, R.id.tv_freight)));
        // the saved address follows the company's; a late answer would hide the prompts the test then looks at
        waitUntil(() -> android.arch.lifecycle.ViewModelProviders.of((android.support.v4.app.FragmentActivity) two)
                .get(com.seldarel.xtapp_onlinebuycard.viewModel.BuyCardTwoViewModel.class).getDeliveryInfo().getValue() != null);
        return two;
    }

    /** The total in the bar at the bottom (the rows have prices of their own). */
    private static String total(Activity a) {
        // The lookup is limited to the bottom bar because each list row has a tv_price of its own.
        return ((TextView) a.findViewById(R.id.ll_next).findViewById(R.id.tv_price)).getText().toString();
    }

    private static View row(Activity two, int i) {
        ListView list = two.findViewById(R.id.listview_card);
        // Waits until the list has laid out row i before returning it.
        waitUntil(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    @Test
    public void quantityDeliveryAndInvoice() {
        Activity two = quantities("CU1");
        // One 100 card and one 500 card: 100 + 500 = ¥600.00.
        assertEquals("¥600.00", total(two));
        // Adding to row 0 raises the 100 card's count to 2, so 2×100 + 500 = ¥700.00.
        row(two, 0).findViewById(R.id.img_add).performClick();
        idle();
        assertEquals("2", ((TextView) row(two, 0).findViewById(R.id.tv_count_item)).getText().toString());
        assertEquals("¥700.00", total(two));
        // Switching to express delivery adds the 10.00 freight: 700 + 10 = ¥710.00.
        click(two, R.id.tv_express);
        assertEquals("¥710.00", total(two));
        assertEquals(View.VISIBLE, two.findViewById(R.id.rl_add_address).getVisibility());
        click(two, R.id.btn_next);
        // With express chosen and no address saved, the next step is refused.
        assertEquals("请添加收获地址", ShadowToast.getTextOfLatestToast());
        // Self pickup removes the freight again, giving ¥700.00, and hides the invoice section.
        click(two, R.id.tv_self);
        assertEquals("¥700.00", total(two));
        assertEquals(View.GONE, two.findViewById(R.id.ll_invoice).getVisibility());
        click(two, R.id.btn_next);
        Intent confirm = shadowOf(app()).getNextStartedActivity();
        assertEquals(ModifyInfoActivity.class.getName(), confirm.getComponent().getClassName());
        // The price goes on as the string of a floating value, so 700 arrives as "700.0", and
        // isMail "0" marks self pickup.
        assertEquals("700.0", confirm.getStringExtra("price"));
        assertEquals("0", ((XTDeliveryInfoModel) confirm.getSerializableExtra("address")).getIsMail());
    }

    /** Picks a row of the one-wheel picker dialog showing and confirms. */
    private static void pick(int row) {
        // The picker dialog appears asynchronously, so this waits until it is showing and has its
        // picker view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.citypicker) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((android.view.ViewGroup) d.findViewById(R.id.citypicker)).getChildAt(0)).setValue(row);
        d.findViewById(R.id.btn_sure).performClick();
        idle();
    }

    /** The address form the quantity screen opened (request 600); its saved address is handed back. */
    private static void addressForm(Activity two, int opener, String street, boolean pickPlace) {
        click(two, opener);
        ShadowActivity.IntentForResult request = startedForResult(two);
        Activity form = launch(request.intent);
        assertTrue(form instanceof AddAddressActivity);
        if (pickPlace) {
            type(form, R.id.et_name, "王五");
            type(form, R.id.et_phone, "13900001111");
            // The city picker is opened only after the city list has reached the app data.
            waitUntil(() -> com.seldarel.xtapp_dataengine.Data.XTAppManager.getInstance().getAppData().getCitysBean() != null);
            click(form, R.id.rl_choose_city);
            pick(0);
            click(form, R.id.rl_choose_area);
            pick(1);
            // Row 0 of the city wheel followed by row 1 of the area wheel yields this area, which
            // the address checks below use.
            assertEquals("沈河区", text(form, R.id.tv_area));
        }
        type(form, R.id.et_address, street);
        click(form, R.id.btn_confirm);
        waitUntil(form::isFinishing);
        // The form's result is handed back to the quantity screen against the same request it was
        // started with.
        shadowOf(two).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The address block is shown and its text ends with the new street only after the result
        // has been handled.
        waitUntil(() -> two.findViewById(R.id.rl_address).getVisibility() == View.VISIBLE
                && text(two, R.id.tv_address).endsWith(street));
    }

    @Test
    public void addAndEditTheDeliveryAddress() {
        Activity two = quantities("CU1");
        click(two, R.id.tv_express);
        addressForm(two, R.id.tv_add_address, "青年大街1号", true);
        assertEquals("王五", ((TextView) two.findViewById(R.id.rl_address).findViewById(R.id.tv_name)).getText().toString());
        // The displayed address joins city, area and street with no separators.
        assertEquals("沈阳市沈河区青年大街1号", text(two, R.id.tv_address));
        // Editing without picking a place keeps the saved name, city and area and changes only the
        // street.
        addressForm(two, R.id.tv_modify, "青年大街200号", false);
        assertEquals("沈阳市沈河区青年大街200号", text(two, R.id.tv_address));
    }

    @Test
    public void pickupPointOnTheMap() {
        Activity two = quantities("CU1");
        click(two, R.id.tv_location);
        Intent map = shadowOf(app()).getNextStartedActivity();
        // The location the shadow client will report is set only while the map screen launches,
        // and the finally clears it so no later test sees it.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "41.79,123.40,沈阳市,和平区,");
        Activity page;
        try {
            page = launch(map);
        } finally {
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
        }
        assertTrue(page instanceof CompanyMapActivity);
        BaiduMap baidu = ((MapView) page.findViewById(R.id.tm_map)).getMap();
        // The single overlay is the pickup point's marker, added once its data loads.
        waitUntil(() -> baidu.getOverlays().size() == 1);
        Marker pin = (Marker) baidu.getOverlays().get(0);
        assertEquals(41.80496, pin.getPosition().latitude, 1e-9);
        assertEquals(123.41285, pin.getPosition().longitude, 1e-9);
        // The user's location data holds the reported 41.79, but the map is centred on the
        // marker's latitude.
        assertEquals(41.79, baidu.getLocationData().latitude, 1e-9);
        assertEquals(41.80496, baidu.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void confirmAndPayWithAlipay() throws Exception {
        String checkUserId = registration();
        Activity two = quantities(checkUserId);
        click(two, R.id.tv_express);
        addressForm(two, R.id.tv_add_address, "青年大街1号", true);
        // Choosing a company invoice requires both a name and a taxpayer number; with only the
        // name filled in, next is refused.
        click(two, R.id.tv_company_invoice);
        type(two, R.id.et_name_company, "新天商贸有限公司");
        click(two, R.id.btn_next);
        assertEquals("请输入纳税人识别号", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_number_company, "91210100MA0P5XXX1K");
        click(two, R.id.btn_next);
        Activity confirm = launch(shadowOf(app()).getNextStartedActivity());
        assertEquals("快递邮寄", text(confirm, R.id.tv_card_way));
        assertEquals("运费 ¥ 10.00", text(confirm, R.id.ll_tnptcost));
        assertEquals("新天商贸有限公司", text(confirm, R.id.tv_invoice_name));
        // Two cards at one each plus freight: 100 + 500 + 10 = ¥610.00.
        assertEquals("¥610.00", total(confirm));
        ListView channels = confirm.findViewById(R.id.lv_mylistview);
        waitUntil(() -> channels.getChildCount() == 5);
        // Channel row 1 is chosen, and the next Alipay task is set to report status "9000" before
        // paying begins.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        PayTask.setNextResultStatus("9000");
        click(confirm, R.id.btn_next);
        Intent[] result = new Intent[1];
        // The result screen is started asynchronously after payment, so this polls the app's start
        // list.
        waitUntil(() -> (result[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals("com.seldarel.xtapp_payment.activity.RechargeResultNewActivity", result[0].getComponent().getClassName());
        assertEquals(10, result[0].getIntExtra("type", 0));
        String orderId = result[0].getStringExtra("order_id");
        // The backend is told the channel has reported this order as paid, and the order fetched
        // afterwards is checked for the 610.00 total and one detail line per card.
        BackendServer.shared().admin("channelNotify", "orderId", orderId, "result", "paid");
        XTOrderDetailBean order = call(XTOrderDetailBean.class, cb -> XTApiClient.getOnlineBuyCardOrderDetail(null, orderId, cb));
        assertEquals("610.00", order.getModel().getOrderAmount().setScale(2).toPlainString());
        assertEquals(2, order.getModel().getOrderDtlInfoList().size());
    }

    @Test
    public void anOrderNeedsTheBuyersRegistration() {
        XTBuyCardFaceValueBean all = call(XTBuyCardFaceValueBean.class, cb -> XTApiClient.getBuyCardFaceValue(null, cb));
        // With no address extra, the confirm screen shows window pickup; the id has no
        // registration behind it on the backend.
        Activity confirm = launch(new Intent(app(), ModifyInfoActivity.class).putExtra("price", "100.0")
                .putExtra("checkUserId", "CU999999").putExtra("cardData", new ArrayList<>(all.getList().subList(0, 1))));
        assertEquals("窗口自领", text(confirm, R.id.tv_card_way));
        ListView channels = confirm.findViewById(R.id.lv_mylistview);
        waitUntil(() -> channels.getChildCount() == 5);
        click(confirm, R.id.btn_next);
        // The order is refused with a registration prompt, and no further screen is started.
        waitUntil(() -> "请先完成购卡登记".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void debugLauncherOpensTheRegistrationOnceLoggedIn() {
        Activity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // The car button opens the registration form, and the logout button is visible afterwards.
        click(launcher, R.id.btn_car);
        assertEquals(GetCardRegistActivity.class.getName(), nextStarted());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.btn_logout).getVisibility());
    }
}
