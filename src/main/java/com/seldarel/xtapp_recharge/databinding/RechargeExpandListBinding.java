/*
 * Holds the views of an expandable recharge list: a hint text, an arrow row, an arrow image and a
 * list view. It declares no binding variables, so setVariable, onFieldChange and executeBindings
 * write no views. The dirty flag only reports whether a rebind is pending, and executeBindings
 * only clears it.
 */
package com.seldarel.xtapp_recharge.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtlib_base.view.customeView.DLMyListView;

public class RechargeExpandListBinding extends ViewDataBinding {

    @Nullable
    private static final  android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; mapBindings uses it to find views
        // by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_clew, 1);
        sViewsWithIds.put(R.id.ll_duarraw, 2);
        sViewsWithIds.put(R.id.iv_duarrow, 3);
        sViewsWithIds.put(R.id.lv_mylistview, 4);
    }
    // views
    @NonNull
    public final ImageView ivDuarrow;
    @NonNull
    public final LinearLayout llDuarraw;
    @NonNull
    public final DLMyListView lvMylistview;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final TextView tvClew;
    // dirty flag
    private long mDirtyFlags = -1;

    public RechargeExpandListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 means no observed fields, which matches the empty onFieldChange.
        super(bindingComponent, root, 0);
        // 5 slots: 0 is the root and 1 to 4 come from sViewsWithIds. Only the root has its tag
        // cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivDuarrow = (ImageView) bindings[3];
        this.llDuarraw = (LinearLayout) bindings[2];
        this.lvMylistview = (DLMyListView) bindings[4];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvClew = (TextView) bindings[1];

        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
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
            // Returns true for every id, although nothing is stored.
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
            // Clearing the flag under the lock is the whole pass; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
