/*
 * Binds a layout whose root LinearLayout holds a paged XTPageRecycleView and a TextView, both
 * exposed as public fields for callers to set directly. No variables or observable fields are
 * declared, so onFieldChange ignores every event and executeBindings only resets the dirty flags.
 * The constructor captures the views and then calls invalidateAll, which requests the first
 * rebind.
 */
package com.seldarel.xtapp_merchant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtlib_base.view.pageRecycleView.XTPageRecycleView;

public class PageListBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The two ids fill slots 1 and 2 of the 3 passed to mapBindings, and slot 0 is the tagged
        // root.
        viewsWithIds.put(R.id.prv_view, 1);
        viewsWithIds.put(R.id.tv_total, 2);
    }
    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    public final XTPageRecycleView prvView;
    @NonNull
    public final TextView tvTotal;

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
            // Overwrites the -1 start value with the single full-rebind bit, so hasPendingBindings
            // stays true until executeBindings clears it.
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


    public PageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        // prvView and tvTotal are found by id, so only the tagged root has its tag cleared.
        this.layoutRoot.setTag(null);
        this.prvView = (XTPageRecycleView) bindings[1];
        this.tvTotal = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is bound, so resetting the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
