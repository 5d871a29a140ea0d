/*
 * Binds a layout that holds a loading image and a QR code image under a relative-layout root, and
 * exposes each view as a final field. The constructor maps the root's view tree into a three-slot
 * array using the id table from the static block. It then marks everything dirty, which requests a
 * rebind. The layout has no variables or observed fields, so executeBindings only clears the dirty
 * flags.
 */
package com.seldarel.xtapp_main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_main.R;

public class QrLoadingBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the two images
    // take slots 1 and 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loadingimage, 1);
    sViewsWithIds.put(R.id.qrcode_image, 2);
  }
  
  // views
  @NonNull
  public final ImageView loadingImage;
  @NonNull
  public final ImageView qrcodeImage;
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Starts at -1 (all bits set), so a binding counts as pending until executeBindings clears it.
   * invalidateAll narrows it to the single bit 0x1.
   */
  private long mDirtyFlags = -1;
  
  public QrLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 3 is the slot count: the root plus the two id-mapped images.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.loadingImage = (ImageView) bindings[1];
    this.qrcodeImage = (ImageView) bindings[2];
    this.rootView = (RelativeLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // Reads and clears the flags under the same lock that invalidateAll and hasPendingBindings
    // use, so an invalidation made meanwhile is not lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
}
