/*
 * Binds the views of a search bar that has a text field, an icon, a cancel text and its enclosing
 * layout. Views are found by id in the constructor through mapBindings and cast into fields by
 * slot number. A shared dirty flag, guarded by the binding's own lock, tracks whether a rebind is
 * pending. Because executeBindings only resets that flag, the field values are whatever the layout
 * set.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;

public class CitySearchBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView cancelTv;
    @NonNull
    public final EditText cityEt;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView searchIconTv;
    @NonNull
    public final RelativeLayout searchLayout;

    public CitySearchBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slot 0 holds the root RelativeLayout and slots 1 to 4 hold the four mapped views, giving
        // 5 slots in all.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, CitySearchBinding.sIncludes, CitySearchBinding.sViewsWithIds);
        this.cancelTv = (TextView)bindings[4];
        // Slot 3 comes from R.id.search_city_et, so that view must be an EditText or construction
        // throws ClassCastException.
        this.cityEt = (EditText)bindings[3];
        this.searchIconTv = (TextView)bindings[2];
        this.searchLayout = (RelativeLayout)bindings[1];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's plain tag; setRootTag on the next line then links the binding to root.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, because invalidateAll leaves
            // the flag at 1.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The read and the reset happen under one lock. An invalidateAll racing with this
            // either runs first and is cleared, or runs after and leaves the flag at 1 for another
            // rebind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        CitySearchBinding.sViewsWithIds.put(R.id.search_rl, 1);
        CitySearchBinding.sViewsWithIds.put(R.id.search_icon, 2);
        CitySearchBinding.sViewsWithIds.put(R.id.search_city_et, 3);
        // This id is read from xtapp_main's R class while the others come from this module's R, so
        // both modules must define their ids.
        CitySearchBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.search_cancel, 4);
    }
}
