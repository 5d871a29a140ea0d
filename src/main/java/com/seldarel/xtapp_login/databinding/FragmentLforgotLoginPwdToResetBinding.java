/*
 * Binds a layout with two password inputs, each inside a container whose background depends on a
 * boolean focus flag. setPasswordFocused sets dirty bit 0x1 and setTwoPasswordFocused sets 0x2;
 * both notify listeners and request a rebind. invalidateAll sets 0x4. executeBindings copies and
 * clears the bits. For each flag whose bit or 0x4 is set, it picks l_background_edit_f when true
 * or l_background_edit_n when false, and sets that drawable as the background of a container. View
 * ids resolve against the imported xtapp_main R class, while drawables name xtapp_login.R in full.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_main.R;

public class FragmentLforgotLoginPwdToResetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_pwd, 3);
        sViewsWithIds.put(R.id.et_twopwd, 4);
        sViewsWithIds.put(R.id.tv_button, 5);
        sViewsWithIds.put(R.id.tv_back, 6);
    }
    // views
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etPwd;
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etTwopwd;
    @NonNull
    private final android.widget.LinearLayout passwordContainer;
    @NonNull
    private final android.widget.LinearLayout twoPasswordContainer;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvBack;
    @NonNull
    public final android.widget.Button tvButton;
    // variables
    @Nullable
    private boolean passwordFocused;
    @Nullable
    private boolean twoPasswordFocused;

    /**
     * invalidateAll in the constructor replaces this starting value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentLforgotLoginPwdToResetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Seven slots: 0–2 by tag, 3–6 from the id map.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.etPwd = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[3];
        this.etTwopwd = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[4];
        this.passwordContainer = (android.widget.LinearLayout) bindings[1];
        // Clears each tag found by mapBindings once its view is held in a field.
        this.passwordContainer.setTag(null);
        this.twoPasswordContainer = (android.widget.LinearLayout) bindings[2];
        this.twoPasswordContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBack = (android.widget.TextView) bindings[6];
        this.tvButton = (android.widget.Button) bindings[5];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both masks, so the first pass sets both backgrounds. Both flags start
                // false, so each container gets l_background_edit_n.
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
        // Only ids 14 and 13 are accepted, and any other id returns false. The value is unboxed,
        // so null throws NullPointerException and a non-Boolean throws ClassCastException.
        boolean variableSet = true;
        if (14 == variableId) {
            setPasswordFocused((boolean) variable);
        }
        else if (13 == variableId) {
            setTwoPasswordFocused((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPasswordFocused(boolean passwordFocused) {
        this.passwordFocused = passwordFocused;
        synchronized(this) {
            // OR keeps the other setter's bit, so calls that arrive before a pass are applied
            // together with the latest values.
            mDirtyFlags |= 0x1L;
        }
        // Same id that setVariable checks for this setter.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public boolean isPasswordFocused() {
        return passwordFocused;
    }
    public void setTwoPasswordFocused(boolean twoPasswordFocused) {
        this.twoPasswordFocused = twoPasswordFocused;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public boolean isTwoPasswordFocused() {
        return twoPasswordFocused;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A setter that runs after this clear sets its bit again and triggers another pass.
            mDirtyFlags = 0;
        }
        boolean passwordFocused = this.passwordFocused;
        boolean twoPasswordFocused = this.twoPasswordFocused;
        android.graphics.drawable.Drawable passwordContainerAndroidDrawableLLbackgroundEditFPasswordFocusedLlbackgroundEditFLlbackgroundEditN = null;
        android.graphics.drawable.Drawable twoPasswordContainerAndroidDrawableLLbackgroundEditFPasswordFocusedLlbackgroundEditFLlbackgroundEditN = null;

        // 0x5 is bit 0x1 or the all-dirty bit 0x4. The drawable chosen here is the one set by the
        // 0x5 apply step below. Example: flags 0x2 give 0x2 & 0x5 = 0, so this is skipped.
        if ((dirtyFlags & 0x5L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                if(passwordFocused) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read passwordFocused ? @drawable/l_background_edit_f : @drawable/l_background_edit_n
                passwordContainerAndroidDrawableLLbackgroundEditFPasswordFocusedLlbackgroundEditFLlbackgroundEditN = passwordFocused ? getDrawableFromResource(this.twoPasswordContainer, com.seldarel.xtapp_login.R.drawable.l_background_edit_f) : getDrawableFromResource(this.twoPasswordContainer,com.seldarel.xtapp_login.R.drawable.l_background_edit_n);
        }
        // 0x6 is bit 0x2 or 0x4. With flags 0x2 and twoPasswordFocused true, l_background_edit_f
        // is chosen and later set by the 0x6 apply step.
        if ((dirtyFlags & 0x6L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                if(twoPasswordFocused) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read twoPasswordFocused ? @drawable/l_background_edit_f : @drawable/l_background_edit_n
                twoPasswordContainerAndroidDrawableLLbackgroundEditFPasswordFocusedLlbackgroundEditFLlbackgroundEditN = twoPasswordFocused ? getDrawableFromResource(this.passwordContainer, com.seldarel.xtapp_login.R.drawable.l_background_edit_f) : getDrawableFromResource(this.passwordContainer,com.seldarel.xtapp_login.R.drawable.l_background_edit_n);
        }
        // The 0x6 apply step runs before the 0x5 one. Each step fires only when its drawable was
        // chosen above in the same pass.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.passwordContainer, twoPasswordContainerAndroidDrawableLLbackgroundEditFPasswordFocusedLlbackgroundEditFLlbackgroundEditN);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.twoPasswordContainer, passwordContainerAndroidDrawableLLbackgroundEditFPasswordFocusedLlbackgroundEditFLlbackgroundEditN);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
