/*
 * Gives the hotel list screen typed access to its filter bar, divider line and recycler view, with
 * no variables or expressions to bind. The constructor looks the views up once and stores them in
 * final fields, then invalidateAll sets the dirty flag and requests a rebind. executeBindings just
 * clears that flag, so hasPendingBindings turns false after the first pass.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_hotel.R;

/**
 * Binding of activity_list_for_hotel. Hotel list page: the filter bar, the line popups drop from, and the list. It has no variables; every view is found by id.
 */
public class HotelListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here are the indexes the constructor reads back; a new view needs a new
        // slot and a larger array size in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_screen_view, 1);
        sViewsWithIds.put(R.id.list_line_view, 2);
        sViewsWithIds.put(R.id.hrv_view, 3);
    }
    @NonNull
    public final com.seldarel.xtapp_hotel.view.ListScreenForHotelView screenView;
    @NonNull
    public final android.view.View lineView;
    @NonNull
    public final com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView listRecyclerView;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public HotelListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root at slot 0 and one slot per view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // These casts assume the layout inflates the custom filter view and recycler view classes
        // at these ids.
        this.screenView = (com.seldarel.xtapp_hotel.view.ListScreenForHotelView) bindings[1];
        this.lineView = (android.view.View) bindings[2];
        this.listRecyclerView = (com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping has used it, before setRootTag attaches this binding
        // to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty; requestRebind schedules executeBindings instead of running
            // it now.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
