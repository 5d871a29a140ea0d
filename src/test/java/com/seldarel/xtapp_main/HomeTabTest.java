/*
 * Runs the home tab of MainActivity under Robolectric against the local BackendServer and checks
 * that each entry point starts the expected screen. openHome builds MainActivity, picks the
 * HomeFragment out of its fragments, takes its data binding, and waits for the film section to
 * show, as the sign that server data has arrived. Taps go through find and tap, which locate a
 * view by exact text and climb to its nearest clickable ancestor; next() and nextScreen() then
 * report the screen that was started. Every test begins logged out, and some create a customer
 * before opening home.
 */
package com.seldarel.xtapp_main;

import static com.seldarel.xtapp_main.MainTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.android.xintianpay.activity.MainActivity;
import com.seldarel.xtapp_main.activity.LCreditCardActivity;
import com.seldarel.xtapp_main.databinding.HomeFragmentBinding;
import com.seldarel.xtapp_main.home.HomeFragment;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.config.UrlConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/** The home tab jobs, from the home tab (tab 0 of the main screen) as the user starts them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * This is set by openHome, so every test that touches it must call openHome first.
     */
    private HomeFragment home;
    private HomeFragmentBinding b;

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        freshProcess();
        // Tests that need a user call customer() after this, before opening home.
        XTSharedPrefsUtil.saveToken("");
    }

    private void openHome() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openHome expects MainActivity to hold a HomeFragment once setup() returns.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        b = (HomeFragmentBinding) home.getBindingVM();
        // The film section becoming visible is the signal that home data from the server has been
        // applied.
        waitUntil(() -> b.movieRecommendView.getVisibility() == View.VISIBLE);
    }

    /** The view under root showing text, clicked. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        // Labels usually sit inside a clickable item, so the search climbs from the text view up
        // to the first clickable ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        waitUntil(() -> true);
    }

    /**
     * The search is depth-first in child order: the first exact text match wins, and it returns
     * null when none exists.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String nextScreen() {
        // Only the simple class name is kept; the greedy pattern removes everything up to the last
        // dot, so ".home.PayCodeActivity" becomes "PayCodeActivity".
        return next().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private View popup() {
        // Both the latest popup and the fragment's own flag must hold, so an earlier popup does
        // not count.
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null && home.isPopupShowing());
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void homeShowsTheServersSections() {
        openHome();
        assertEquals(View.GONE, b.recommendView.getVisibility());
        assertEquals(View.VISIBLE, b.middleLayerView.getVisibility());
        RecyclerView films = b.movieRecommendView.findViewById(R.id.home_recommend_rv);
        // The server's home data is expected to list two films.
        assertEquals(2, films.getAdapter().getItemCount());
        assertTrue(find(b.bannerView, "话费充值") != null);
    }

    @Test
    public void bannerMiddleLayerAndFilmTapsOpenTheirScreens() {
        openHome();
        tap(b.bannerView, "话费充值");
        assertEquals("PhoneRechargeActivity", nextScreen());
        b.middleLayerView.findViewById(R.id.home_layer_first).performClick();
        assertEquals("PublicExpensesActivity", nextScreen());
        RecyclerView films = b.movieRecommendView.findViewById(R.id.home_recommend_rv);
        films.getChildAt(0).performClick();
        Intent film = next();
        assertEquals("F1001", film.getStringExtra("filmId"));
    }

    @Test
    public void bannersOpenThePagesOnlyALinkReaches() throws Exception {
        openHome();
        // The banner widget's first child is taken as its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) b.bannerView.findViewById(R.id.br_home)).getChildAt(0);
        String[][] banners = {{"信用卡申请", "LCreditCardActivity"}, {"京东馆", "LJDShopActivity"},
                {"特价机票", "LTrainTicketActivity"}, {"新人加油礼", "WorldCupH5Activiy"}, {"春季洗车节", "LBaseH5Activity"}};
        Intent[] opened = new Intent[banners.length];
        for (int i = 0; i < banners.length; i++) {
            // the looping pager's page of banner 3 + i (its first page repeats the last banner)
            pager.setCurrentItem(4 + i, false);
            tap(b.bannerView, banners[i][0]);
            opened[i] = next();
            assertEquals(banners[i][0], banners[i][1], opened[i].getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // Of the five pages, only the fifth is checked for a title extra.
        assertEquals("活动", opened[4].getStringExtra("title"));
        // both web links are pages the server serves
        assertTrue(page(opened[3].getStringExtra("weburl")).contains("新人加油礼"));
        assertTrue(page(opened[4].getStringExtra("weburl")).contains("春季洗车节"));
    }

    private static String page(String url) throws Exception {
        // The whole page is read as UTF-8, and try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void serviceGridIconsOpenTheirServices() {
        openHome();
        String[][] icons = {{"特惠加油", "RefuelingNewActivity"}, {"充话费", "PhoneRechargeActivity"},
                {"电影票", "LMovieTicketActivity"}, {"火车票", "LNewTrainTicketActivity"}, {"生活缴费", "PublicExpensesActivity"},
                {"车辆违章", "LPeccancyCheckActivity"}, {"爱洗车", "LWashCarHomeActivity"}, {"充流量", "PhoneFlowActivity"},
                {"在线购券", "LTicketActivity"}};
        for (String[] icon : icons) {
            tap(b.modelView, icon[0]);
            assertEquals(icon[0], icon[1], nextScreen());
        }
    }

    @Test
    public void accountPopupShowsTheBalanceAndItsEntries() throws Exception {
        // The balance 66.6 is expected to appear in the popup with two decimals, as 66.60.
        customer("66.6");
        openHome();
        b.qrcodeButton.performClick();
        View p = popup();
        waitUntil(() -> "66.60".equals(((TextView) p.findViewById(R.id.home_account_price)).getText().toString()));
        tap(p, "券包");
        assertEquals("GMyCouponsActivity", nextScreen());
        tap(p, "付款码");
        assertEquals("PayCodeActivity", nextScreen());
        tap(p, "扫一扫");
        // The scanned text is handed back to the home activity as a scan result.
        scan(home.getActivity(), "https://merchant.example/m/9");
        Intent page = next();
        assertEquals("https://merchant.example/m/9", page.getStringExtra("weburl"));
        assertEquals("向商户付款", page.getStringExtra("title"));
    }

    @Test
    public void scanOfANonMerchantCodeOnlySaysSo() throws Exception {
        customer("0");
        openHome();
        b.qrcodeButton.performClick();
        tap(popup(), "扫一扫");
        scan(home.getActivity(), "https://example.org/x");
        // A code that is not a merchant's yields only a toast, with no screen started.
        assertEquals("非商户二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutACardThePayCodeEntryReceivesOneFirst() {
        // This sets up a customer without a card, so the pay-code entry opens the receive-card
        // screen instead.
        customer(null);
        openHome();
        b.qrcodeButton.performClick();
        tap(popup(), "付款码");
        Intent receive = next();
        assertEquals("com.seldarel.xtapp_login.activity.LReceiveCardActivity", receive.getComponent().getClassName());
        // The value 2 is what LoginJobsTest uses to open the receive-card screen as home does.
        assertEquals(2, receive.getIntExtra("payyment", 0));
    }

    @Test
    public void loggedOutTheAccountButtonAsksToLogIn() {
        openHome();
        b.qrcodeButton.performClick();
        // With no token, the account button opens the login screen instead of the popup.
        assertEquals("LNewLoginActivity", nextScreen());
    }

    @Test
    public void onlineCardButtonOpensTheCardPurchase() {
        openHome();
        b.onlineCardButton.performClick();
        assertEquals("GetCardRegistActivity", nextScreen());
    }

    @Test
    public void creditCardBanksOpenTheirApplications() {
        Activity credit = Robolectric.buildActivity(LCreditCardActivity.class).setup().get();
        GridView banks = credit.findViewById(R.id.gv_gridview);
        // The grid is expected to hold four banks.
        assertEquals(4, banks.getAdapter().getCount());
        // A null view is allowed here; position 0 selects the first bank.
        banks.performItemClick(null, 0, 0);
        Intent web = next();
        assertEquals(UrlConfig.BANKCOMM_APPLY_URL, web.getStringExtra("weburl"));
    }
}
