/*
 * Holds the refueling screen's views: a horizontal recycler, coupon text, two car images, money
 * texts and a buy button. It declares no binding variables, so executeBindings writes no views.
 * The dirty flag only reports whether a rebind is pending, from the constructor until the first
 * pass clears it.
 */
package com.seldarel.xtapp_refueling.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_refueling.R;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

public class ActivityRefuelingNewBinding extends ViewDataBinding {

    @Nullable
    private static final  android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids to slots 1 to 9. The buy button's id comes from the xtapp_main module's R
        // class, not this module's.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_root, 1);
        sViewsWithIds.put(R.id.hcv_view, 2);
        sViewsWithIds.put(R.id.tv_couponInfo, 3);
        sViewsWithIds.put(R.id.iv_car, 4);
        sViewsWithIds.put(R.id.iv_car_gif, 5);
        sViewsWithIds.put(R.id.tv_money, 6);
        sViewsWithIds.put(R.id.ll_money_src, 7);
        sViewsWithIds.put(R.id.tv_money_src, 8);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_buy, 9);
    }
    // views
    @NonNull
    public final Button btnBuy;
    @NonNull
    public final XTHRecyclerView hcvView;
    @NonNull
    public final ImageView ivCar;
    @NonNull
    public final ImageView ivCarGif;
    @NonNull
    public final LinearLayout llMoneySrc;
    @NonNull
    public final RelativeLayout llRoot;
    @NonNull
    private final LinearLayout llContainer;
    @NonNull
    public final TextView tvCouponInfo;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvMoneySrc;
    // dirty flag
    private long mDirtyFlags = -1;

    public ActivityRefuelingNewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        // 10 slots: 0 is the outer root and 1 to 9 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnBuy = (Button) bindings[9];
        this.hcvView = (XTHRecyclerView) bindings[2];
        this.ivCar = (ImageView) bindings[4];
        this.ivCarGif = (ImageView) bindings[5];
        this.llMoneySrc = (LinearLayout) bindings[7];
        // llRoot is the RelativeLayout in slot 1; the outer root in slot 0 is llContainer.
        this.llRoot = (RelativeLayout) bindings[1];
        this.llContainer = (LinearLayout) bindings[0];
        // Only the outer root's tag is cleared; the other views are found by id.
        this.llContainer.setTag(null);
        this.tvCouponInfo = (TextView) bindings[3];
        this.tvMoney = (TextView) bindings[6];
        this.tvMoneySrc = (TextView) bindings[8];

        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Set by the constructor and cleared by the first executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports every id as set, although this binding stores no variables.
            return   variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only clears the flag; there are no views to update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
