/*
 * Holds the views of a city list screen, all placed under a RelativeLayout root: a title, a search
 * view, a RecyclerView of cities, an overlay TextView and a side index bar. The constructor
 * locates each view by id through sViewsWithIds and exposes it as a public field. No model is
 * bound, so executeBindings only resets the dirty flags, and callers set all content through these
 * fields.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.view.SearchForHotelView;
import com.seldarel.xtapp_hotel.view.SideIndexBar;
import com.seldarel.xtapp_main.R;

public class HotelCityListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // maps view ids to their index in the bindings array
    static {
        // Slots 1 to 5 follow these ids. A slot whose view does not match the cast in the
        // constructor throws ClassCastException at construction.
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.search_ll, 2);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.city_list_rv, 3);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.cp_overlay, 4);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.cp_side_index_bar, 5);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public HotelCityListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cityListRecycler = (RecyclerView) bindings[3];
        this.overlayText = (TextView) bindings[4];
        this.sideIndexBar = (SideIndexBar) bindings[5];
        this.includeTitle = (View) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchLayout = (SearchForHotelView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts at -1 and becomes 1 when the constructor calls invalidateAll, so hasPendingBindings
     * reports true until the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView cityListRecycler;


    @NonNull
    public final TextView overlayText;


    @NonNull
    public final SideIndexBar sideIndexBar;


    @Nullable
    public final View includeTitle;


    @NonNull
    public final SearchForHotelView searchLayout;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding ever sets.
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
        // Returns true for any id, though nothing is kept.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }
}
