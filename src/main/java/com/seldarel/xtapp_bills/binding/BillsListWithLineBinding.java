/*
 * Binding for a root LinearLayout with a divider view and an `XTHRecyclerView`, both exposed
 * publicly. It has no variables, so `executeBindings` just clears the flags and `setVariable`
 * accepts any id. Views are found through a static table that maps the `v_line` and `hrv_view` ids
 * to slots.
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
public class BillsListWithLineBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  public final XTHRecyclerView recyclerView;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final View vLine;

  private long mDirtyFlags = -1L;

  public BillsListWithLineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Three slots: 0 is the root, 1 is the divider and 2 is the list. The root's tag is cleared
    // after lookup, and the divider's is not.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.recyclerView = (XTHRecyclerView) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.vLine = (View) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The only flag used; no data is bound into these views.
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
    // Accepts every variable id without storing anything.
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
    // The slot numbers here are the indices the constructor reads: divider at 1, list at 2.
    sViewsWithIds.put(R.id.v_line, 1);
    sViewsWithIds.put(R.id.hrv_view, 2);
  }
}
