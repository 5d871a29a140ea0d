/*
 * Binds the coupon collection layout, which has no data variables: it only exposes the list and
 * the collect button found by id, and its rebind merely clears the dirty flag.
 */
package com.seldarel.xtapp_mine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.seldarel.xtapp_mine.R;

public class ActivityCollectCouponsBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slots in the bindings array built by mapBindings: slot 0 is the root,
        // slot 1 this list and slot 2 the button, matching the casts in the constructor.
        sViewsWithIds.put(R.id.recycler_collect_coupons, 1);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.btn_collect, 2);
    }
    // views
    @NonNull
    public final android.widget.Button btnCollect;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ListView recyclerCollectCoupons;

    public ActivityCollectCouponsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, one for the root and one per view id registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnCollect = (android.widget.Button) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerCollectCoupons = (android.widget.ListView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough, since there are no variables to track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, though no variable is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole rebind; afterwards hasPendingBindings() is false
            // until invalidateAll() runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
