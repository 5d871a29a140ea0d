/*
 * Gives the location filter popup typed references to its tag flow, distance labels, range seek
 * bar and buttons. Nothing is bound: the constructor maps the seven views plus the root into final
 * fields and then calls invalidateAll. That call sets the dirty flag and requests a rebind, and
 * executeBindings resets the flag. Any listeners or values for these views have to be set by the
 * code holding the binding, through these public fields.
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
 * Binding of popwinodw_loaction_screen_for_hotel. Location filter popup: hot-place tags and the distance limit. It has no variables; every view is found by id.
 */
public class LocationFilterPopupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the array slot the constructor reads; the array size of 8 is the root
        // slot plus these seven.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pop_place_flow, 1);
        sViewsWithIds.put(R.id.pop_limit_tv, 2);
        sViewsWithIds.put(R.id.pop_distance_tv, 3);
        sViewsWithIds.put(R.id.pop_distance_seekbar, 4);
        sViewsWithIds.put(R.id.pop_clean, 5);
        sViewsWithIds.put(R.id.pop_ok, 6);
        sViewsWithIds.put(R.id.pop_bottom_null, 7);
    }
    @NonNull
    public final com.zhy.view.flowlayout.TagFlowLayout tagFlowLayout;
    @NonNull
    public final android.widget.TextView limitTextView;
    @NonNull
    public final android.widget.TextView distanceTextView;
    @NonNull
    public final com.seldarel.xtapp_hotel.view.RangeSeekBar rangeSeekBar;
    @NonNull
    public final android.widget.TextView cleanButton;
    @NonNull
    public final android.widget.TextView okButton;
    @NonNull
    public final android.view.View bottomNullLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public LocationFilterPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes zero observable local fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        // The root at slot 0 and one slot per view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.tagFlowLayout = (com.zhy.view.flowlayout.TagFlowLayout) bindings[1];
        this.limitTextView = (android.widget.TextView) bindings[2];
        this.distanceTextView = (android.widget.TextView) bindings[3];
        // Fails with a class cast at construction if the layout holds another view type at
        // pop_distance_seekbar.
        this.rangeSeekBar = (com.seldarel.xtapp_hotel.view.RangeSeekBar) bindings[4];
        this.cleanButton = (android.widget.TextView) bindings[5];
        this.okButton = (android.widget.TextView) bindings[6];
        this.bottomNullLayout = (android.view.View) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding pending from construction, as every call of invalidateAll does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings write under.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a rebind only resets the dirty flag.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
