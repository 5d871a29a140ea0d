/*
 * Holds two custom child views of a hotel details screen under a LinearLayout root: an info view
 * in slot 1 and a date view in slot 2. No variables are bound. The binding resolves these views
 * once in the constructor and keeps a single dirty bit, which invalidateAll sets and
 * executeBindings clears. Callers reach the child views through the public fields dateView and
 * infoView.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.LHotelDetailsForDateView;
import com.seldarel.xtapp_hotel.view.LHotelDetailsForInfoView;

public class HotelDetailsBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ld_infoView, 1);
        sViewsWithIds.put(R.id.ld_dateView, 2);
    }
    @NonNull
    public final LHotelDetailsForDateView dateView;
    @NonNull
    public final LHotelDetailsForInfoView infoView;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;
    
    public HotelDetailsBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: index 0 is the root, and 1 and 2 come from sViewsWithIds. The casts below
        // throw ClassCastException if the views with those ids are of other types.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.dateView = (LHotelDetailsForDateView) bindings[2];
        this.infoView = (LHotelDetailsForInfoView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, so the result does not tell a known id from an unknown one.
        boolean variableSet = true;
            return variableSet;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
