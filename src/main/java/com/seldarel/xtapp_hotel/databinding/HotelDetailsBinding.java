/*
 * Gives the hotel details screen typed access to its views through public fields, without binding
 * any data. The constructor takes the views that mapBindings finds by the ids in sViewsWithIds,
 * clears the root's tag and marks the binding dirty. The scheduled rebind calls executeBindings,
 * which only resets the dirty flag because there are no expressions to evaluate.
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
 * Binding of activity_lhotel_details. Hotel details page: the collapsing header, the date bar shown once the header is scrolled away, and the grouped room list. It has no variables; every view is found by id.
 */
public class HotelDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is left for the root, so the
        // slots run from 1 to 9 and the array size passed to mapBindings is 10. Adding a view
        // needs a new id, a new slot, a larger count and a matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ld_appbar, 1);
        sViewsWithIds.put(R.id.ld_head_view, 2);
        sViewsWithIds.put(R.id.ld_sticky_layout, 3);
        sViewsWithIds.put(R.id.ld_recycler_view, 4);
        sViewsWithIds.put(R.id.ld_empty_layout, 5);
        sViewsWithIds.put(R.id.ld_toolbar, 6);
        sViewsWithIds.put(R.id.ld_collapse_layout, 7);
        sViewsWithIds.put(R.id.ld_date_view, 8);
        sViewsWithIds.put(R.id.ld_popup_layout, 9);
    }
    @NonNull
    public final android.support.design.widget.AppBarLayout appBarLayout;
    @NonNull
    public final com.seldarel.xtapp_hotel.view.LHotelDetailsHeaderView headView;
    @NonNull
    public final com.seldarel.xtapp_hotel.view.StickyHeaderLayout stickyHeaderLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout emptyDataLayout;
    @NonNull
    public final android.widget.FrameLayout toolbar;
    @NonNull
    public final android.widget.LinearLayout collapseLayout;
    @NonNull
    public final com.seldarel.xtapp_hotel.view.LHotelDetailsForDateView dateView;
    @NonNull
    public final android.view.View popupLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll replaces this with 0x1.
     */
    private long dirtyFlags = -1L;

    public HotelDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so no field change can ever mark this binding dirty.
        super(bindingComponent, root, 0);
        // The root at slot 0 and one slot per view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[1];
        this.headView = (com.seldarel.xtapp_hotel.view.LHotelDetailsHeaderView) bindings[2];
        this.stickyHeaderLayout = (com.seldarel.xtapp_hotel.view.StickyHeaderLayout) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.emptyDataLayout = (android.widget.LinearLayout) bindings[5];
        this.toolbar = (android.widget.FrameLayout) bindings[6];
        this.collapseLayout = (android.widget.LinearLayout) bindings[7];
        this.dateView = (com.seldarel.xtapp_hotel.view.LHotelDetailsForDateView) bindings[8];
        this.popupLayout = (android.view.View) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The other views are matched by id rather than by tag, so only the root's tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit keeps hasPendingBindings true until executeBindings clears it.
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
        // Returns true for every id but stores nothing, so setting a variable has no effect on the
        // views.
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
