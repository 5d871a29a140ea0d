/*
 * Ties the login screen's views to three boolean variables through a bit mask of pending changes.
 * The constructor finds the views in ten slots, keeps each one, then calls invalidateAll so the
 * first pass sets every bound property. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the lock, notifies property listeners and asks for a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose mask matches. Only the bits
 * are guarded by the lock; the variable fields are written outside it.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_login.R;

/**
 * Binding of fragment_llogin: phoneFocused and pwdFocused pick l_background_edit_f or
 * l_background_edit_n for the phone and password containers; passwordVisible shows the password
 * as plain text or dots and picks the eye icon of iv_pwd_status.
 */
public class FragmentLloginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 are the containers set by expressions; the id-only views take 3 to 9.
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.et_pwd, 4);
        sViewsWithIds.put(R.id.iv_pwd_status, 5);
        sViewsWithIds.put(R.id.tv_button, 6);
        sViewsWithIds.put(R.id.tv_tocodelogin, 7);
        sViewsWithIds.put(R.id.tv_forgotpwd, 8);
        sViewsWithIds.put(R.id.tv_wechatlogin, 9);
    }
    // views
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etPhone;
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etPwd;
    @NonNull
    public final android.widget.ImageView ivPwdStatus;
    @NonNull
    private final android.widget.LinearLayout phoneContainer;
    @NonNull
    private final android.widget.LinearLayout pwdContainer;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.Button tvButton;
    @NonNull
    public final android.widget.TextView tvForgotpwd;
    @NonNull
    public final android.widget.TextView tvTocodelogin;
    @NonNull
    public final android.widget.TextView tvWechatlogin;
    // variables
    private boolean phoneFocused;
    private boolean pwdFocused;
    private boolean passwordVisible;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentLloginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Ten slots: the root at 0, the two containers at 1 and 2, and the seven ids above at 3 to
        // 9. The casts below read indices 0 to 9.
        final Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.etPhone = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[3];
        this.etPwd = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[4];
        this.ivPwdStatus = (android.widget.ImageView) bindings[5];
        this.phoneContainer = (android.widget.LinearLayout) bindings[1];
        // Only the views bound by expressions and the root have their tags cleared; the id-only
        // views keep theirs.
        this.phoneContainer.setTag(null);
        this.pwdContainer = (android.widget.LinearLayout) bindings[2];
        this.pwdContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvButton = (android.widget.Button) bindings[6];
        this.tvTocodelogin = (android.widget.TextView) bindings[7];
        this.tvForgotpwd = (android.widget.TextView) bindings[8];
        this.tvWechatlogin = (android.widget.TextView) bindings[9];
        // The root is tagged and every field is assigned before invalidateAll schedules the first
        // pass.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies above the three variable bits and falls in every mask below.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the flags, and true again after any
            // setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12, 14 and 15 are the property ids of phoneFocused, pwdFocused and passwordVisible.
        if (12 == variableId) {
            // A non-Boolean value fails the cast and null fails on unboxing. Any id not matched
            // here returns false and changes nothing.
            setPhoneFocused((boolean) variable);
        }
        else if (14 == variableId) {
            setPwdFocused((boolean) variable);
        }
        else if (57 == variableId) {
            setPasswordVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhoneFocused(boolean phoneFocused) {
        this.phoneFocused = phoneFocused;
        synchronized(this) {
            // Bit 0x1 falls only in mask 0x9, so only the phone container background is reloaded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public boolean isPhoneFocused() {
        return phoneFocused;
    }
    public void setPwdFocused(boolean pwdFocused) {
        this.pwdFocused = pwdFocused;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0xa, so only the password container background is
            // reloaded.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public boolean isPwdFocused() {
        return pwdFocused;
    }
    public void setPasswordVisible(boolean passwordVisible) {
        this.passwordVisible = passwordVisible;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0xc, so only etPwd's text display and the eye icon
            // change.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public boolean isPasswordVisible() {
        return passwordVisible;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter that runs during the pass
            // sets its bit again and is picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean phoneFocused = this.phoneFocused;
        boolean pwdFocused = this.pwdFocused;
        boolean passwordVisible = this.passwordVisible;

        // Example: after setPhoneFocused(true) and setPasswordVisible(false) the flags are 0x5.
        // 0x5 & 0x9 = 0x1, so this block runs; 0x5 & 0xa = 0, so the password container is
        // skipped; 0x5 & 0xc = 0x4, so the last block runs.
        if ((dirtyFlags & 0x9L) != 0) {
                // read phoneFocused ? @drawable/l_background_edit_f : @drawable/l_background_edit_n
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.phoneContainer, phoneFocused ? getDrawableFromResource(this.phoneContainer, R.drawable.l_background_edit_f) : getDrawableFromResource(this.phoneContainer, R.drawable.l_background_edit_n));
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // read pwdFocused ? @drawable/l_background_edit_f : @drawable/l_background_edit_n
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.pwdContainer, pwdFocused ? getDrawableFromResource(this.pwdContainer, R.drawable.l_background_edit_f) : getDrawableFromResource(this.pwdContainer, R.drawable.l_background_edit_n));
        }
        // The transformation and the icon share one mask, so the masking of the text and the icon
        // shown always change together.
        if ((dirtyFlags & 0xcL) != 0) {
                // read passwordVisible ? plain text and @drawable/l_icon_pwd_show : dots and @drawable/l_icon_pwd_hide
                this.etPwd.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPwdStatus, passwordVisible ? getDrawableFromResource(this.ivPwdStatus, R.drawable.l_icon_pwd_show) : getDrawableFromResource(this.ivPwdStatus, R.drawable.l_icon_pwd_hide));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields to super, so no observable fields are registered.
        // Returning false requests no rebind.
        return false;
    }
}
