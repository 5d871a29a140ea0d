package com.seldarel.xtapp_mine.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_mine.R;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

/**
 * A layout binding with no variables. It only exposes the coupon list and the root container, so
 * executeBindings() has no values to write.
 */
public class FragmentGCouponsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final XTHRecyclerView couponsRv;
    @NonNull
    private final LinearLayout container;

    static {
        // coupons_rv is placed at index 1 of the bindings array, which the constructor casts to
        // XTHRecyclerView. Index 0 is the root container.
        sViewsWithIds.put(R.id.coupons_rv, 1);
    }

    public FragmentGCouponsBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        dirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.couponsRv = (XTHRecyclerView) bindings[1];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // This layout declares no variables, so no variable id is handled and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole rebind, so hasPendingBindings() reports no pending work afterwards.
            this.dirtyFlags = 0;
        }
    }

    private long dirtyFlags;
}
