/*
 * Binds a payment result layout. The top view, the price, order id and pay type texts, and a
 * button become public fields, each looked up once in the constructor. The binding declares no
 * variables: setVariable reports any id as accepted without storing it, onFieldChange ignores
 * changes, and executeBindings only resets the dirty flags. Outside code sets the text through
 * these fields.
 */
package com.seldarel.xtapp_recharge.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_recharge.R;

public class PayResultBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final Button buttonPay;
    @NonNull
    public final TextView orderIdText;
    @NonNull
    public final TextView payTypeText;
    @NonNull
    public final TextView priceText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final View topView;

    private long dirtyFlags = -1;

    static {
        // Each view id maps to its slot in the mapBindings array; tv_button comes from
        // xtapp_main's resources and the rest from this module.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topview, 1);
        sViewsWithIds.put(R.id.tv_price, 2);
        sViewsWithIds.put(R.id.tv_orderid, 3);
        sViewsWithIds.put(R.id.tv_paytype, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_button, 5);
    }

    public PayResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means there are no observable local fields, which matches an onFieldChange that
        // returns false.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five mapped views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topView = (View) bindings[1];
        this.buttonPay = (Button) bindings[5];
        this.orderIdText = (TextView) bindings[3];
        this.payTypeText = (TextView) bindings[4];
        this.priceText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1, so hasPendingBindings stays true until executeBindings clears it.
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
