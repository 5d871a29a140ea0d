/*
 * Gives typed access to the header views of a hotel screen: a banner image, city and date texts, a
 * name and level text, a button and a title view. The constructor maps 12 ids to slots 1 to 12
 * through mapBindings, reads slot 0 as the root RelativeLayout, and casts each slot into its
 * field. Pending work is tracked in mDirtyFlags, which invalidateAll sets, executeBindings clears
 * and hasPendingBindings reads, each under a lock on the binding. No variables or observable
 * fields are handled, so nothing is written into the views.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class HotelHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView banner;
    @NonNull
    public final TextView checkDate;
    @NonNull
    public final TextView cityLocation;
    @NonNull
    public final TextView cityTv;
    @NonNull
    public final TextView endDate;
    @NonNull
    public final TextView levelTv;
    private long mDirtyFlags;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView nightNumTv;
    @NonNull
    public final TextView selectCityTv;
    @NonNull
    public final LinearLayout selectDateLl;
    @NonNull
    public final RelativeLayout rootLayout;
    @Nullable
    public final View titleInclude;

    public HotelHeaderBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 13 slots: slot 0 is the root and slots 1 to 12 come from the twelve map entries.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, HotelHeaderBinding.sIncludes, HotelHeaderBinding.sViewsWithIds);
        this.banner = (ImageView)bindings[2];
        this.checkDate = (TextView)bindings[8];
        this.cityLocation = (TextView)bindings[3];
        this.cityTv = (TextView)bindings[4];
        this.endDate = (TextView)bindings[9];
        this.levelTv = (TextView)bindings[11];
        this.nameTv = (TextView)bindings[10];
        this.nightNumTv = (TextView)bindings[6];
        this.selectCityTv = (TextView)bindings[5];
        this.selectDateLl = (LinearLayout)bindings[7];
        // The slot for R.id.tv_button is 12, so actionButton reads bindings[12]. That view must be
        // a Button.
        this.actionButton = (Button)bindings[12];
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        // sIncludes is null, so the view with R.id.include_title is mapped like any other view in
        // slot 1 and gets no binding of its own.
        this.titleInclude = (View)bindings[1];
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
        // Ids from the imported xtapp_main R and from xtapp_hotel R are mixed in this map, and
        // only the slot values must stay unique and below 13.
        HotelHeaderBinding.sViewsWithIds.put(R.id.include_title, 1);
        HotelHeaderBinding.sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_banner, 2);
        HotelHeaderBinding.sViewsWithIds.put(R.id.hotel_city_loaction, 3);
        HotelHeaderBinding.sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_city_tv, 4);
        HotelHeaderBinding.sViewsWithIds.put(R.id.hotel_select_city_tv, 5);
        HotelHeaderBinding.sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_night_num_tv, 6);
        HotelHeaderBinding.sViewsWithIds.put(R.id.hotel_select_date_ll, 7);
        HotelHeaderBinding.sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_check_date, 8);
        HotelHeaderBinding.sViewsWithIds.put(com.seldarel.xtapp_hotel.R.id.hotel_end_date, 9);
        HotelHeaderBinding.sViewsWithIds.put(R.id.hotel_name_tv, 10);
        HotelHeaderBinding.sViewsWithIds.put(R.id.hotel_level_tv, 11);
        HotelHeaderBinding.sViewsWithIds.put(R.id.tv_button, 12);
    }
}
