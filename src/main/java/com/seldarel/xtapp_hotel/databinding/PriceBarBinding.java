/*
 * Binds the views of a price bar: a mark layout with a price text, a horizontal recycler view, and
 * a bottom layout with total, details and submit texts. The constructor asks mapBindings for an
 * 8-slot array, where the slot numbers come from sViewsWithIds, and casts each slot into a field.
 * invalidateAll, executeBindings and hasPendingBindings coordinate through mDirtyFlags under a
 * lock on the binding. The binding has no variables and never writes to the views, so the screen
 * that holds it sets their content directly.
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
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

public class PriceBarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView detailsTv;
    @NonNull
    public final XTHRecyclerView hrvList;
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout markLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView priceTv;
    @NonNull
    public final TextView submitTv;
    @NonNull
    public final TextView totalPriceTv;

    public PriceBarBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slot 0 is the root LinearLayout and slots 1 to 7 are the seven mapped ids, giving 8
        // slots.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, PriceBarBinding.sIncludes, PriceBarBinding.sViewsWithIds);
        // R.id.hrv_view maps to slot 3, so that view must be an XTHRecyclerView or construction
        // fails with ClassCastException.
        this.hrvList = (XTHRecyclerView)bindings[3];
        this.bottomLayout = (LinearLayout)bindings[4];
        this.markLayout = (RelativeLayout)bindings[1];
        this.detailsTv = (TextView)bindings[6];
        this.priceTv = (TextView)bindings[2];
        this.submitTv = (TextView)bindings[7];
        this.totalPriceTv = (TextView)bindings[5];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the plain tag on the root before setRootTag links it to this binding.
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and clearing happen in one locked block, so an invalidateAll from another
            // thread is never lost: it either runs before and is cleared, or runs after and sets
            // the flag to 1 again.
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
        PriceBarBinding.sViewsWithIds.put(R.id.rl_mark, 1);
        // tv_price, tv_details and tv_submit come from xtapp_main's R, the other ids from this
        // module's R.
        PriceBarBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 2);
        PriceBarBinding.sViewsWithIds.put(R.id.hrv_view, 3);
        PriceBarBinding.sViewsWithIds.put(R.id.ll_bottom, 4);
        PriceBarBinding.sViewsWithIds.put(R.id.tv_totalprice, 5);
        PriceBarBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_details, 6);
        PriceBarBinding.sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_submit, 7);
    }
}
