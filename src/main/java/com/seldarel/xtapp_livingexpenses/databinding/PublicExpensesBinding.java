/*
 * Data binding class for the layout of PublicExpensesActivity: a root LinearLayout holding the tab
 * strip, the manager text and the ViewPager. The constructor pulls the three views from the
 * mapBindings array by slot number. No variables are bound, so only the dirty flags are tracked.
 */
package com.seldarel.xtapp_livingexpenses.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtlib_base.view.customeView.DLMaterialTabLayout;

public class PublicExpensesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks all bits dirty, so a new binding reports pending work until executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final DLMaterialTabLayout tlTablayout;
    @NonNull
    public final TextView tvManager;
    @NonNull
    public final ViewPager vpViewpager;

    static {
        // Slot numbers match the constructor's casts, with slot 0 for the root. tv_manager comes
        // from the xtapp_main R class.
        sViewsWithIds.put(R.id.tl_tablayout, 1);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_manager, 2);
        sViewsWithIds.put(R.id.vp_viewpager, 3);
    }

    public PublicExpensesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the highest slot, 3, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tlTablayout = (DLMaterialTabLayout) bindings[1];
        this.tvManager = (TextView) bindings[2];
        this.vpViewpager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks a pending rebind, which executeBindings later clears.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing a value.
        return true;
    }
}
