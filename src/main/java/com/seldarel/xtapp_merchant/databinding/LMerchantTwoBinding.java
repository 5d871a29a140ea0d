/*
 * Keeps fixed references to the back button, search box, category and area labels and merchant
 * list of a layout whose root is a LinearLayout. It has no variables, so rebinding only resets the
 * dirty flag. The views are located once in the constructor.
 */
package com.seldarel.xtapp_merchant.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

public class LMerchantTwoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.tv_choose_type, 3);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.tv_choose_area, 4);
        sViewsWithIds.put(R.id.recyclerView_merchant, 5);
    }

    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final ImageView backImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final XTHRecyclerView merchantRecycler;
    @NonNull
    public final TextView areaText;
    @NonNull
    public final TextView typeText;
    /**
     * -1 means dirty from the start, so the first executeBindings has pending work to clear.
     */
    private long mDirtyFlags = -1L;

    public LMerchantTwoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Builds a 6-entry array: index 0 holds the root layout and indices 1 to 5 hold the mapped
        // views.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.searchEdit = (EditText) bindings[2];
        this.backImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the view.
        this.rootLayout.setTag(null);
        this.merchantRecycler = (XTHRecyclerView) bindings[5];
        this.areaText = (TextView) bindings[4];
        this.typeText = (TextView) bindings[3];
        setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the dirty flag and requests a rebind.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any dirty bit remains set.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reads and resets the flags under the lock. There are no expressions to evaluate, so
            // the pass does nothing else.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and drops the value, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change triggers a rebind.
        return false;
    }
}
