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
 * A variable-free binding for the coupon selection layout. It holds only the selection list and
 * the root container, so executeBindings() writes no views.
 */
public class FragmentGCouponsSaleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final XTHRecyclerView couponsSeleRv;
    @NonNull
    private final LinearLayout container;

    static {
        // coupons_sele_rv maps to index 1 of the bindings array, which matches the XTHRecyclerView
        // cast in the constructor. The root uses index 0.
        sViewsWithIds.put(R.id.coupons_sele_rv, 1);
    }

    public FragmentGCouponsSaleBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        dirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.couponsSeleRv = (XTHRecyclerView) bindings[1];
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
        // No variable is declared, so no variable id is handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting the flags is all a rebind does here, so hasPendingBindings() returns false afterwards.
            this.dirtyFlags = 0;
        }
    }

    private long dirtyFlags;
}
