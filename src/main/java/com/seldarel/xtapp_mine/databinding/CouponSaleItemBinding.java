/*
 * Holds typed references to the views of a coupon sale item layout, found once when the binding is
 * built. The constructor has the base class walk the inflated tree and fill an array indexed by
 * the numbers in sViewsWithIds. It then casts each slot to its field and marks the binding dirty.
 * One dirty flag is shared under the binding's own lock: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it. No variables or observed fields are declared, so no view
 * content is written here.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_mine.R;

public class CouponSaleItemBinding extends ViewDataBinding {

    /**
     * There are no included sub-layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
     * numbering starts at 1, and a view whose id is absent here gets no field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coupons_card, 1);
        sViewsWithIds.put(R.id.coupons_sale_image_layout, 2);
        // These ids come from another module's R class. Each value must still match the id in the
        // inflated layout, or its slot stays null.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_image, 3);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_price, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_type, 5);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_limit_amount, 6);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_name, 7);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_coupon_type, 8);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_publish, 9);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_endtime, 10);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sele_use, 11);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.iv_line, 12);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.rl_info, 13);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.coupons_sale_info, 14);
    }
    // views
    @NonNull
    public final CardView couponsCard;
    @NonNull
    public final TextView couponsLimitAmount;
    @NonNull
    public final TextView couponsSaleCouponType;
    @NonNull
    public final TextView couponsSaleEndtime;
    @NonNull
    public final ImageView couponsSaleImage;
    @NonNull
    public final RelativeLayout couponsSaleImageLayout;
    @NonNull
    public final TextView couponsSaleInfo;
    @NonNull
    public final TextView couponsSaleName;
    @NonNull
    public final TextView couponsSalePrice;
    @NonNull
    public final TextView couponsSalePublish;
    @NonNull
    public final TextView couponsSaleType;
    @NonNull
    public final ImageView couponsSeleUse;
    @NonNull
    public final ImageView ivLine;
    @NonNull
    public final RelativeLayout rlInfo;
    // runtime

    private long mDirtyFlags = -1;
    /**
     * The layout's root LinearLayout, which mapBindings places at slot 0.
     */
    @NonNull
    private final LinearLayout rootLayout;

    public CouponSaleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 is the count of observed fields, so no field-change listeners are
        // registered.
        super(bindingComponent, root, 0);
        // There are 15 slots: the root at 0 plus ids 1 to 14 from sViewsWithIds. The casts below
        // throw ClassCastException if the layout's view types differ from the field types.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.couponsCard = (CardView) bindings[1];
        this.couponsLimitAmount = (TextView) bindings[6];
        this.couponsSaleCouponType = (TextView) bindings[8];
        this.couponsSaleEndtime = (TextView) bindings[10];
        this.couponsSaleImage = (ImageView) bindings[3];
        this.couponsSaleImageLayout = (RelativeLayout) bindings[2];
        this.couponsSaleInfo = (TextView) bindings[14];
        this.couponsSaleName = (TextView) bindings[7];
        this.couponsSalePrice = (TextView) bindings[4];
        this.couponsSalePublish = (TextView) bindings[9];
        this.couponsSaleType = (TextView) bindings[5];
        this.couponsSeleUse = (ImageView) bindings[11];
        this.ivLine = (ImageView) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that marked this view as the layout root for mapBindings, which frees the
        // view's tag once mapping is done.
        this.rootLayout.setTag(null);
        this.rlInfo = (RelativeLayout) bindings[13];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // The flags start at -1, so they already read as pending; this call sets the full-rebind
        // bit and schedules the first pass.
        invalidateAll();
    }

    /**
     * Sets only bit 0x1 under the lock, then requestRebind schedules executeBindings for later
     * rather than running it now.
     */
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }
}
