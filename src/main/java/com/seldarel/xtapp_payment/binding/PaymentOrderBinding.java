/*
 * Binds six values to one ImageView and five TextViews of a payment order layout: a pay way name,
 * coupon text, order number, money text, icon resource and order price. Each setter stores its
 * value, sets its own bit in dirtyFlags (0x1 through 0x20), notifies its property id and requests
 * a rebind. The bit 0x40 marks a full refresh. executeBindings then updates only the views whose
 * source bit or refresh bit is set, and the masks there decide which variable feeds which view.
 */
package com.seldarel.xtapp_payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_payment.R;

public class PaymentOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private String payWayName;
    @Nullable
    private String couponText;
    @Nullable
    private String orderNumber;
    @Nullable
    private String moneyText;
    /**
     * Defaults to 0 until setIconRes runs, so a refresh before that passes 0 to setSrc.
     */
    @Nullable
    private int iconRes;
    @Nullable
    private String orderPrice;
    /**
     * Starts with all bits set, and the constructor's invalidateAll then sets exactly 0x40, the
     * full-refresh bit.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout llCoupon;
    @NonNull
    public final LinearLayout llOrderMsg;
    @NonNull
    public final LinearLayout llPayWay;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView tvPayWay;
    @NonNull
    private final TextView tvCouponText;
    @NonNull
    private final TextView tvMoneyPay;
    @NonNull
    private final TextView tvOrderPrice;
    @NonNull
    public final RelativeLayout rlPay;
    @NonNull
    public final TextView tvOrderNumber;

    static {
        // Slots 7 to 10 are found by id, three of them under xtapp_main's R. Slots 1 to 6 hold the
        // bound views, which are found by tag and have their tags cleared below.
        sViewsWithIds.put(R.id.ll_ordermsg, 7);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.ll_coupon, 8);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.ll_pay_way, 9);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.rl_pay, 10);
    }

    public PaymentOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 11 slots: the root, six bound views and four id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.llCoupon = (LinearLayout) bindings[8];
        this.llOrderMsg = (LinearLayout) bindings[7];
        this.llPayWay = (LinearLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.tvPayWay = (TextView) bindings[2];
        this.tvPayWay.setTag(null);
        this.tvCouponText = (TextView) bindings[3];
        this.tvCouponText.setTag(null);
        this.tvMoneyPay = (TextView) bindings[5];
        this.tvMoneyPay.setTag(null);
        this.tvOrderPrice = (TextView) bindings[6];
        this.tvOrderPrice.setTag(null);
        this.rlPay = (RelativeLayout) bindings[10];
        this.tvOrderNumber = (TextView) bindings[4];
        this.tvOrderNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each branch casts to its setter's type, so a value of the wrong type throws
        // ClassCastException. For id 32, a null value throws NullPointerException when it is
        // unboxed to int.
        if (42 == variableId) {
            setPayWayName((String) variable);
        }
        else if (3 == variableId) {
            setCouponText((String) variable);
        }
        else if (31 == variableId) {
            setOrderNumber((String) variable);
        }
        else if (4 == variableId) {
            setMoneyText((String) variable);
        }
        else if (32 == variableId) {
            setIconRes((int) variable);
        }
        else if (30 == variableId) {
            setOrderPrice((String) variable);
        }
        else {
            // Unknown ids return false, telling the caller that the variable does not belong to
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }

    public void setPayWayName(@Nullable String PayWayName) {
        this.payWayName = PayWayName;
        synchronized(this) {
            // Each setter owns one bit, so several setters called before the scheduled pass
            // combine into one pass that updates only their views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public void setCouponText(@Nullable String CouponText) {
        this.couponText = CouponText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setOrderNumber(@Nullable String OrderNumber) {
        this.orderNumber = OrderNumber;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setMoneyText(@Nullable String MoneyText) {
        this.moneyText = MoneyText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setIconRes(int IconRes) {
        this.iconRes = IconRes;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setOrderPrice(@Nullable String OrderPrice) {
        this.orderPrice = OrderPrice;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a setter racing this pass sets
            // bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        java.lang.String payWayName = this.payWayName;
        java.lang.String couponText = this.couponText;
        java.lang.String orderNumber = this.orderNumber;
        java.lang.String moneyText = this.moneyText;
        int iconRes = this.iconRes;
        java.lang.String orderPrice = this.orderPrice;
        // 0x50 is the icon bit 0x10 plus the refresh bit 0x40, and each mask below pairs one
        // variable's bit with 0x40 in the same way.
        if ((dirtyFlags & 0x50L) != 0) {
                    XTBindingConverters.setSrc(this.icon, iconRes);
        }
        if ((dirtyFlags & 0x44L) != 0) {
                    // For example, after setOrderNumber sets 0x4, a pass with flags 0x4 matches
                    // only the mask 0x44, so only tvPayWay is updated, and it gets orderNumber.
                    TextViewBindingAdapter.setText(this.tvPayWay, orderNumber);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                    TextViewBindingAdapter.setText(this.tvCouponText, orderPrice);
        }
        if ((dirtyFlags & 0x42L) != 0) {
                    TextViewBindingAdapter.setText(this.tvMoneyPay, couponText);
        }
        if ((dirtyFlags & 0x41L) != 0) {
                    // payWayName (bit 0x1) is written to tvOrderPrice, and a null value goes to
                    // the adapter as is.
                    TextViewBindingAdapter.setText(this.tvOrderPrice, payWayName);
        }
        if ((dirtyFlags & 0x48L) != 0) {
                    TextViewBindingAdapter.setText(this.tvOrderNumber, moneyText);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, because all six variables are plain values stored
        // by setters.
        return false;
    }
}
