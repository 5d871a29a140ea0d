/*
 * View binding for a shop list item with an image, a name, shop info, a car type and a price. The
 * constructor maps six slots using the static id table, casts each slot to its field and schedules
 * a first rebind. No variables are bound, so `executeBindings` only clears the dirty flags.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class ShopInfoItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 1);
        sViewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 2);
        sViewsWithIds.put(com.seldarel.xtapp_washcar.R.id.tv_shopInfo, 3);
        sViewsWithIds.put(R.id.tv_carTypeStr, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
    }
    @NonNull
    public final ImageView ivImg;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCarType;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvShopInfo;

    public ShopInfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five table entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivImg = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before `setRootTag` links the root to this binding.
        this.rootLayout.setTag(null);
        // `tvCarType` is read from slot 4, the tv_carTypeStr view.
        this.tvCarType = (TextView) bindings[4];
        this.tvName = (TextView) bindings[2];
        this.tvPrice = (TextView) bindings[5];
        this.tvShopInfo = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting the lowest bit and requesting a rebind marks the binding pending until
            // `executeBindings` runs.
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
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock that `invalidateAll` also takes.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
