/*
 * Binds the views of a hotel detail layout: a paging recycler view with an image count, a back
 * area, name, description and price texts, a list view and a confirm text. The constructor uses
 * mapBindings to collect the views into a 9-slot array indexed by the values in sViewsWithIds, and
 * then casts them into fields. All three binding methods share the dirty flag under a lock on the
 * binding. setVariable accepts any id and onFieldChange reports no change, so the binding never
 * updates the views.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.MaxListView;
import com.seldarel.xtlib_base.view.pageRecycleView.XTPageRecycleView;

public class HotelIntroBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView confirmTv;
    @NonNull
    public final TextView desTv;
    @NonNull
    public final TextView imageNumTv;
    @NonNull
    public final MaxListView maxList;
    private long mDirtyFlags;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final XTPageRecycleView pageRecyclerView;
    @NonNull
    public final TextView priceTv;
    @NonNull
    public final RelativeLayout rootLayout;

    public HotelIntroBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slot 0 is the root RelativeLayout and slots 1 to 8 are the eight mapped ids, so 9 slots
        // fill the array exactly.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, HotelIntroBinding.sIncludes, HotelIntroBinding.sViewsWithIds);
        this.backLayout = (LinearLayout)bindings[3];
        this.confirmTv = (TextView)bindings[8];
        this.maxList = (MaxListView)bindings[6];
        // R.id.prv_view maps to slot 1, so that view must be an XTPageRecycleView or the cast
        // throws at construction.
        this.pageRecyclerView = (XTPageRecycleView)bindings[1];
        this.desTv = (TextView)bindings[5];
        this.imageNumTv = (TextView)bindings[2];
        this.nameTv = (TextView)bindings[4];
        this.priceTv = (TextView)bindings[7];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's plain tag, leaving setRootTag to record this binding on root.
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
            // True until executeBindings clears the flag, and again after any invalidateAll.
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
        HotelIntroBinding.sViewsWithIds.put(R.id.prv_view, 1);
        HotelIntroBinding.sViewsWithIds.put(R.id.tv_image_num, 2);
        HotelIntroBinding.sViewsWithIds.put(R.id.intro_back_ll, 3);
        // tv_name is taken from xtapp_bills' R and tv_des and tv_price from xtapp_main's R, so
        // this module depends on both R classes compiling with these ids.
        HotelIntroBinding.sViewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 4);
        HotelIntroBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_des, 5);
        HotelIntroBinding.sViewsWithIds.put(R.id.intro_max_list, 6);
        HotelIntroBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 7);
        HotelIntroBinding.sViewsWithIds.put(R.id.intro_confirm_tv, 8);
    }
}
