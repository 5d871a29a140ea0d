/*
 * Holds the views of a hotel search screen under a LinearLayout root: a title, a search view and
 * two tag views, one for history and one for location. The constructor maps five slots by the ids
 * in sViewsWithIds and casts each view to its type. No data is bound, so executeBindings only
 * resets the flag that invalidateAll sets, and callers fill the views themselves.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.view.SearchForHotelView;
import com.seldarel.xtapp_hotel.view.SearchTagView;
import com.seldarel.xtapp_main.R;

public class HotelSearchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // maps view ids to their index in the bindings array
    static {
        // Slot 3 holds the history tag view and slot 4 the location tag view; swapping these two
        // ids swaps which field each view lands in.
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.search_ll, 2);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.search_his_stv, 3);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.search_location_stv, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public HotelSearchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, with the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeTitle = (View) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchHistoryTag = (SearchTagView) bindings[3];
        this.searchLayout = (SearchForHotelView) bindings[2];
        this.searchLocationTag = (SearchTagView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;
    /**
     * Nullable: the title slot may be empty, so check it before use.
     */
    @Nullable
    public final View includeTitle;


    @NonNull
    public final SearchTagView searchHistoryTag;

    @NonNull
    public final SearchForHotelView searchLayout;


    @NonNull
    public final SearchTagView searchLocationTag;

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
            // Clearing under the lock makes hasPendingBindings turn false once the pass has
            // started.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id without storing the value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change reaches a rebind.
        return false;
    }
}
