/*
 * Only bookkeeping runs here. invalidateAll sets the single pending flag and requests a rebind,
 * and executeBindings clears it. hasPendingBindings is therefore true from construction or
 * invalidateAll until the next executeBindings.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

/**
 * A variable-free binding for a shared recycler layout. It exposes the list and the root
 * container, and executeBindings() writes nothing.
 */
public class RecyclerLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.hrv_view, from the xtapp_main module's R, to index 1 so mapBindings puts that view
     * in bindings[1]; the root container takes index 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final XTHRecyclerView recyclerView;
    @NonNull
    private final LinearLayout container;

    static {
        sViewsWithIds.put(R.id.hrv_view, 1);
    }

    public RecyclerLayoutBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots: nothing here calls updateRegistration, and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        dirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (XTHRecyclerView) bindings[1];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag value this binding uses.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        // Returns true for every variableId while storing nothing, so any variable set on this
        // binding is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags completes the rebind, so hasPendingBindings() then returns false.
            this.dirtyFlags = 0;
        }
    }

    private long dirtyFlags;
}
