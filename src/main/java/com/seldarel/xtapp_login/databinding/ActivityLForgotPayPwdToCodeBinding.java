/*
 * Holds the views of the forgot-payment-password code screen for data binding: root LinearLayout,
 * top view, phone text, code input, send-code button and confirm button. With no binding
 * variables, mDirtyFlags only records that a rebind is pending. executeBindings takes and zeroes
 * it and sets no view.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_login.R;

public class ActivityLForgotPayPwdToCodeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id is paired with its slot in the bindings array; the root takes slot 0 and is
        // located by its tag, not an id.
        sViewsWithIds.put(R.id.topview, 1);
        sViewsWithIds.put(com.seldarel.xtlib_net.R.id.tv_phone, 2);
        sViewsWithIds.put(R.id.et_code, 3);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_code, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_button, 5);
    }
    // views
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etCode;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    public final android.view.View topview;
    @NonNull
    public final android.widget.Button tvButton;
    @NonNull
    public final com.seldarel.xtapp_dataengine.view.DLCodeButton tvCode;
    @NonNull
    public final android.widget.TextView tvPhone;

    /**
     * Starts at -1 but is set to 0x1 by invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityLForgotPayPwdToCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Size 6 covers the root and the five ids above; the casts below must use the same slot
        // numbers.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.etCode = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has found it.
        this.rootLayout.setTag(null);
        this.topview = (android.view.View) bindings[1];
        this.tvButton = (android.widget.Button) bindings[5];
        this.tvCode = (com.seldarel.xtapp_dataengine.view.DLCodeButton) bindings[4];
        this.tvPhone = (android.widget.TextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this never asks for a rebind.
        return false;
    }
}
