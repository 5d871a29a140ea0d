/*
 * Gives typed access to the views of a hotel filter bar: check-in and check-out blocks with date
 * and weekday texts, a count text, three option texts, and a filter block with its own count.
 * Nothing is bound, so any content is set from outside through the public fields. The binding only
 * maps the views and tracks one dirty bit. Ids come from two R classes, the main module's and this
 * hotel module's, and the layout must use the ids listed in the map.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class HotelFilterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_fromdate, 1);
        // Slots 1 to 12 each appear once, so the array size of 13 passed to mapBindings is the
        // highest slot plus one.
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_fromDate, 2);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_fromWeek, 3);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_num, 4);
        sViewsWithIds.put(R.id.ll_todate, 5);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_toDate, 6);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_toWeek, 7);
        sViewsWithIds.put(R.id.tv_free, 8);
        sViewsWithIds.put(R.id.tv_notfood, 9);
        sViewsWithIds.put(R.id.tv_bigbed, 10);
        sViewsWithIds.put(R.id.rl_filter, 11);
        sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_filter_num, 12);
    }
    @NonNull
    public final TextView bigBedText;
    @NonNull
    public final LinearLayout fromDateLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout filterLayout;
    @NonNull
    public final TextView filterNumText;
    @NonNull
    public final TextView freeText;
    @NonNull
    public final TextView fromDateText;
    @NonNull
    public final TextView fromWeekText;
    @NonNull
    public final TextView noFoodText;
    @NonNull
    public final TextView numText;
    @NonNull
    public final LinearLayout toDateLayout;
    @NonNull
    public final TextView toDateText;
    @NonNull
    public final TextView toWeekText;
    private long dirtyFlags = -1L;
    
    public HotelFilterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is filled with the root and every other slot from the id map above. If an id is
        // absent from the layout, its slot stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bigBedText = (TextView) bindings[10];
        this.fromDateLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; views found by id keep their tags.
        this.rootLayout.setTag(null);
        this.filterLayout = (RelativeLayout) bindings[11];
        this.filterNumText = (TextView) bindings[12];
        this.freeText = (TextView) bindings[8];
        this.fromDateText = (TextView) bindings[2];
        this.fromWeekText = (TextView) bindings[3];
        this.noFoodText = (TextView) bindings[9];
        this.numText = (TextView) bindings[4];
        this.toDateLayout = (LinearLayout) bindings[5];
        this.toDateText = (TextView) bindings[6];
        this.toWeekText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one flag this class uses, replacing the all-bits value the field starts
            // with.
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
        // Returns true for every id without storing anything.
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
