/*
 * Data binding for a layout with a root LinearLayout and one `XTHRecyclerView`, with no bound
 * variables. Views are located through the static id map. `executeBindings` only clears the dirty
 * flags, and `setVariable` accepts any id.
 */
package com.seldarel.xtapp_bills.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_bills.R;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

/**交易中心-分页显示控件绑定类**/
public class BillsListBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  public final XTHRecyclerView recyclerView;
  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public BillsListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Two slots: 0 is the root and 1 is the list, found through the `hrv_view` entry in
    // `sViewsWithIds`.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.recyclerView = (XTHRecyclerView) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no variables, 1 is the only flag this binding ever uses.
        mDirtyFlags = 1;
    }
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
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id, so callers cannot tell that the value was ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            return false;
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    // The index here must match the slot read for `recyclerView` in the constructor.
    sViewsWithIds.put(R.id.hrv_view, 1);
  }
}
