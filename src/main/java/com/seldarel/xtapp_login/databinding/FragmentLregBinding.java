/*
 * Holds the views of one screen and three focus booleans that decide which background each of
 * three LinearLayout containers shows. Each setter stores its value, sets its own dirty bit under
 * the object lock, notifies property observers and asks for a rebind. executeBindings later takes
 * and clears the whole mask and redraws only those containers whose bit, or the full-invalidation
 * bit, is set. The constructor maps eleven views and ends with invalidateAll, so the first pass
 * draws all three backgrounds. No observable fields are watched.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_login.R;

/**
 * Binding of fragment_lreg: phoneFocus, codeFocus and pwdFocus each pick l_background_edit_f or
 * l_background_edit_n for the container of their field.
 */
public class FragmentLregBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 are the containers set by expressions; the id-only views take 4 to 10.
        sViewsWithIds.put(R.id.et_phone, 4);
        sViewsWithIds.put(R.id.et_code, 5);
        sViewsWithIds.put(R.id.et_pwd, 6);
        sViewsWithIds.put(R.id.tv_code, 7);
        sViewsWithIds.put(R.id.tv_button, 8);
        sViewsWithIds.put(R.id.ll_protocol, 9);
        sViewsWithIds.put(R.id.tv_back, 10);
    }
    // views
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etCode;
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etPhone;
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etPwd;
    @NonNull
    private final android.widget.LinearLayout phoneContainer;
    @NonNull
    private final android.widget.LinearLayout codeContainer;
    @NonNull
    private final android.widget.LinearLayout pwdContainer;
    @NonNull
    public final android.widget.LinearLayout llProtocol;
    @NonNull
    public final android.widget.LinearLayout llRoot;
    @NonNull
    public final android.widget.TextView tvBack;
    @NonNull
    public final android.widget.Button tvButton;
    @NonNull
    public final com.seldarel.xtapp_dataengine.view.DLCodeButton tvCode;
    // variables
    private boolean phoneFocus;
    private boolean codeFocus;
    private boolean pwdFocus;

    /**
     * Bit 0x1 is phoneFocus, 0x2 codeFocus, 0x4 pwdFocus and 0x8 a full invalidation. It is read
     * and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentLregBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The zero is the count of observed local fields, which is why onFieldChange has nothing
        // to handle.
        super(bindingComponent, view, 0);
        // Eleven slots: 0 is the root, 1 to 3 the containers and 4 to 10 the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds);
        this.etPhone = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[4];
        this.etCode = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[5];
        this.etPwd = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[6];
        this.phoneContainer = (android.widget.LinearLayout) bindings[1];
        // The tag was only needed by mapBindings to find this view, so it is cleared once the view
        // is held in a field.
        this.phoneContainer.setTag(null);
        this.codeContainer = (android.widget.LinearLayout) bindings[2];
        this.codeContainer.setTag(null);
        this.pwdContainer = (android.widget.LinearLayout) bindings[3];
        this.pwdContainer.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvCode = (com.seldarel.xtapp_dataengine.view.DLCodeButton) bindings[7];
        this.tvButton = (android.widget.Button) bindings[8];
        this.llProtocol = (android.widget.LinearLayout) bindings[9];
        this.tvBack = (android.widget.TextView) bindings[10];
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(view);
        // All three flags start false, so the first pass sets l_background_edit_n on every
        // container.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies above the three variable bits and falls in every mask below.
                mDirtyFlags = 0x8L;
        }
        // Only schedules the pass; executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x8 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // A null variable fails when unboxed to boolean, and a non-Boolean fails the cast; only
        // unknown ids return false.
        boolean variableSet = true;
        // 12, 11 and 14 are the property ids of phoneFocus, codeFocus and pwdFocus.
        if (12 == variableId) {
            setPhoneFocus((boolean) variable);
        }
        else if (11 == variableId) {
            setCodeFocus((boolean) variable);
        }
        else if (14 == variableId) {
            setPwdFocus((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhoneFocus(boolean phoneFocus) {
        // Several setters called before the next pass OR their bits into one mask, so one
        // executeBindings covers them all.
        this.phoneFocus = phoneFocus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public boolean getPhoneFocus() {
        return phoneFocus;
    }
    public void setCodeFocus(boolean codeFocus) {
        this.codeFocus = codeFocus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public boolean getCodeFocus() {
        return codeFocus;
    }
    public void setPwdFocus(boolean pwdFocus) {
        this.pwdFocus = pwdFocus;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public boolean getPwdFocus() {
        return pwdFocus;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a setter running during the pass leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals are read after the lock, so a pass may already see a value whose bit belongs to
        // the next pass.
        boolean phoneFocus = this.phoneFocus;
        boolean codeFocus = this.codeFocus;
        boolean pwdFocus = this.pwdFocus;

        // 0x9 is 0x1 plus 0x8. After only setCodeFocus the mask is 0x2: 0x2 & 0x9 is 0 and 0x2 &
        // 0xa is 2, so only the code container is redrawn.
        if ((dirtyFlags & 0x9L) != 0) {
                // read phoneFocus ? @drawable/l_background_edit_f : @drawable/l_background_edit_n
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.phoneContainer, phoneFocus ? getDrawableFromResource(this.phoneContainer, R.drawable.l_background_edit_f) : getDrawableFromResource(this.phoneContainer, R.drawable.l_background_edit_n));
        }
        // 0xa is 0x2 plus 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
                // read codeFocus ? @drawable/l_background_edit_f : @drawable/l_background_edit_n
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.codeContainer, codeFocus ? getDrawableFromResource(this.codeContainer, R.drawable.l_background_edit_f) : getDrawableFromResource(this.codeContainer, R.drawable.l_background_edit_n));
        }
        // 0xc is 0x4 plus 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
                // read pwdFocus ? @drawable/l_background_edit_f : @drawable/l_background_edit_n
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.pwdContainer, pwdFocus ? getDrawableFromResource(this.pwdContainer, R.drawable.l_background_edit_f) : getDrawableFromResource(this.pwdContainer, R.drawable.l_background_edit_n));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is nothing to observe, so no change ever asks for a rebind.
        return false;
    }
}
