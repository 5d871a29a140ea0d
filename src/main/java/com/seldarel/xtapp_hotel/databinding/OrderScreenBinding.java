/*
 * Gives the sort popup typed access to its options list and the dimmed area below it, with nothing
 * to bind. The constructor maps the two views and the root into final fields and calls
 * invalidateAll. That sets the dirty flag and requests a rebind, and executeBindings resets the
 * flag.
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
 * Binding of popwindow_order_screen_for_hotel. Sort popup: the options list and the dimmed area below it. It has no variables; every view is found by id.
 */
public class OrderScreenBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two ids map to slots 1 and 2, read back by the constructor; the root fills slot 0 of the
        // size-3 array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_screen_list, 1);
        sViewsWithIds.put(R.id.order_screen_null, 2);
    }
    @NonNull
    public final android.widget.ListView screenListView;
    @NonNull
    public final android.view.View nullLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public OrderScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root at slot 0 and one slot per view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The cast throws at construction if order_screen_list is not a ListView.
        this.screenListView = (android.widget.ListView) bindings[1];
        this.nullLayout = (android.view.View) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding pending until the scheduled executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind schedules the pass rather than running it now.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so false is returned for every change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
