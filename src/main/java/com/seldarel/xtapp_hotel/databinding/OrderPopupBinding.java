/*
 * Gives the hotel order form typed references to its row list, popup container, bottom bar, total
 * price text, details toggle and submit button, with no data expressions. The constructor finds
 * these six views by id plus the root and keeps them in final fields, then invalidateAll sets the
 * dirty flag and asks for a rebind. executeBindings resets the flag, and hasPendingBindings reads
 * it under the binding's lock. Text, visibility and clicks have to be set through these public
 * fields by the code holding the binding.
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
 * Binding of activity_lfill_order_for_hotel. Hotel order form: the row list and the bottom bar with the total, the price details toggle and submit. It has no variables; every view is found by id.
 */
public class OrderPopupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Array slots 1 to 6 for the views found by id; the constructor reads the same indexes and
        // passes size 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hrv_view, 1);
        sViewsWithIds.put(R.id.ll_popup, 2);
        sViewsWithIds.put(R.id.ll_bottom, 3);
        sViewsWithIds.put(R.id.tv_totalprice, 4);
        sViewsWithIds.put(R.id.tv_details, 5);
        sViewsWithIds.put(R.id.tv_submit, 6);
    }
    @NonNull
    public final com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout popupLayout;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.TextView totalPriceText;
    @NonNull
    public final android.widget.TextView detailsButton;
    @NonNull
    public final android.widget.TextView submitButton;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public OrderPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // The root at slot 0 and one slot per view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // A view of another type at any of these ids makes its cast throw during construction.
        this.recyclerView = (com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView) bindings[1];
        this.popupLayout = (android.widget.LinearLayout) bindings[2];
        this.bottomLayout = (android.widget.LinearLayout) bindings[3];
        this.totalPriceText = (android.widget.TextView) bindings[4];
        this.detailsButton = (android.widget.TextView) bindings[5];
        this.submitButton = (android.widget.TextView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag once mapping has used it; setRootTag then stores this binding on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // False only after executeBindings has run since the last invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate, so only the dirty flag changes.
            dirtyFlags = 0;
        }
    }
}
