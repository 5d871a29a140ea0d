/*
 * Exposes the views of the star and price filter popup as public fields, with no data bound.
 * sViewsWithIds puts the seven id'd views in slots 1 to 7 after the root at 0, and the constructor
 * casts each slot to its view type. invalidateAll marks the binding dirty, and executeBindings
 * only resets that flag when the framework runs the rebind.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_hotel.R;

/**
 * Binding of popwinodw_level_and_price_for_hotel. Star and price filter popup. It has no variables; every view is found by id.
 */
public class HotelFilterPopupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must match the indexes cast in the constructor. Changing one without
        // the other yields the wrong view or a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pop_top_null, 1);
        sViewsWithIds.put(R.id.pop_price_tv, 2);
        sViewsWithIds.put(R.id.pop_price_seekbar, 3);
        sViewsWithIds.put(R.id.pop_level_grid, 4);
        sViewsWithIds.put(R.id.pop_clean, 5);
        sViewsWithIds.put(R.id.pop_ok, 6);
        sViewsWithIds.put(R.id.pop_bottom_null, 7);
    }
    @NonNull
    public final android.view.View topNullLayout;
    @NonNull
    public final android.widget.TextView priceTextView;
    @NonNull
    public final com.seldarel.xtapp_hotel.view.RangeSeekBar priceSeekBar;
    @NonNull
    public final android.widget.GridView levelGridView;
    @NonNull
    public final android.widget.TextView cleanButton;
    @NonNull
    public final android.widget.TextView okButton;
    @NonNull
    public final android.view.View bottomNullLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * All bits are set until invalidateAll in the constructor narrows this to 0x1.
     */
    private long dirtyFlags = -1L;

    public HotelFilterPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 is the root plus the seven mapped views.
        super(bindingComponent, root, 0);
        // The root at slot 0 and one slot per view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.topNullLayout = (android.view.View) bindings[1];
        this.priceTextView = (android.widget.TextView) bindings[2];
        this.priceSeekBar = (com.seldarel.xtapp_hotel.view.RangeSeekBar) bindings[3];
        this.levelGridView = (android.widget.GridView) bindings[4];
        this.cleanButton = (android.widget.TextView) bindings[5];
        this.okButton = (android.widget.TextView) bindings[6];
        this.bottomNullLayout = (android.view.View) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any id while keeping nothing, so no variable ever reaches the views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, clearing the flag is all a pass does. After it, hasPendingBindings
        // returns false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
