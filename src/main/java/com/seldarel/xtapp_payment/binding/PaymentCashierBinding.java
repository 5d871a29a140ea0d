/*
 * Holds references to the views of the cashier layout, including coupon rows, labels and action
 * buttons, for code to fill and wire directly. No variables are bound, so the rebind cycle only
 * clears the dirty flag. Four of the views are looked up under ids from the xtapp_main R class,
 * and the rest under this module's R.
 */
package com.seldarel.xtapp_payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_payment.R;

public class PaymentCashierBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, from 1 to 12. Slot 0, the root, has no
     * entry and is found by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 with every bit set, so a rebind counts as pending until the constructor's
     * invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final Button btnBackMain;
    @NonNull
    public final Button btnDetail;
    @NonNull
    public final TextView btnGetCoupon;
    @NonNull
    public final LinearLayout llGetCoupon;
    @NonNull
    public final LinearLayout llUseCoupon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView tvClew;
    @NonNull
    public final TextView tvCouponPrice;
    @NonNull
    public final TextView tvLable;
    @NonNull
    public final TextView tvMoneyPay;
    @NonNull
    public final TextView tvOrderPrice;
    @NonNull
    public final TextView tvPayWay;

    static {
        sViewsWithIds.put(R.id.tv_pay_way, 1);
        sViewsWithIds.put(R.id.tv_money_pay, 2);
        sViewsWithIds.put(R.id.ll_usecoupon, 3);
        sViewsWithIds.put(R.id.tv_order_price, 4);
        sViewsWithIds.put(R.id.tv_coupon_price, 5);
        sViewsWithIds.put(R.id.textView, 6);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_lable, 7);
        sViewsWithIds.put(R.id.ll_getcoupon, 8);
        sViewsWithIds.put(R.id.tv_clew, 9);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_getcoupon, 10);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_detail, 11);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_back_main, 12);
    }

    public PaymentCashierBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 is the slot count: the root plus the twelve id-mapped views. Each cast below must
        // match the view's type in the layout, or a ClassCastException is thrown.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnBackMain = (Button) bindings[12];
        this.btnDetail = (Button) bindings[11];
        this.btnGetCoupon = (TextView) bindings[10];
        this.llGetCoupon = (LinearLayout) bindings[8];
        this.llUseCoupon = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that mapBindings used to find it.
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[6];
        this.tvClew = (TextView) bindings[9];
        this.tvCouponPrice = (TextView) bindings[5];
        this.tvLable = (TextView) bindings[7];
        this.tvMoneyPay = (TextView) bindings[2];
        this.tvOrderPrice = (TextView) bindings[4];
        this.tvPayWay = (TextView) bindings[1];
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings reports true until that pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that the setters and executeBindings use.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can request a rebind.
        return false;
    }
}
