/*
 * Holds a tab layout and a ViewPager under a LinearLayout root. The constructor finds both by id
 * and exposes them as public fields. Nothing is bound from data, so a binding pass only clears the
 * refresh flag, and callers set up the tabs and pages through the fields.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.view.customeView.DLMaterialTabLayout;

public class HotelTabBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // maps view ids to their index in the bindings array
    static {
        // Both ids come from this module's R class; slot 1 must be the tab layout and slot 2 the
        // pager, to match the casts below.
        sViewsWithIds.put(R.id.tab_order, 1);
        sViewsWithIds.put(R.id.viewPager_frag, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public HotelTabBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the tab layout and the pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (DLMaterialTabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Set to 1 by the constructor's invalidateAll, and back to 0 by the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final DLMaterialTabLayout tabLayout;


    @NonNull
    public final ViewPager viewPager;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id and ignores the value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }
}
