/*
 * Binds a layout with two text inputs, each wrapped in a container whose background tracks a focus
 * flag. setPhoneFocused and setCodeFocused store the flag, OR in bit 0x1 or 0x2, notify listeners
 * and request a rebind; invalidateAll sets bit 0x4 instead. On the rebind, executeBindings takes
 * the bits and clears them. It then gives each container whose bit or 0x4 is set the focused
 * drawable l_background_edit_f or the normal drawable l_background_edit_n.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_login.R;

public class FragmentLforgotLoginPwdToPhoneBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.et_code, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_code, 5);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_button, 6);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_back, 7);
    }
    // views
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etCode;
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etPhone;
    @NonNull
    private final android.widget.LinearLayout phoneContainer;
    @NonNull
    private final android.widget.LinearLayout codeContainer;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvBack;
    @NonNull
    public final android.widget.Button tvButton;
    @NonNull
    public final com.seldarel.xtapp_dataengine.view.DLCodeButton tvCode;
    // variables
    @Nullable
    private boolean phoneFocused;
    @Nullable
    private boolean codeFocused;

    /**
     * Replaced by the constructor's invalidateAll call before any pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentLforgotLoginPwdToPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Slots 0–7. A view of the wrong type in a slot makes its cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.etCode = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[4];
        this.etPhone = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[3];
        this.phoneContainer = (android.widget.LinearLayout) bindings[1];
        this.phoneContainer.setTag(null);
        this.codeContainer = (android.widget.LinearLayout) bindings[2];
        this.codeContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBack = (android.widget.TextView) bindings[7];
        this.tvButton = (android.widget.Button) bindings[6];
        this.tvCode = (com.seldarel.xtapp_dataengine.view.DLCodeButton) bindings[5];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-dirty bit passes both 0x5 and 0x6. The flags default to false, so the
                // first pass applies l_background_edit_n to both containers.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than these two return false. For a match, the Object is cast and unboxed, so
        // passing null throws NullPointerException.
        boolean variableSet = true;
        if (12 == variableId) {
            setPhoneFocused((boolean) variable);
        }
        else if (11 == variableId) {
            setCodeFocused((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhoneFocused(boolean phoneFocused) {
        this.phoneFocused = phoneFocused;
        synchronized(this) {
            // ORing keeps bits set by other setters. Repeated calls before a pass result in a
            // single update with the newest value.
            mDirtyFlags |= 0x1L;
        }
        // Uses the id that setVariable maps to this same setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public boolean isPhoneFocused() {
        return phoneFocused;
    }
    public void setCodeFocused(boolean codeFocused) {
        this.codeFocused = codeFocused;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public boolean isCodeFocused() {
        return codeFocused;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits set by a setter after this lock is released stay in mDirtyFlags and cause one
            // more pass.
            mDirtyFlags = 0;
        }
        boolean phoneFocused = this.phoneFocused;
        boolean codeFocused = this.codeFocused;
        android.graphics.drawable.Drawable codeContainerAndroidDrawableLLbackgroundEditFCodeFocusedLlbackgroundEditFLlbackgroundEditN = null;
        android.graphics.drawable.Drawable phoneContainerAndroidDrawableLLbackgroundEditFPhoneFocusedLlbackgroundEditFLlbackgroundEditN = null;

        // 0x5 covers bit 0x1 (phone) and 0x4 (all). With only the code setter called, the flags
        // are 0x2, 0x2 & 0x5 is 0, and this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                if(phoneFocused) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read phoneFocused ? @drawable/l_background_edit_f : @drawable/l_background_edit_n
                phoneContainerAndroidDrawableLLbackgroundEditFPhoneFocusedLlbackgroundEditFLlbackgroundEditN = phoneFocused ? getDrawableFromResource(this.phoneContainer, R.drawable.l_background_edit_f) : getDrawableFromResource(this.phoneContainer,R.drawable.l_background_edit_n);
        }
        // 0x6 covers bit 0x2 (code) and 0x4. With flags 0x2 and codeFocused false,
        // l_background_edit_n is chosen.
        if ((dirtyFlags & 0x6L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                if(codeFocused) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read codeFocused ? @drawable/l_background_edit_f : @drawable/l_background_edit_n
                codeContainerAndroidDrawableLLbackgroundEditFCodeFocusedLlbackgroundEditFLlbackgroundEditN = codeFocused ? getDrawableFromResource(this.codeContainer, R.drawable.l_background_edit_f) : getDrawableFromResource(this.codeContainer,R.drawable.l_background_edit_n);
        }
        // Same masks as the compute blocks, so a background is only set when its drawable was
        // chosen in this pass.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.phoneContainer, phoneContainerAndroidDrawableLLbackgroundEditFPhoneFocusedLlbackgroundEditFLlbackgroundEditN);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.codeContainer, codeContainerAndroidDrawableLLbackgroundEditFCodeFocusedLlbackgroundEditFLlbackgroundEditN);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
