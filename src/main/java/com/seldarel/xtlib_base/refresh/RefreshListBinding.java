/*
 * Data-binding class for a layout with two refreshable RecyclerView areas. A static map gives each
 * view id a slot number, mapBindings walks the root view and fills a seven-slot array, and the
 * constructor casts each slot into a field, with slot 0 holding the root LinearLayout. The class
 * has no variables or observed fields: setVariable accepts any id, and executeBindings only clears
 * the dirty flags, so a rebind never changes the views.
 */
package com.seldarel.xtlib_base.refresh;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_materialrefreshlayout.view.MaterialRefreshLayout;

public class RefreshListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so a fresh binding reports pending changes until
     * executeBindings() clears them.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RelativeLayout flContent;
    @NonNull
    public final RelativeLayout flOther;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RecyclerView otherListView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final MaterialRefreshLayout refreshLayout;
    @NonNull
    public final MaterialRefreshLayout refreshOther;

    static {
        // Example: R.id.refresh maps to slot 2, which the constructor casts into refreshLayout.
        sViewsWithIds.put(R.id.fl_content, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.lv_listview, 3);
        sViewsWithIds.put(R.id.fl_other, 4);
        sViewsWithIds.put(R.id.refresh_other, 5);
        sViewsWithIds.put(R.id.lv_other_view, 6);
    }

    public RefreshListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 7 is the root plus the six mapped ids. Adding a view means raising this count
        // and adding a map entry.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flContent = (RelativeLayout) bindings[1];
        this.flOther = (RelativeLayout) bindings[4];
        this.listView = (RecyclerView) bindings[3];
        this.otherListView = (RecyclerView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read. setRootTag then stores this binding on the root,
        // which is how DataBindingUtil.getBinding finds it.
        this.rootLayout.setTag(null);
        this.refreshLayout = (MaterialRefreshLayout) bindings[2];
        this.refreshOther = (MaterialRefreshLayout) bindings[5];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, so callers such as a binding adapter see the variable as
        // accepted even though nothing is stored.
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings() report pending changes.
                mDirtyFlags = 1l;
        }
        // Schedules executeBindings for the next frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags to zero under the lock makes hasPendingBindings return false until
        // the next invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }
}
