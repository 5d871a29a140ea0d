/*
 * Holds the views of an order list layout, a title view and an XTHRecyclerView, for callers to
 * reach through its public fields. It binds no data: with no variables and no observed fields, a
 * rebind pass only clears the pending flags.
 */
package com.seldarel.xtapp_order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

public class OrderListBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewIdMap;

    private final android.widget.LinearLayout rootLayout;
    public final com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView hrvView;
    public final android.view.View titleView;
    private long dirtyFlags = -1L;

    static {
        viewIdMap = new android.util.SparseIntArray();
        // titleView is found by the id title from the support library's R class, while hrvView is
        // found by this module's hrv_view.
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(com.seldarel.xtapp_order.R.id.hrv_view, 2);
    }

    public OrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Zero observed local fields, since the layout declares no variables.
        super(bindingComponent, view,0);
        Object[] bindings = mapBindings(bindingComponent, view, 3, includes, viewIdMap);
        this.hrvView = (XTHRecyclerView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root's tag is cleared; titleView keeps whatever tag the layout gave it.
        this.titleView = (View) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used, so any nonzero value means a pass is pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so every change report returns false and never leads
        // to a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Consumes the flags and writes nothing, so after one pass hasPendingBindings returns
        // false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
