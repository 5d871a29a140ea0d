/*
 * Holds references to a shop-list fragment's views: a ListView of shops and a LinearLayout for the
 * empty state, both under a RelativeLayout root. The constructor maps the tree into three slots,
 * assigns the views by slot and flags a rebind. The rebind only clears the dirty flag, because no
 * variables are bound.
 */
package com.seldarel.xtapp_washcar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_washcar.R;

public class FragmentShopListForWashcarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shop_list_lv, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
    }
    // views
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ListView shopListLv;

    private long mDirtyFlags = -1L;

    public FragmentShopListForWashcarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Three slots: the root at 0, the list at 1 and the empty view at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Slot 2 is R.id.empty_view, the empty-state view.
        this.emptyView = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's own tag is cleared after mapping, and setRootTag then tags the root with this
        // binding so the binding can be found from the view.
        this.rootLayout.setTag(null);
        this.shopListLv = (ListView) bindings[1];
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
        // Returns true for any id without keeping the value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
