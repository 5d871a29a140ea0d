/*
 * Exercises the merchant module against the backend's merchant data. A plain FragmentActivity
 * hosts MerchantFragment as the tab. The category grid in each list header opens second-level,
 * third-level and leaf category screens. Each screen's search box, area and type pickers, phone
 * dialog and branch list are then checked. The helpers find a screen's merchant RecyclerView, wait
 * until its data rows are bound, read merchant names from the adapter, and tap rows or grid cells
 * only once their view holders exist.
 */
package com.seldarel.xtapp_merchant;

import static com.seldarel.xtapp_payment.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_merchant.activity.LMerchantActivity;
import com.seldarel.xtapp_merchant.activity.LMerchantDetailActivity;
import com.seldarel.xtapp_merchant.activity.LMerchantThreeActivity;
import com.seldarel.xtapp_merchant.activity.LMerchantTwoActivity;
import com.seldarel.xtapp_merchant.debug.TestFragmentActivity;
import com.seldarel.xtapp_merchant.debug.TestMainActivity;
import com.seldarel.xtapp_merchant.fragment.MerchantFragment;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.pageRecycleView.XTPageRecycleView;
import com.seldarel.xtlib_base.view.pickutil.DLPickerView;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The merchant jobs, from the merchant tab (tab 1 of the main screen) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class MerchantJobsTest {

    /**
     * Starts the backend once for the whole class; every test reads the same merchant data from
     * it.
     */
    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Before
    public void fresh() throws Exception {
        // Runs before each test so that state left by an earlier test's Application doesn't leak
        // into this one.
        freshProcess();
    }

    /** The merchant tab, its first page loaded. */
    private static RecyclerView merchantTab() {
        // commitNow attaches the fragment synchronously, so its views are in the content frame
        // before loaded searches them.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MerchantFragment()).commitNow();
        return loaded(main.findViewById(android.R.id.content));
    }

    /** The merchant list under root, once its rows are in and laid out. */
    private static RecyclerView loaded(View root) {
        RecyclerView list = root.findViewById(R.id.lv_listview);
        // The adapter counts header rows ahead of the data, so the first data row sits at
        // itemCount − dataCount; with one header and 10 data rows that is 11 − 10 = 1. A view
        // holder at that position means the rows are laid out, not just loaded.
        waitUntil(() -> adapter(list).getDataCount() > 0
                && list.findViewHolderForAdapterPosition(adapter(list).getItemCount() - adapter(list).getDataCount()) != null);
        return list;
    }

    private static HeaderFooterAdapter adapter(RecyclerView list) {
        // Every merchant list here is read through HeaderFooterAdapter, whose data count and items
        // leave out the header.
        return (HeaderFooterAdapter) list.getAdapter();
    }

    private static List<String> names(RecyclerView list) {
        // Names come from the adapter's data items rather than row views, so rows not yet laid out
        // are included, in data order.
        List<String> names = new ArrayList<>();
        for (Object m : adapter(list).getItems()) {
            names.add(((XTMerchantItemModel) m).getMerchantName());
        }
        return names;
    }

    /** The category grid of the list header. */
    private static RecyclerView categories(RecyclerView list) {
        // The header's paged grid holds its RecyclerView of category cells two levels down, the
        // first child's first child. The wait ensures cell 0 is bound before callers count or tap.
        XTPageRecycleView grid = list.findViewById(R.id.prv_view);
        RecyclerView cells = (RecyclerView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        waitUntil(() -> cells.findViewHolderForAdapterPosition(0) != null);
        return cells;
    }

    private static void tap(RecyclerView list, int position) {
        // Binding happens on the main looper, so the holder may not exist yet; idle then lets the
        // click's effects run.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static Activity open(Intent intent) {
        return launch(intent);
    }

    @Test
    public void merchantTabListsCategoriesAndMerchants() {
        RecyclerView list = merchantTab();
        // The tab's header shows the featured title, the grid has 6 categories, and the first page
        // holds 10 merchants.
        assertEquals("精选商户", ((TextView) list.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(6, categories(list).getAdapter().getItemCount());
        assertEquals(10, adapter(list).getDataCount());
        assertEquals("老边饺子馆", names(list).get(0));
        // Cell 0 starts the second-level screen with the category name as merchant_type; cell 2
        // starts the plain merchant list instead.
        tap(categories(list), 0);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LMerchantTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("美食", next.getStringExtra("merchant_type"));
        tap(categories(list), 2);
        assertEquals(LMerchantActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void browseACategoryBySearchAndArea() {
        RecyclerView tab = merchantTab();
        tap(categories(tab), 0);
        Activity food = open(shadowOf(app()).getNextStartedActivity());
        // Inside the category screen the header counts the category's 5 merchants, and the grid
        // offers 3 subcategories.
        RecyclerView list = loaded(food.findViewById(android.R.id.content));
        assertEquals("共5家商户", ((TextView) list.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(3, categories(list).getAdapter().getItemCount());
        EditText search = food.findViewById(R.id.et_search);
        // The search runs on the IME search action, not on text change; an empty search restores
        // all 5 merchants.
        search.setText("饺子");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> names(list).equals(java.util.Collections.singletonList("老边饺子馆")));
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> adapter(list).getDataCount() == 5);
        // The area picker is built from the city data the app loads, so the test waits until that
        // data is in before opening it.
        waitUntil(() -> XTAppManager.getInstance().getAppData().getCitysBean() != null);
        click(food, R.id.tv_choose_area);
        // Row 1 of the first wheel and row 2 of the second give the city and district label, and
        // the list narrows to the two merchants there.
        pick(1, 2);
        assertEquals("沈阳市 沈河区", text(food, R.id.tv_choose_area));
        waitUntil(() -> names(list).equals(java.util.Arrays.asList("老边饺子馆", "王品牛排")));
    }

    /** Picks the first and second wheel rows of the picker dialog showing, and confirms. */
    private static void pick(int first, int second) {
        // The picker dialog is ready once its DLPickerView is present.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.citypicker) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        DLPickerView wheels = d.findViewById(R.id.citypicker);
        NumberPicker a = (NumberPicker) wheels.getChildAt(0);
        // setValue on a NumberPicker doesn't call its value-change listener, so the first wheel's
        // listener is invoked by hand. That lets the second wheel be refilled for the new first
        // value before its value is set.
        a.setValue(first);
        shadowOf(a).getOnValueChangeListener().onValueChange(a, 0, first);
        ((NumberPicker) wheels.getChildAt(1)).setValue(second);
        // Confirming applies the picked values; idle lets the label update and the reload run.
        d.findViewById(R.id.btn_sure).performClick();
        idle();
    }

    @Test
    public void subCategoryWithChildrenAndLeafCategoryPicker() {
        // Starts the second-level screen directly, with the same name and id extras the tab passes
        // for that category.
        Activity food = open(new Intent(app(), LMerchantTwoActivity.class).putExtra("merchant_type", "美食").putExtra("merchant_type_id", "1"));
        RecyclerView list = loaded(food.findViewById(android.R.id.content));
        // Cell 1 has its own subcategories, so it opens the third-level screen. There, cell 1 is a
        // leaf and opens the plain list holding one merchant.
        tap(categories(list), 1);
        Activity western = started();
        assertTrue(western instanceof LMerchantThreeActivity);
        RecyclerView sub = loaded(western.findViewById(android.R.id.content));
        assertEquals(2, categories(sub).getAdapter().getItemCount());
        tap(categories(sub), 1);
        Activity pizza = started();
        assertTrue(pizza instanceof LMerchantActivity);
        RecyclerView pizzas = loaded(pizza.findViewById(android.R.id.content));
        assertEquals(java.util.Collections.singletonList("必胜客(中山店)"), names(pizzas));
        // On the leaf list the type picker replaces the category; picking (0, 0) switches to the
        // first type, and the list refilters to its merchant.
        click(pizza, R.id.tv_choose_type);
        pick(0, 0);
        assertEquals("牛排", text(pizza, R.id.tv_choose_type));
        waitUntil(() -> names(pizzas).equals(java.util.Collections.singletonList("王品牛排")));
    }

    @Test
    public void callAMerchant() {
        RecyclerView list = merchantTab();
        // The phone icon of row 2 opens a dialog with the number; confirming starts ACTION_CALL
        // with a tel: URI for the same number.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_phone).performClick();
        Dialog d = messageDialog();
        assertEquals("024-22823456", content(d));
        press(d, R.id.btn_sure);
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:024-22823456", call.getDataString());
    }

    @Test
    public void merchantBranches() {
        RecyclerView list = merchantTab();
        // Position 1 is the first data row after the header. Its merchant id goes to the detail
        // screen, which lists the merchant's two branches.
        tap(list, 1);
        Activity branches = started();
        assertTrue(branches instanceof LMerchantDetailActivity);
        assertEquals("M1001", branches.getIntent().getStringExtra("merchant_id"));
        RecyclerView rows = loaded(branches.findViewById(android.R.id.content));
        assertEquals("共2家商户", ((TextView) rows.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(java.util.Arrays.asList("老边饺子馆(太原街店)", "老边饺子馆(北陵店)"), names(rows));
    }

    @Test
    public void debugLauncherOpensTheMerchantList() {
        // The module's debug launcher: btn_car starts a host that shows the merchant tab in
        // fl_main with its first page of 10.
        Activity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        click(launcher, R.id.btn_car);
        Activity host = started();
        assertTrue(host instanceof TestFragmentActivity);
        assertEquals(10, adapter(loaded(host.findViewById(R.id.fl_main))).getDataCount());
    }
}
