/*
 * Gives typed access to the icon, merchant-name and price views of a merchant list row without
 * binding any data. The three child views are found by id through sViewsWithIds, and callers set
 * their content directly through the public fields. executeBindings only resets the single 0x1
 * dirty flag set by invalidateAll.
 */
package com.seldarel.xtapp_bills.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_bills.R;

public class BillMerchantItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Icon, name and price land at indices 1, 2 and 3; index 0 is the root layout.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_mec_name, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
    }
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvMecName;
    @NonNull
    public final TextView tvPrice;
    // 0x1: full rebind requested
    private long mDirtyFlags = -1;

    public BillMerchantItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // No observable slots, and four binding entries in total.
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMecName = (TextView) bindings[2];
        this.tvPrice = (TextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; it marks a pass that changes no view.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, yet nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the whole pass, after which hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
