/*
 * Exposes three layer images, their linear container and the constraint-layout root of a home
 * layer row as typed fields. The id table fills slots 1 to 4 of a 5-element array, and the root
 * fills slot 0. The constructor casts each slot, clears the root's tag and schedules a first
 * binding pass, after which the flag methods only track and clear pending state.
 */
package com.seldarel.xtapp_main.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldarel.xtapp_main.R;

public class HomeLayerBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // layerContainer takes slot 1 and the three images take slots 2 to 4. This order must match
    // the casts in the constructor.
    sViewsWithIds.put(R.id.root_view, 1);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.home_layer_first, 2);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.home_layer_second, 3);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.home_layer_thrid, 4);
  }

  // views
  @NonNull
  public final ImageView firstLayer;
  @NonNull
  public final LinearLayout layerContainer;
  @NonNull
  public final ImageView secondLayer;
  @NonNull
  public final ImageView thirdLayer;
    @NonNull
    private final ConstraintLayout rootView;

  /**
   * The initial value of -1 sets every bit, so a pass counts as pending before invalidateAll runs.
   */
  private long dirtyFlags = -1;

  public HomeLayerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 5 is the root plus the four mapped ids. Slot 0 always holds the root.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.firstLayer = (ImageView) bindings[2];
    this.secondLayer = (ImageView) bindings[3];
    this.thirdLayer = (ImageView) bindings[4];
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.layerContainer = (LinearLayout) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions.
   */
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 is the single flag here. Assigning it is enough to mark a full rebind.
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
    long dirtyFlags = 0;
    // The flags are swapped to zero inside the lock. Because no values are bound, this is all a
    // pass does.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns true for any id and keeps nothing, because the binding has no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
