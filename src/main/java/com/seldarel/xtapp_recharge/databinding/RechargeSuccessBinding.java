/*
 * Binds the top-up success layout used by LRechargeSuccessActivity. The card number, payment type,
 * added amount, ticket row, tip text and coupon button become fields, and the activity fills,
 * shows or hides them directly. The binding has no variables, so its binding pass only clears the
 * dirty flags and never touches the views.
 */
package com.seldarel.xtapp_recharge.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_recharge.R;

public class RechargeSuccessBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView btnCoupon;
    @NonNull
    public final LinearLayout llTicket;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final View topView;
    @NonNull
    public final TextView tvAddPrice;
    @NonNull
    public final TextView tvCardNo;
    @NonNull
    public final TextView tvClew;
    @NonNull
    public final TextView tvTypeClew;

    /**
     * Starts at -1, then the constructor's invalidateAll sets it to 1. Either way a binding pass
     * is pending until executeBindings sets it to zero.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topview, 1);
        sViewsWithIds.put(R.id.tv_cardno, 2);
        sViewsWithIds.put(R.id.tv_typeclew, 3);
        sViewsWithIds.put(R.id.tv_addprice, 4);
        sViewsWithIds.put(R.id.ll_ticket, 5);
        sViewsWithIds.put(R.id.tv_clew, 6);
        // btn_tocoupon is taken from xtapp_main's resources and lands in slot 7, the btnCoupon
        // field the success activity registers for clicks.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_tocoupon, 7);
    }

    public RechargeSuccessBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and seven mapped views at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnCoupon = (TextView) bindings[7];
        this.llTicket = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topView = (View) bindings[1];
        this.tvAddPrice = (TextView) bindings[4];
        this.tvCardNo = (TextView) bindings[2];
        this.tvClew = (TextView) bindings[6];
        this.tvTypeClew = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
