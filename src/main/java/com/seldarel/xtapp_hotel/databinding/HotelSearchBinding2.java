/*
 * Gives typed references to the views of the hotel search screen: a search row with date, city and
 * city-clear texts, and four filter rows, each a RelativeLayout holding a TextView. The static
 * table assigns twelve view ids to slots 1–12 of the array mapBindings fills, and the constructor
 * casts each slot, keeping the root LinearLayout privately at slot 0. No variables are bound, so
 * the only state is the lock-guarded dirty-flag long that invalidateAll sets, hasPendingBindings
 * tests and executeBindings clears.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;

public class HotelSearchBinding2 extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Ids come in layout/text pairs per filter row, e.g. screen_first_rl at 5 and
        // screen_first_tv at 6; changing a number here requires changing the matching cast in the
        // constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.search_rl, 1);
        viewsWithIds.put(R.id.search_date_tv, 2);
        viewsWithIds.put(R.id.search_city_tv, 3);
        viewsWithIds.put(R.id.search_city_clean_tv, 4);
        viewsWithIds.put(R.id.screen_first_rl, 5);
        viewsWithIds.put(R.id.screen_first_tv, 6);
        viewsWithIds.put(R.id.screen_second_rl, 7);
        viewsWithIds.put(R.id.screen_second_tv, 8);
        viewsWithIds.put(R.id.screen_third_rl, 9);
        viewsWithIds.put(R.id.screen_third_tv, 10);
        viewsWithIds.put(R.id.screen_fourth_rl, 11);
        viewsWithIds.put(R.id.screen_fourth_tv, 12);
    }
    // views
    @NonNull
    public final RelativeLayout screenFirstLayout;
    @NonNull
    public final TextView screenFirstText;
    @NonNull
    public final RelativeLayout screenFourthLayout;
    @NonNull
    public final TextView screenFourthText;
    @NonNull
    public final RelativeLayout screenSecondLayout;
    @NonNull
    public final TextView screenSecondText;
    @NonNull
    public final RelativeLayout screenThirdLayout;
    @NonNull
    public final TextView screenThirdText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView searchCityCleanText;
    @NonNull
    public final TextView searchCityText;
    @NonNull
    public final TextView searchDateText;
    @NonNull
    public final RelativeLayout searchLayout;

    public HotelSearchBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 covers index 0 for the root plus the twelve mapped ids, so the highest index read
        // below is 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        this.screenFirstLayout = (RelativeLayout) bindings[5];
        this.screenFirstText = (TextView) bindings[6];
        this.screenFourthLayout = (RelativeLayout) bindings[11];
        this.screenFourthText = (TextView) bindings[12];
        this.screenSecondLayout = (RelativeLayout) bindings[7];
        this.screenSecondText = (TextView) bindings[8];
        this.screenThirdLayout = (RelativeLayout) bindings[9];
        this.screenThirdText = (TextView) bindings[10];
        this.searchCityCleanText = (TextView) bindings[4];
        this.searchCityText = (TextView) bindings[3];
        this.searchDateText = (TextView) bindings[2];
        this.searchLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * -1 sets every bit, so hasPendingBindings() is true from construction. invalidateAll then overwrites it
     * with 1.
     */
    private long dirtyFlags = -1;

    /**
     * Sets the flag under the lock, then calls requestRebind outside it, so the scheduling call
     * does not run while holding this binding's monitor.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the same lock hasPendingBindings() uses, so hasPendingBindings() reads either the old
        // value or zero, never a partial update.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
