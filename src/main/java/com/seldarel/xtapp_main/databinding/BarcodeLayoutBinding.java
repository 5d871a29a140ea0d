/*
 * Holds typed references to the views of a barcode layout, looked up once from the inflated root
 * view. The static table maps view ids to slots 1 to 4 of the array that mapBindings fills, and
 * slot 0 holds the root. The constructor casts each slot to its field. The dirty-flag methods
 * follow the data binding cycle, but there are no variables or expressions, so a binding pass only
 * clears the pending bits.
 */
package com.seldarel.xtapp_main.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.xintianpay.R;

public class BarcodeLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each value is the array index the constructor reads. The mapBindings count of 5 must cover
    // slot 0 plus these four slots, so adding an entry means raising that count and adding a cast.
    sViewsWithIds.put(R.id.rootView, 1);
    sViewsWithIds.put(R.id.img_barcode, 2);
    sViewsWithIds.put(R.id.tv_barcode, 3);
    sViewsWithIds.put(R.id.bar_loading, 4);
  }

  // views
  @NonNull
  public final ImageView barLoading;
  @NonNull
  public final ImageView imgBarcode;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final RelativeLayout rootView;
  @NonNull
  public final TextView tvBarcode;

  /**
   * All bits start set, so hasPendingBindings already reports true before the constructor's
   * invalidateAll runs.
   */
  private long dirtyFlags = -1;

  public BarcodeLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.barLoading = (ImageView) bindings[4];
    this.imgBarcode = (ImageView) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    // The root comes from slot 0, not from the id table. Its tag is cleared once mapBindings has
    // finished with it.
    this.rootLayout.setTag(null);
    this.rootView = (RelativeLayout) bindings[1];
    this.tvBarcode = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions.
   */
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock. An invalidate that arrives after the swap
    // therefore stays pending for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
