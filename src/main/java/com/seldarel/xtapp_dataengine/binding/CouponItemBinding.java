/*
 * Binds a coupon list item layout to its views without any data variables. The constructor has
 * mapBindings walk the inflated tree and put each view into an array slot chosen by the id table
 * built in the static block, then casts the slots into the public view fields. It finishes by
 * marking the binding dirty. The dirty state is a single long read and written under
 * synchronized(this): invalidateAll sets it, hasPendingBindings tests it, and executeBindings
 * clears it without touching any view.
 */
package com.seldarel.xtapp_dataengine.binding;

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

import com.seldarel.xtapp_dataengine.R;

public class CouponItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; the numbers must match the
     * indexes the constructor reads, e.g. R.id.coupons_card goes to slot 1 and becomes
     * couponsCard.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CardView couponsCard;
    @NonNull
    public final TextView limitAmount;
    @NonNull
    public final TextView couponType;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final ImageView saleImage;
    @NonNull
    public final RelativeLayout saleImageLayout;
    @NonNull
    public final TextView saleInfo;
    @NonNull
    public final TextView saleName;
    @NonNull
    public final TextView salePrice;
    @NonNull
    public final TextView salePublish;
    @NonNull
    public final TextView saleType;
    @NonNull
    public final ImageView selectUseImage;
    @NonNull
    public final ImageView dividerLine;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout infoLayout;
    /**
     * Nonzero means a rebind is pending; invalidateAll only ever stores 1, and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags;

    public CouponItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 15 is the array length, covering slot 0 (the root layout, which has no table entry) and
        // slots 1 to 14 from sViewsWithIds, so it must stay one more than the highest slot in the
        // table.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.couponsCard = (CardView) bindings[1];
        this.limitAmount = (TextView) bindings[6];
        this.couponType = (TextView) bindings[8];
        this.endTime = (TextView) bindings[10];
        this.saleImage = (ImageView) bindings[3];
        this.saleImageLayout = (RelativeLayout) bindings[2];
        this.saleInfo = (TextView) bindings[14];
        this.saleName = (TextView) bindings[7];
        this.salePrice = (TextView) bindings[4];
        this.salePublish = (TextView) bindings[9];
        this.saleType = (TextView) bindings[5];
        this.selectUseImage = (ImageView) bindings[11];
        this.dividerLine = (ImageView) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then stores this binding on the
        // root view.
        this.rootLayout.setTag((Object) null);
        this.infoLayout = (RelativeLayout) bindings[13];
        this.setRootTag(root);
        // Runs last so every field is set before a rebind is requested; hasPendingBindings is true
        // from here until executeBindings clears the flags.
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
            // The flags are read and reset under the lock; with no variables declared there is
            // nothing to push into the views, so the reset is the whole effect.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored, because no binding expression would use it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coupons_card, 1);
        sViewsWithIds.put(R.id.coupons_sale_image_layout, 2);
        sViewsWithIds.put(R.id.coupons_sale_image, 3);
        sViewsWithIds.put(R.id.coupons_sale_price, 4);
        sViewsWithIds.put(R.id.coupons_sale_type, 5);
        sViewsWithIds.put(R.id.coupons_limit_amount, 6);
        sViewsWithIds.put(R.id.coupons_sale_name, 7);
        sViewsWithIds.put(R.id.coupons_sale_coupon_type, 8);
        sViewsWithIds.put(R.id.coupons_sale_publish, 9);
        sViewsWithIds.put(R.id.coupons_sale_endtime, 10);
        sViewsWithIds.put(R.id.coupons_sele_use, 11);
        sViewsWithIds.put(R.id.iv_line, 12);
        sViewsWithIds.put(R.id.rl_info, 13);
        sViewsWithIds.put(R.id.coupons_sale_info, 14);
    }
}
