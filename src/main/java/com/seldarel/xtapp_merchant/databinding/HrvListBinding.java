/*
 * Binds a layout whose root LinearLayout holds one XTHRecyclerView, found by its view id and
 * exposed as the public hrvView field for callers to drive directly. The binding declares no
 * variables and watches no observable fields, so setVariable, onFieldChange and executeBindings
 * bind no data. The dirty-flag cycle only records that a rebind was asked for and then clears it.
 */
package com.seldarel.xtapp_merchant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

public class HrvListBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.hrv_view, 1);
    }
    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    public final XTHRecyclerView hrvView;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // 0x1L: full rebind requested
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the start value -1 (every bit set) with the single full-rebind bit, so
            // hasPendingBindings stays true until executeBindings resets the flags.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)  {
        return false;
    }


    public HrvListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The view count is 2: index 0 is the tagged root and index 1 is hrv_view, placed there by
        // the viewsWithIds entry that maps its id to 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.hrvView = (XTHRecyclerView) bindings[1];
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock makes hasPendingBindings report false afterwards,
            // and no view is touched because nothing is bound.
            mDirtyFlags = 0;
        }
    }
}
