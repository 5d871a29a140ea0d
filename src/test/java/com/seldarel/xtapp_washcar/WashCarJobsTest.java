/*
 * Runs the car wash screens against the shared backend with a fixed device location. Each test
 * resets the process and sets the location fix from HERE. It then drives the home list, the shop
 * list, the search, the map and the debug launcher by clicks, waiting on visible text or list
 * counts for network results. Positions in the home list follow a fixed layout, three products, a
 * heading, then five shops, which the row indexes in the tests rely on.
 */
package com.seldarel.xtapp_washcar;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.next;
import static com.seldarel.xtapp_ticket.ServiceTestSupport.payInCashier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonParser;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_washcar.activity.LWashCarHomeActivity;
import com.seldarel.xtapp_washcar.activity.WashCarShopListActivity;
import com.seldarel.xtapp_washcar.debug.TestMainActivity;
import com.seldarel.xtapp_washcar.model.LWashCarHomeItemModel;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTWashCarTicketBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel;
import com.seldarel.xtlib_net.api.XTApiClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Car wash, from its route (the home grid's 爱洗车 and app://carwash open it); the device is near 太原街, 和平区. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class WashCarJobsTest {

    /**
     * Fields are latitude, longitude, city, district, street. The district decides the shop list's
     * filter, and the first two give the navigation origin.
     */
    private static final String HERE = "41.7950,123.4030,沈阳市,和平区,太原北街";
    /**
     * The shop closest to HERE, expected first wherever shops are sorted by distance.
     */
    private static final String NEAREST = "新天洗车(太原街店)";

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        freshProcess();
        XTSharedPrefsUtil.saveToken("");
        // The location fix is read from this property, and clearing it, as one test does, leaves
        // the app without a fix.
        System.setProperty(LocationClient.LOCATION_PROPERTY, HERE);
        // Enabling the GPS provider means a check of it on the shadow LocationManager finds it on.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The home, loaded: 3 products, the heading, the 5 nearest shops (adapter position = data index + 1 header). */
    private static Activity home() {
        Activity home = route("/washcar/LWashCarHomeActivity", new Bundle());
        // The home counts as loaded at 9 data items: 3 products + 1 heading + 5 shops.
        waitUntil(() -> list(home).getAdapter().getDataCount() == 9);
        return home;
    }

    private static XTHRecyclerView list(Activity a) {
        return a.findViewById(R.id.hrc_view);
    }

    private static View row(Activity a, int position) {
        RecyclerView rv = list(a).findViewById(R.id.lv_listview);
        // The RecyclerView binds no view holders until it is measured and laid out. A 480 by 4000
        // layout is tall enough to bind every row the tests ask for.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // Throws NullPointerException if the position is not bound after layout.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Activity shopList() {
        Activity shops = route("/washcar/WashCarShopListActivity", new Bundle());
        // The count text appears only after the located district's shops have loaded, 2 in 和平区.
        waitUntil(() -> text(shops, R.id.location_city).equals("当前定位:和平区(2家)"));
        return shops;
    }

    private static String shopName(ListView lv, int i) {
        return ((XTWashCarShopItemModel) lv.getAdapter().getItem(i)).getShopName();
    }

    @Test
    public void homeShowsTheProductsTheTicketsAndTheNearestShopsFirst() {
        String phone = customer("0", false);
        // A type 5 ticket is issued first, so the home shows one ticket and its use button carries
        // its id.
        String ticket = new JsonParser().parse(BackendServer.shared().admin("issueTicket", "phone", phone, "type", "5",
                "name", "洗车券")).getAsJsonObject().get("ticketId").getAsString();
        Activity home = home();
        // Position 0 is the header. Laying it out makes its ticket count and nearest-shop views
        // findable.
        row(home, 0);
        assertEquals("1", text(home, R.id.tv_num));
        assertEquals(NEAREST, text(home, R.id.tv_shopaddress));
        // Data index 4 is the first shop, after 3 products and the heading.
        assertEquals(NEAREST, ((LWashCarHomeItemModel) list(home).getAdapter().getItem(4)).getShopLists().getShopName());
        click(home, R.id.tv_use_washcar);
        assertEquals(ticket, next().getStringExtra("TICKET_ID"));
    }

    @Test
    public void aProductRowOpensItsDetailWithTheNearestShop() {
        Activity home = home();
        // Adapter position 3 is data index 2, the third product, whose detail should show 精洗10次卡
        // and goods id G3.
        row(home, 3).performClick();
        Activity detail = started();
        waitUntil(() -> detail.findViewById(R.id.ll_merchant).getVisibility() == View.VISIBLE);
        assertEquals("精洗10次卡", text(detail, R.id.tv_goodName));
        assertEquals("5家", text(detail, R.id.tv_merchantNum));
        assertEquals(NEAREST, text(detail, R.id.tv_shopName));
        click(detail, R.id.ll_allmerchant);
        assertEquals("G3", next().getStringExtra("goodsId"));
    }

    @Test
    public void aProductPaidInTheCashierPutsItsTicketInTheWalletAndTheHomeReloads() {
        customer("100", false);
        Activity home = home();
        // Position 1 is the first product, priced 25.00, so 100 − 25 = 75.00 afterwards.
        row(home, 1).performClick();
        Activity detail = started();
        waitUntil(() -> text(detail, R.id.tv_goodPrice).equals("25.00"));
        click(detail, R.id.btn_pay);
        Activity pay = started();
        click(pay, R.id.btn_next);
        payInCashier();
        Intent result = next();
        assertEquals(16, result.getIntExtra("type", 0));
        XTWashCarTicketBean ticket = call(XTWashCarTicketBean.class,
                cb -> XTApiClient.getWashCarTicket(null, result.getStringExtra("ticketId"), cb));
        assertEquals("普通洗车(5座)", ticket.getTicketName());
        assertEquals("75.00", balance());
        assertEquals(true, pay.isFinishing());
        // Launching the result screen makes the home reload. It then shows the new ticket and
        // still 9 data items.
        launch(result);
        waitUntil(() -> "1".equals(text(home, R.id.tv_num)));
        assertEquals(9, list(home).getAdapter().getDataCount());
    }

    @Test
    public void theLocatedDistrictsShopsAreListedNearestFirstAndShownOnTheMap() {
        Activity shops = shopList();
        ListView lv = shops.findViewById(R.id.shop_list_lv);
        assertEquals(NEAREST, shopName(lv, 0));
        click(shops, R.id.shop_map_tv);
        MapView map = shops.findViewById(R.id.map_view);
        // Waits for three overlays, then taps the third, whose shop is 三好街店.
        waitUntil(() -> map.getMap().getOverlays().size() == 3);
        map.getMap().tap((Marker) map.getMap().getOverlays().get(2));
        assertEquals("新天洗车(三好街店)", ((TextView) map.findViewById(R.id.shop_name)).getText().toString());
    }

    @Test
    public void withoutAFixEveryShopIsListedAndAPickedDistrictNarrowsThem() {
        // No fix: the list falls back to all 10 shops and the header says 定位失败.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        Activity shops = route("/washcar/WashCarShopListActivity", new Bundle());
        ListView lv = shops.findViewById(R.id.shop_list_lv);
        waitUntil(() -> lv.getAdapter().getCount() == 10);
        assertEquals("当前定位:定位失败", text(shops, R.id.location_city));
        click(shops, R.id.select_city);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.citypicker) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) d.findViewById(R.id.citypicker)).getChildAt(0)).setValue(4);
        d.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> text(shops, R.id.location_city).equals("当前定位:浑南区(2家)"));
        assertEquals("浑南精洗(奥体店)", shopName(lv, 0));
    }

    @Test
    public void searchFindsShopsByKeywordAndARowOpensItsMap() {
        Activity shops = shopList();
        click(shops, R.id.iv_right);
        Activity search = started();
        EditText box = search.findViewById(R.id.search_city_edit);
        box.setText("浑南");
        // The search runs on the keyboard's search action, not on each typed character.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView lv = search.findViewById(R.id.search_list_lv);
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        assertEquals("浑南精洗(奥体店)", shopName(lv, 0));
        // Clicking position 1 opens the second result, and its model travels as a serializable
        // extra.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        assertEquals("浑南快洗(全运路店)", ((XTWashCarShopItemModel) next().getSerializableExtra("wash_car_model")).getShopName());
    }

    @Test
    public void aShopOnTheMapNavigatesFromHereInTheMapApp() {
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        // The map app must be installed for the navigate button to hand off to it.
        shadowOf(app().getPackageManager()).installPackage(baiduMap);
        Activity home = home();
        // Position 5 is data index 4, the first shop, which opens that shop on the map.
        row(home, 5).performClick();
        Activity map = started();
        MapView mv = map.findViewById(R.id.map_view);
        waitUntil(() -> mv.getMap().getOverlays().size() == 2);
        assertEquals(NEAREST, ((TextView) mv.findViewById(R.id.shop_name)).getText().toString());
        mv.findViewById(R.id.shop_gps).performClick();
        // The origin comes from HERE as doubles, so 41.7950 prints as 41.795. The destination is
        // the shop's own coordinates.
        assertEquals("baidumap://map/direction?origin=41.795,123.403&destination=41.7958,123.4036&mode=driving",
                next().getDataString());
    }

    @Test
    public void debugLauncherOpensTheScreensAndLogsOut() {
        Activity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        click(launcher, R.id.list);
        // The list button opens the shop list without a signed-in customer.
        assertEquals(WashCarShopListActivity.class.getName(), nextStarted());
        // A customer is set up before the car home is opened and before logout is pressed.
        customer("0", false);
        click(launcher, R.id.btn_car);
        assertEquals(LWashCarHomeActivity.class.getName(), nextStarted());
        click(launcher, R.id.btn_logout);
        assertFalse(LoginEngine.Companion.getInstance().isLoggedIn());
        // After logout, the launcher hides its own logout button.
        assertEquals(View.GONE, launcher.findViewById(R.id.btn_logout).getVisibility());
    }
}
