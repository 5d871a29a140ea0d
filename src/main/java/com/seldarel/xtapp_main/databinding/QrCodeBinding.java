/*
 * Provides typed references to the views of a payment code screen: the back and more buttons,
 * barcode and QR images with their text, a loading area with an image, an error area, the card
 * type, an e-card row, and the pay-code and scan labels. Thirteen ids from three resource classes
 * fill slots 1 to 13 of the 14-element array that mapBindings returns, and the root layout sits in
 * slot 0. The constructor casts each slot, clears the root's tag and invalidates the binding. The
 * flag methods then only mark and clear pending passes, as no values are bound.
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

import com.seldarel.xtapp_merchant.R;

public class QrCodeBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Three resource classes supply these ids. Each value is the slot the constructor casts; for
    // example, pb_loading maps to 7, which is cast to a RelativeLayout as pbLoading.
    sViewsWithIds.put(R.id.img_back, 1);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.img_more, 2);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.rl_qr, 3);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.img_barcode, 4);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.tv_barcode, 5);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.img_qrcode, 6);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.pb_loading, 7);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.loadimage, 8);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.rl_errorqr, 9);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.tv_card_type, 10);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.ll_ecard, 11);
    sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_pay_code, 12);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.tv_scan, 13);
  }

  // views
  @NonNull
  public final ImageView imgBack;
  @NonNull
  public final ImageView imgBarcode;
  @NonNull
  public final ImageView imgMore;
  @NonNull
  public final ImageView imgQrcode;
  @NonNull
  public final LinearLayout llEcard;
  @NonNull
  public final ImageView loadImage;
  @NonNull
  public final RelativeLayout pbLoading;
  @NonNull
  public final RelativeLayout rlErrorQr;
  @NonNull
  public final RelativeLayout rlQr;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView tvBarcode;
  @NonNull
  public final TextView tvCardType;
  @NonNull
  public final TextView tvPayCode;
  @NonNull
  public final TextView tvScan;

  /**
   * Every bit starts set, so the binding reports pending work until the first pass clears it.
   */
  private long dirtyFlags = -1;

  public QrCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 14 is the root plus thirteen mapped ids. The constructor reads indices 0 through
    // 13.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.imgBack = (ImageView) bindings[1];
    this.imgBarcode = (ImageView) bindings[4];
    this.imgMore = (ImageView) bindings[2];
    this.imgQrcode = (ImageView) bindings[6];
    this.llEcard = (LinearLayout) bindings[11];
    this.loadImage = (ImageView) bindings[8];
    this.pbLoading = (RelativeLayout) bindings[7];
    this.rlErrorQr = (RelativeLayout) bindings[9];
    this.rlQr = (RelativeLayout) bindings[3];
    this.rootLayout = (LinearLayout) bindings[0];
    // Slot 0 is the root. Its tag is cleared after mapping, and no other view's tag is touched.
    this.rootLayout.setTag(null);
    this.tvBarcode = (TextView) bindings[5];
    this.tvCardType = (TextView) bindings[10];
    this.tvPayCode = (TextView) bindings[12];
    this.tvScan = (TextView) bindings[13];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions.
   */
  public void invalidateAll() {
    synchronized(this) {
      // Assigning instead of OR-ing is enough because 1 is the only flag value this binding uses.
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
    synchronized(this) {
      // The copy-and-clear is done under the lock so that it cannot interleave with invalidateAll.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  /**
   * No observable fields are registered, so this never asks for a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Reports success for any id while storing nothing, because the binding holds no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
