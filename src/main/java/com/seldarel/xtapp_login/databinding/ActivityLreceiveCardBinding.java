/*
 * Maps ten views of a layout onto typed fields once, in the constructor, and keeps one dirty bit.
 * invalidateAll sets that bit and schedules a rebind, and executeBindings clears it. No variables
 * or expressions are bound, so a binding pass changes no view; it only ends the pending state that
 * hasPendingBindings reports.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_login.R;

public class ActivityLreceiveCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives each view id its slot in the array that mapBindings returns, and the constructor's
     * casts read these same slot numbers. Slot 0 is the root, which needs no id entry.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.topview, 1);
        viewIds.put(R.id.iv_cardicon, 2);
        viewIds.put(R.id.img_logo, 3);
        viewIds.put(R.id.rl_authen, 4);
        viewIds.put(R.id.tv_authentication, 5);
        viewIds.put(R.id.tv_noauthentication, 6);
        viewIds.put(R.id.tv_cardno, 7);
        viewIds.put(com.seldarel.xtapp_main.R.id.tv_button, 8);
        viewIds.put(com.seldarel.xtapp_main.R.id.ll_protocol, 9);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.ImageView ivCardIcon;
    @NonNull
    public final android.widget.LinearLayout llProtocol;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout rlAuthen;
    @Nullable
    public final android.view.View topView;
    @NonNull
    public final android.widget.TextView sIncludes;
    @NonNull
    public final android.widget.Button btnSubmit;
    @NonNull
    public final android.widget.TextView tvCardNo;
    @NonNull
    public final android.widget.TextView tvNoAuthentication;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x1 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityLreceiveCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // The count 10 sizes the array to slots 0–9. If a view of another type sits in a slot, the
        // cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, view, 10, includes, viewIds);
        this.ivLogo = (android.widget.ImageView) bindings[3];
        this.ivCardIcon = (android.widget.ImageView) bindings[2];
        this.llProtocol = (android.widget.LinearLayout) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlAuthen = (android.widget.RelativeLayout) bindings[4];
        this.topView = (android.view.View) bindings[1];
        this.sIncludes = (android.widget.TextView) bindings[5];
        this.btnSubmit = (android.widget.Button) bindings[8];
        this.tvCardNo = (android.widget.TextView) bindings[7];
        this.tvNoAuthentication = (android.widget.TextView) bindings[6];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Takes and clears the flags under the lock. Nothing is bound, so this only makes
            // hasPendingBindings return false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing; this binding has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observable fields, so no field change ever asks for a rebind.
        return false;
    }
}
