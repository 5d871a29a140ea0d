/*
 * Wraps a layout whose root holds a single XTHRecyclerView, exposed as hrvView, and binds no data.
 * Construction resolves the views, clears the root's tag and queues one pass through
 * invalidateAll; that pass only clears the flags.
 */
package com.seldarel.xtapp_order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_order.R;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

public class OrderRecyclerBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewIdMap;

    private final android.widget.LinearLayout rootLayout;
    public final com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView hrvView;
    private long dirtyFlags = -1L;

    static {
        viewIdMap = new android.util.SparseIntArray();
        // hrvView is resolved by the id hrv_view into slot 1, and slot 0 is the root.
        viewIdMap.put(R.id.hrv_view, 1);
    }

    public OrderRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Zero observed local fields, as there are no variables.
        super(bindingComponent, view,0);
        Object[] bindings = mapBindings(bindingComponent, view, 2, includes, viewIdMap);
        this.hrvView = (XTHRecyclerView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending in hasPendingBindings.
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
        // Nothing is observed, so change reports always return false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Clears the flags without touching any view, ending the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
