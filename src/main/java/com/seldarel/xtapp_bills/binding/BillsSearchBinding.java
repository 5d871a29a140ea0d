/*
 * Search-screen binding for a root LinearLayout holding a clearable input field, a cancel TextView
 * and an `XTHRecyclerView`, all public except the root. There are no variables. `executeBindings`
 * only clears flags and `setVariable` accepts any id. The three child views are located by id
 * through the static table, which fixes their slots in the array returned by `mapBindings`.
 */
package com.seldarel.xtapp_bills.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_bills.R;
import com.seldarel.xtlib_base.view.customeView.DLClearEditText;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

/**交易中心-搜索界面绑定类**/
public class BillsSearchBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  public final DLClearEditText etSearch;//搜索输入框
  @NonNull
  public final XTHRecyclerView recyclerView;//搜索显示列表
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView tvSearchCancel;//取消搜索

  private long mDirtyFlags = -1L;

  public BillsSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root at 0, the input at 1, cancel at 2 and the list at 3. Only the root's
    // tag is cleared.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.etSearch = (DLClearEditText) bindings[1];
    this.recyclerView = (XTHRecyclerView) bindings[3];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvSearchCancel = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single flag used, since nothing is bound from data.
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
    // Reports every variable id as accepted while storing none.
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
    sViewsWithIds.put(R.id.et_search, 1);
    // This id is read from another package's R class; the cancel view is found only if that id
    // matches the one in this layout.
    sViewsWithIds.put(com.example.android.xintianpay.R.id.tv_search_cancel, 2);
    // The list sits at slot 3, matching the index read for `recyclerView`.
    sViewsWithIds.put(R.id.hrv_view, 3);
  }
}
