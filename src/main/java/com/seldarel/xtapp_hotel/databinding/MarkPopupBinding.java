/*
 * Gives the order form's picker popup typed access to its dimmed mark view, title, close area and
 * recycler list, with no data expressions. The constructor finds the four views by id plus the
 * root, stores them in final fields and calls invalidateAll. That call sets the dirty flag and
 * requests a rebind, and executeBindings clears it.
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
 * Binding of popwindow_lfill_order_pickview. Picker popup of the order form: the dimmed mark, the title bar with its close button and the list. It has no variables; every view is found by id.
 */
public class MarkPopupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids mapped to array slots 1 to 4; the constructor's casts read the same indexes.
        sViewsWithIds.put(R.id.pick_mark, 1);
        sViewsWithIds.put(R.id.pick_title, 2);
        sViewsWithIds.put(R.id.pick_close, 3);
        sViewsWithIds.put(R.id.hrv_view, 4);
    }
    @NonNull
    public final android.view.View markLayout;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.RelativeLayout closeLayout;
    @NonNull
    public final com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView hrvView;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public MarkPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, so onFieldChange has nothing to watch.
        super(bindingComponent, root, 0);
        // The root at slot 0 and one slot per view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.markLayout = (android.view.View) bindings[1];
        this.titleView = (android.widget.TextView) bindings[2];
        // The close area is a RelativeLayout, so the cast fails if the layout changes its type.
        this.closeLayout = (android.widget.RelativeLayout) bindings[3];
        this.hrvView = (com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag lets the library find this
        // binding from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then schedules executeBindings for later.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, because the flag starts at
            // -1 and invalidateAll sets 0x1.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the variable and reports success for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flag; no view is written.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
