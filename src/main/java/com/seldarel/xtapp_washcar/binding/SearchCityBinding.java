/*
 * Holds direct references to the views of a city-search layout: a root RelativeLayout, an inner
 * search layout, an icon, a clearable edit field and a cancel text. The constructor maps the
 * inflated view tree once into a five-slot array, picks each view out by its slot, and then marks
 * all bindings pending. No variables are bound, so a rebind only resets the dirty flag, and
 * callers work through the public view fields.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtlib_base.view.customeView.DLClearEditText;

public class SearchCityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each slot number here must match the index read in the constructor; slot 0 is left for
        // the root view.
        sViewsWithIds.put(R.id.search_rl, 1);
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.search_city_edit, 3);
        sViewsWithIds.put(R.id.search_cancel, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView searchCancel;
    @NonNull
    public final DLClearEditText searchCityEdit;
    @NonNull
    public final TextView searchIcon;
    @NonNull
    public final RelativeLayout searchLayout;

    /**
     * Starts at -1 with all bits set, so bindings count as pending until the constructor's
     * invalidateAll narrows the flag to 1.
     */
    private long mDirtyFlags = -1L;
    public SearchCityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Five is the array size: the root in slot 0 plus the four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchCancel = (TextView) bindings[4];
        this.searchCityEdit = (DLClearEditText) bindings[3];
        this.searchIcon = (TextView) bindings[2];
        this.searchLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts any variable id and value without storing them, and reports success.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
