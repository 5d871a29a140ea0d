/*
 * View binding for a search layout with a title include, a custom search view, a result list and
 * an empty-state layout. The constructor maps five slots using the static id table, casts each
 * slot to its field and schedules a first rebind. With no variables bound, `executeBindings` only
 * clears the dirty flags.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtapp_washcar.view.SearchForWashCarView;

public class SearchWashCarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_title, 1);
        sViewsWithIds.put(R.id.search_ll, 2);
        sViewsWithIds.put(R.id.search_list_lv, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
    }
    @NonNull
    public final LinearLayout emptyView;
    @Nullable
    public final View includeTitle;
    @NonNull
    public final ListView searchListLv;
    @NonNull
    public final SearchForWashCarView searchView;
    @NonNull
    private final LinearLayout rootLayout;

    public SearchWashCarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root plus the four table ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emptyView = (LinearLayout) bindings[4];
        this.includeTitle = (View) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before `setRootTag` links the root to this binding.
        this.rootLayout.setTag(null);
        this.searchListLv = (ListView) bindings[3];
        // The view with id search_ll is cast to `SearchForWashCarView`, so the layout must declare
        // that class for it.
        this.searchView = (SearchForWashCarView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting the lowest bit and requesting a rebind keeps `hasPendingBindings` true until
            // `executeBindings` resets the flags.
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
            // Flags are cleared under the same lock that `invalidateAll` uses.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
