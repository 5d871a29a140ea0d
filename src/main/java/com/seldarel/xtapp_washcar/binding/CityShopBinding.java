/*
 * View binding for a layout with a title include, city labels, list and map tabs, and a fragment
 * container, giving typed access to those views. The constructor maps the views into eight slots
 * using the static id table, casts each slot to its field, and schedules a first rebind. No
 * variables are bound, so `executeBindings` only clears the dirty flags.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_washcar.R;

public class CityShopBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.location_city, 2);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.select_city, 3);
        sViewsWithIds.put(R.id.center_line, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.shop_list_tv, 5);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.shop_map_tv, 6);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.shop_fragment, 7);
    }
    @NonNull
    public final View centerLine;
    @Nullable
    public final View includeTitle;
    @NonNull
    public final TextView locationCity;
    @NonNull
    public final TextView selectCity;
    @NonNull
    public final FrameLayout shopFragment;
    @NonNull
    public final TextView shopListTv;
    @NonNull
    public final TextView shopMapTv;
    @NonNull
    private final LinearLayout rootLayout;

    public CityShopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight is one more than the highest slot, 7, so the root and every table entry fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.centerLine = (View) bindings[4];
        this.includeTitle = (View) bindings[1];
        this.locationCity = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before `setRootTag` links the root view to this binding.
        this.rootLayout.setTag(null);
        this.selectCity = (TextView) bindings[3];
        this.shopFragment = (FrameLayout) bindings[7];
        this.shopListTv = (TextView) bindings[5];
        this.shopMapTv = (TextView) bindings[6];
        setRootTag(root);
        // Replaces the all-ones starting value of `mDirtyFlags` with 1 and requests a rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lowest bit is the only flag used. Setting it and calling `requestRebind` keeps
            // the binding pending until `executeBindings` runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction or `invalidateAll` until `executeBindings` resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the same lock as `invalidateAll`, so a concurrent
            // invalidate is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
