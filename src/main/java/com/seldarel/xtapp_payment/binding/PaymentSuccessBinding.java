/*
 * Holds references to the views of a payment success layout, so code can fill, show or hide them.
 * The views include blocks named for the result, phone, oil and shop info, coupon rows and three
 * buttons. No variables are bound, so a rebind only clears the dirty flag. The three buttons are
 * looked up under xtapp_main ids, and the rest under this module's R.
 */
package com.seldarel.xtapp_payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_payment.R;

public class PaymentSuccessBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives every view except the root a slot from 1 to 18 by id. The root in slot 0 is found by
     * its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor's invalidateAll reduces it to 0x1, the only
     * flag used.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final Button btnBackMain;
    @NonNull
    public final Button btnDetail;
    @NonNull
    public final TextView btnGetCoupon;
    @NonNull
    public final ImageView imgHeadShop;
    @NonNull
    public final LinearLayout llGetCoupon;
    @NonNull
    public final LinearLayout llInfo;
    @NonNull
    public final LinearLayout llNormal;
    @NonNull
    public final LinearLayout llShop;
    @NonNull
    public final LinearLayout llUseCoupon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvClew;
    @NonNull
    public final TextView tvCouponPrice;
    @NonNull
    public final TextView tvMoneyPay;
    @NonNull
    public final TextView tvOil;
    @NonNull
    public final TextView tvOrderPrice;
    @NonNull
    public final TextView tvPayWay;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvShopName;
    @NonNull
    public final TextView tvSuccess;

    static {
        sViewsWithIds.put(R.id.ll_normal, 1);
        sViewsWithIds.put(R.id.tv_success, 2);
        sViewsWithIds.put(R.id.ll_info, 3);
        sViewsWithIds.put(R.id.tv_phone, 4);
        sViewsWithIds.put(R.id.tv_oil, 5);
        sViewsWithIds.put(R.id.ll_shop, 6);
        sViewsWithIds.put(R.id.img_head_shop, 7);
        sViewsWithIds.put(R.id.tv_shop_name, 8);
        sViewsWithIds.put(R.id.tv_pay_way, 9);
        sViewsWithIds.put(R.id.tv_money_pay, 10);
        sViewsWithIds.put(R.id.ll_usecoupon, 11);
        sViewsWithIds.put(R.id.tv_order_price, 12);
        sViewsWithIds.put(R.id.tv_coupon_price, 13);
        sViewsWithIds.put(R.id.ll_getcoupon, 14);
        sViewsWithIds.put(R.id.tv_clew, 15);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_getcoupon, 16);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_detail, 17);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_back_main, 18);
    }

    public PaymentSuccessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 is the slot count, one more than 18, the highest slot in the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Each cast must match the view's type in the layout, or construction fails with a
        // ClassCastException.
        this.btnBackMain = (Button) bindings[18];
        this.btnDetail = (Button) bindings[17];
        this.btnGetCoupon = (TextView) bindings[16];
        this.imgHeadShop = (ImageView) bindings[7];
        this.llGetCoupon = (LinearLayout) bindings[14];
        this.llInfo = (LinearLayout) bindings[3];
        this.llNormal = (LinearLayout) bindings[1];
        this.llShop = (LinearLayout) bindings[6];
        this.llUseCoupon = (LinearLayout) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that mapBindings used to find it.
        this.rootLayout.setTag(null);
        this.tvClew = (TextView) bindings[15];
        this.tvCouponPrice = (TextView) bindings[13];
        this.tvMoneyPay = (TextView) bindings[10];
        this.tvOil = (TextView) bindings[5];
        this.tvOrderPrice = (TextView) bindings[12];
        this.tvPayWay = (TextView) bindings[9];
        this.tvPhone = (TextView) bindings[4];
        this.tvShopName = (TextView) bindings[8];
        this.tvSuccess = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which here only resets the flag.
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
        // Reads the flag under the same lock that executeBindings uses to clear it.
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
            // Clearing the field is what ends the pending state that hasPendingBindings reports.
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
        // With no registered observables there is nothing to react to, so no rebind is requested.
        return false;
    }
}
