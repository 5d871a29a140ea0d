/*
 * Gives typed access to an account card layout: a title image, the account and price text views,
 * and three containers. Six ids map to slots 1 to 6, the root takes slot 0, and the constructor
 * casts each slot of the 7-element array from mapBindings to its field. invalidateAll,
 * hasPendingBindings and executeBindings share dirtyFlags under the object lock. Nothing is
 * written to the views, so a pass only resets the flags.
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
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class HomeAccountBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The ids come from two resource classes. The values are the slots cast below; for example, 4
    // becomes qrcodeContainer and 5 becomes paycodeContainer. Reordering entries here means
    // changing those casts too.
    sViewsWithIds.put(R.id.card_title, 1);
    sViewsWithIds.put(R.id.home_account_tv, 2);
    sViewsWithIds.put(R.id.home_account_price, 3);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.qrcode_tv, 4);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.paycode_tv, 5);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.ticket_tv, 6);
  }

  // views
  @NonNull
  public final ImageView cardTitle;
  @NonNull
  public final TextView homeAccountPrice;
  @NonNull
  public final TextView homeAccountTv;
  @NonNull
  public final LinearLayout paycodeContainer;
  @NonNull
  public final LinearLayout qrcodeContainer;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final LinearLayout ticketContainer;

  private long dirtyFlags = -1;

  public HomeAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 7 is slot 0 for the root plus the six mapped slots. Every index read below lies
    // between 0 and 6.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.cardTitle = (ImageView) bindings[1];
    this.homeAccountPrice = (TextView) bindings[3];
    this.homeAccountTv = (TextView) bindings[2];
    this.paycodeContainer = (LinearLayout) bindings[5];
    this.qrcodeContainer = (LinearLayout) bindings[4];
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root is cast from slot 0 and then has its tag reset to null.
    this.rootLayout.setTag(null);
    this.ticketContainer = (LinearLayout) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions.
   */
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 is the only flag this binding uses. requestRebind schedules executeBindings, which
      // clears it again.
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
    // The local copy is taken only so the field can be zeroed. No view values depend on it.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  /**
   * No observable fields are tracked, so no field change ever asks for a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns true for any id and stores nothing, because the binding has no variable fields.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
