/*
 * Data binding class for a layout made of a root LinearLayout, a view with id topview and a
 * DLGridViewWithHeaderAndFooter. The constructor pulls the views out of the mapBindings array by
 * the slot numbers in sViewsWithIds. The layout declares no variables, so executeBindings only
 * resets the dirty flags.
 */
package com.seldarel.xtapp_livingexpenses.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtlib_base.view.customeView.DLGridViewWithHeaderAndFooter;

public class ExpensesGridBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a new binding reports pending work until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final DLGridViewWithHeaderAndFooter cityList;
    @Nullable
    public final View view40;

    static {
        // The numbers are slots in the mapBindings array, and slot 0 is the root. The count of 3
        // passed in the constructor must stay one above the highest slot.
        sViewsWithIds.put(R.id.topview, 1);
        sViewsWithIds.put(R.id.gv_gridview, 2);
    }

    public ExpensesGridBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cityList = (DLGridViewWithHeaderAndFooter) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.view40 = (View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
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
        // Returns true for any id without storing anything.
        return true;
    }
}
