/*
 * Gives typed access to the views of a room filter panel: two cancel options, three breakfast
 * options, three bed options, and a bottom bar with clean and ok texts. The constructor fills a
 * 13-slot array through mapBindings, indexed by the values in the static id map, and casts each
 * slot into its field. A lock on the binding guards mDirtyFlags, which invalidateAll sets to 1,
 * executeBindings clears, and hasPendingBindings tests for non-zero. No variable or observable
 * field reaches the views, so selection state must be applied to the fields by the code that uses
 * the binding.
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

public class RoomFilterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView bedBigTv;
    @NonNull
    public final TextView bedDoubleTv;
    @NonNull
    public final TextView bedOnlyTv;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView breakfastDoubleTv;
    @NonNull
    public final TextView breakfastNoTv;
    @NonNull
    public final TextView breakfastOnlyTv;
    @NonNull
    public final TextView cancelChargeTv;
    @NonNull
    public final TextView cancelFreeTv;
    @NonNull
    public final TextView cleanTv;
    @NonNull
    public final LinearLayout detailsScreenLayout;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView okTv;

    public RoomFilterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 13 slots: the root in slot 0 and the twelve mapped views in slots 1 to 12.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, RoomFilterBinding.sIncludes, RoomFilterBinding.sViewsWithIds);
        this.bedBigTv = (TextView)bindings[7];
        this.bedDoubleTv = (TextView)bindings[8];
        this.bedOnlyTv = (TextView)bindings[9];
        this.breakfastDoubleTv = (TextView)bindings[6];
        this.breakfastNoTv = (TextView)bindings[4];
        this.breakfastOnlyTv = (TextView)bindings[5];
        this.cancelChargeTv = (TextView)bindings[3];
        // The slots follow the map, not the field names' order: cancel_free is 2 and cancel_charge
        // is 3, so cancelFreeTv reads bindings[2].
        this.cancelFreeTv = (TextView)bindings[2];
        this.bottomLayout = (LinearLayout)bindings[10];
        this.cleanTv = (TextView)bindings[11];
        // R.id.pop_details_screen_ll maps to slot 1, and that view must be a LinearLayout.
        this.detailsScreenLayout = (LinearLayout)bindings[1];
        this.okTv = (TextView)bindings[12];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        // Overwrites the -1 from the start of the constructor with 1 and requests the first
        // rebind.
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
        RoomFilterBinding.sViewsWithIds.put(R.id.pop_details_screen_ll, 1);
        RoomFilterBinding.sViewsWithIds.put(R.id.cancel_free, 2);
        RoomFilterBinding.sViewsWithIds.put(R.id.cancel_charge, 3);
        RoomFilterBinding.sViewsWithIds.put(R.id.breakfast_no, 4);
        RoomFilterBinding.sViewsWithIds.put(R.id.breakfast_only, 5);
        RoomFilterBinding.sViewsWithIds.put(R.id.breakfast_double, 6);
        RoomFilterBinding.sViewsWithIds.put(R.id.bed_big, 7);
        RoomFilterBinding.sViewsWithIds.put(R.id.bed_double, 8);
        RoomFilterBinding.sViewsWithIds.put(R.id.bed_only, 9);
        // This id alone comes from xtapp_hotel's R, while the rest are read from the imported
        // xtapp_main R.
        RoomFilterBinding.sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.pop_bottom_ll, 10);
        RoomFilterBinding.sViewsWithIds.put(R.id.pop_clean, 11);
        RoomFilterBinding.sViewsWithIds.put(R.id.pop_ok, 12);
    }
}
