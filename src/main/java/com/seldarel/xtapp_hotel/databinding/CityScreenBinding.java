/*
 * Gives typed access to the views of a search layout that contains a TagFlowLayout. The
 * constructor fills an array of views by id through the base class's mapBindings and casts each
 * slot into a field. The three binding methods share mDirtyFlags under a lock on the binding.
 * setVariable and onFieldChange ignore their input, so the views are never written by the binding.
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

import com.seldarel.xtapp_main.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CityScreenBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TagFlowLayout cityScreenView;
    @NonNull
    public final TextView cleanIconTv;
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View searchLine;
    @NonNull
    public final TextView titleTv;

    public CityScreenBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: slot 0 is the root LinearLayout, and slots 1 to 4 are the four map entries.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, CityScreenBinding.sIncludes, CityScreenBinding.sViewsWithIds);
        // The slot number decides which view a field gets, not the order of these lines:
        // R.id.city_screenview maps to 3, so cityScreenView reads bindings[3].
        this.cityScreenView = (TagFlowLayout)bindings[3];
        this.cleanIconTv = (TextView)bindings[2];
        this.searchLine = (View)bindings[4];
        this.titleTv = (TextView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, but requestRebind is called after the lock is
            // released; the base class then schedules executeBindings.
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
        CityScreenBinding.sViewsWithIds.put(R.id.search_title_tv, 1);
        CityScreenBinding.sViewsWithIds.put(R.id.search_clean_icon, 2);
        CityScreenBinding.sViewsWithIds.put(R.id.city_screenview, 3);
        CityScreenBinding.sViewsWithIds.put(R.id.search_line, 4);
    }
}
