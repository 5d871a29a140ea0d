/*
 * Holds references to the views of one shop row: an image, name, distance, address icon and text,
 * and a phone icon, all under a RelativeLayout root. The constructor maps the inflated tree into a
 * seven-slot array, reads each view by its slot and then flags a rebind. With no bound variables
 * the rebind only clears the dirty flag, so callers fill the views through the public fields.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class ShopItemBinding2 extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Most ids come from the xtapp_main resource class and only the address icon id comes from
        // xtapp_washcar's, so these lookups depend on ids defined in both modules' resources.
        sViewsWithIds.put(R.id.shop_image, 1);
        sViewsWithIds.put(R.id.shop_name, 2);
        sViewsWithIds.put(R.id.shop_distance, 3);
        sViewsWithIds.put(com.seldarel.xtapp_washcar.R.id.shop_address_icon, 4);
        sViewsWithIds.put(R.id.shop_address_tv, 5);
        sViewsWithIds.put(R.id.shop_phone, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView shopAddressIcon;
    @NonNull
    public final TextView shopAddressText;
    @NonNull
    public final TextView shopDistance;
    @NonNull
    public final ImageView shopImage;
    @NonNull
    public final TextView shopName;
    @NonNull
    public final ImageView shopPhoneIcon;

    private long mDirtyFlags = -1L;
    public ShopItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Seven slots: the root at 0 plus the six ids above, with each slot matching its put call.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shopAddressIcon = (ImageView) bindings[4];
        // Field names differ from some ids: shopAddressText is shop_address_tv in slot 5, and
        // shopPhoneIcon is shop_phone in slot 6.
        this.shopAddressText = (TextView) bindings[5];
        this.shopDistance = (TextView) bindings[3];
        this.shopImage = (ImageView) bindings[1];
        this.shopName = (TextView) bindings[2];
        this.shopPhoneIcon = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
            // The flags are read and cleared under the lock, and no view values are set
            // afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
