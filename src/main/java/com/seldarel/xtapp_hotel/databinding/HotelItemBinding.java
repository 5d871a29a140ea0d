/*
 * Holds typed references to the views of one hotel list row: a status text, an image, and name,
 * address and price texts. The constructor collects them into a 6-slot array through mapBindings,
 * using the id-to-slot map built in the static block, and casts each slot into a field.
 * mDirtyFlags, guarded by the binding's lock, only marks whether executeBindings still has to run.
 * Since executeBindings does nothing else, the views are filled by whoever holds this binding, not
 * by the binding.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;

public class HotelItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView addressTv;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView nameTv;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;
    @NonNull
    public final TextView priceTv;
    @NonNull
    public final TextView statusTv;

    public HotelItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 6 slots: the root LinearLayout in slot 0 and five mapped views in slots 1 to 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, HotelItemBinding.sIncludes, HotelItemBinding.sViewsWithIds);
        this.imageView = (ImageView)bindings[2];
        this.addressTv = (TextView)bindings[4];
        this.nameTv = (TextView)bindings[3];
        this.priceTv = (TextView)bindings[5];
        // tv_status maps to slot 1, so statusTv reads bindings[1] even though it is assigned last.
        this.statusTv = (TextView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        HotelItemBinding.sViewsWithIds.put(R.id.tv_status, 1);
        HotelItemBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.iv_image, 2);
        HotelItemBinding.sViewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 3);
        HotelItemBinding.sViewsWithIds.put(R.id.tv_address, 4);
        HotelItemBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 5);
    }
}
