/*
 * View binding for the fingerprint layout with no variables: the constructor pulls five views plus
 * the root out of the inflated tree by id, and since there is nothing to push into them,
 * executeBindings only clears the dirty flags.
 */
package com.seldarel.xtapp_mine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.example.android.xintianpay.R;

public class FingerprintBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns; slot 0, the root, is not
        // listed.
        sViewsWithIds = new android.util.SparseIntArray();
        // This id comes from com.example.android.xintianpay.R, the other four from the module's
        // own R class.
        sViewsWithIds.put(R.id.button11, 1);
        sViewsWithIds.put(com.seldarel.xtapp_mine.R.id.pwd, 2);
        sViewsWithIds.put(com.seldarel.xtapp_mine.R.id.jiami, 3);
        sViewsWithIds.put(com.seldarel.xtapp_mine.R.id.jiemi, 4);
        sViewsWithIds.put(com.seldarel.xtapp_mine.R.id.textView, 5);
    }
    // views
    @NonNull
    public final android.widget.Button btnFingerprint;
    @NonNull
    public final android.widget.Button btnEncrypt;
    @NonNull
    public final android.widget.Button btnDecrypt;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.EditText pwdInput;
    @NonNull
    public final android.widget.TextView resultText;

    public FingerprintBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five ids above at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnFingerprint = (android.widget.Button) bindings[1];
        this.btnEncrypt = (android.widget.Button) bindings[3];
        this.btnDecrypt = (android.widget.Button) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once the root has been picked up.
        this.rootLayout.setTag(null);
        this.pwdInput = (android.widget.EditText) bindings[2];
        this.resultText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts at -1, every bit set, so hasPendingBindings is true even before invalidateAll, which
     * then narrows it to 0x1.
     */
    private long mDirtyFlags = -1;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and reset under the lock; no view is updated afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
