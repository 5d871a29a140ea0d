/*
 * Holds typed references to the views of one screen layout, looked up once in the constructor and
 * kept for the life of the binding. The constructor has the data-binding base class walk the view
 * tree, putting each view whose id is a key in sViewsWithIds into the array slot given by its
 * value, then casts the slots into the fields. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under a lock on the binding. No variables are stored and
 * executeBindings only clears the flag, so a rebind writes nothing into the views.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.MaxListView;

public class BrandScreenBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MaxListView brandList;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView cleanTv;
    @NonNull
    public final LinearLayout nullLayout;
    @NonNull
    public final TextView okTv;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    public BrandScreenBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The array has 6 slots, 0 to 5. Slot 0 is read as the root layout, and slots 1 to 5 come
        // from the five map entries, so this count has to grow whenever a map entry with a higher
        // slot is added.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, BrandScreenBinding.sIncludes, BrandScreenBinding.sViewsWithIds);
        // The cast throws ClassCastException at construction if the view holding
        // R.id.brand_screen_list is not a MaxListView; the same holds for every cast below.
        this.brandList = (MaxListView)bindings[1];
        this.bottomLayout = (LinearLayout)bindings[2];
        this.cleanTv = (TextView)bindings[3];
        this.okTv = (TextView)bindings[4];
        this.nullLayout = (LinearLayout)bindings[5];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root view's plain tag before setRootTag attaches this binding to root.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        // Replaces the -1 set above with 1, so hasPendingBindings is true until the first
        // executeBindings.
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
        BrandScreenBinding.sViewsWithIds.put(R.id.brand_screen_list, 1);
        BrandScreenBinding.sViewsWithIds.put(R.id.pop_bottom_ll, 2);
        BrandScreenBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.pop_clean, 3);
        BrandScreenBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.pop_ok, 4);
        BrandScreenBinding.sViewsWithIds.put(R.id.brand_screen_null_ll, 5);
    }
}
