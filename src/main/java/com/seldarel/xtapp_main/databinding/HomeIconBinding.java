/*
 * Binds a HomeIconModel to an icon image and a name label. setModel, or setVariable with id 5,
 * stores the model, sets flag bit 0 and requests a rebind. executeBindings then reads the model's
 * icon resource and name and pushes them through XTBindingConverters.setSrc and
 * TextViewBindingAdapter.setText. invalidateAll uses bit 1, and both bits fall inside the 0x3
 * mask, so either path refreshes both views.
 */
package com.seldarel.xtapp_main.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_main.Model.HomeIconModel;

public class HomeIconBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id table, mapBindings finds all three slots (root 0, icon 1, name 2) from their
   * binding tags instead of by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final TextView nameText;
  @NonNull
  private final LinearLayout rootLayout;
  // variables
  @Nullable
  private HomeIconModel mModel;

  private long dirtyFlags = -1;

  public HomeIconBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.iconImage = (ImageView) bindings[1];
    // The icon and name views are tagged for binding. Their tags are cleared once mapping has used
    // them, as the root's is below.
    this.iconImage.setTag(null);
    this.nameText = (TextView) bindings[2];
    this.nameText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions.
   */
  public void invalidateAll() {
    synchronized(this) {
      // Value 2 is bit 1, the invalidate-all bit. It is distinct from the model bit 0 that
      // setModel sets.
      dirtyFlags = 2;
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
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These are the defaults sent to the views when the model is null: resource 0 for the image
    // and a null name for the text.
    int modelResourceIcon = 0;
    String modelName = null;
    // The field is read once into a local. One pass therefore takes both values from the same
    // model even if setModel runs meanwhile.
    HomeIconModel model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {
      if (model != null) {
        // read model.resourceIcon
        modelResourceIcon = model.getResourceIcon();
        // read model.name
        modelName = model.getName();
      }
    }
    // Both views are written whenever either flag bit was set. For example, dirty 1 from setModel
    // or dirty 2 from invalidateAll both give a nonzero result with 0x3.
    if ((dirtyFlags & 0x3L) != 0) {
      XTBindingConverters.setSrc(this.iconImage, modelResourceIcon);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, modelName);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // For example, setVariable(5, model) calls setModel and returns true. Any other id returns
    // false and the value is dropped.
    if (5 == variableId) {
      setModel((HomeIconModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable HomeIconModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // The OR keeps any bit already pending. For example, an invalidate-all bit with value 2
      // stays set, and the flags become 3.
      dirtyFlags |= 0x1L;
    }
    // notify change
    notifyPropertyChanged(5);
    super.requestRebind();
  }
}
