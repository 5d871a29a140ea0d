/*
 * Data binding for one account-balance row. It holds an `XTBillAccountInfoModel` and tracks
 * pending work in `mDirtyFlags`. `setAccountInfo` and model change events set bit 0x1, and
 * `invalidateAll` sets bit 0x2; both request a rebind. `executeBindings` takes and clears the
 * flags under the lock. It then reads type, amount, balance and time from the model, runs type and
 * balance through `XTBindingConverters`, and writes the four TextViews.
 */
package com.seldarel.xtapp_bills.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTBillAccountInfoModel;

/**交易中心-账户余额明细界面绑定类**/
public class BillAccountInfoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @Nullable
  private XTBillAccountInfoModel accountInfo;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final TextView tvAmount;//交易金额
  @NonNull
  private final TextView tvBalance;//账户余额
  @NonNull
  private final TextView tvBillTime;//交易日期
  @NonNull
  private final TextView tvType;//交易类型

  /**
   * Bit 0x1 means the model changed, bit 0x2 means a full rebind. Starting at -1 sets every bit,
   * and the constructor then overwrites it through `invalidateAll`.
   */
  private long mDirtyFlags = -1L;

  public BillAccountInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The last argument 1 is the count of observed local fields; slot 0 is used by
    // `updateRegistration` below.
    super(bindingComponent, root, 1);
    // Five slots: 0 is the root LinearLayout, and 1 to 4 are type, amount, balance and time. Each
    // view's binding tag is cleared after lookup.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvType = (TextView) bindings[1];
    this.tvType.setTag(null);
    this.tvAmount = (TextView) bindings[2];
    this.tvAmount.setTag(null);
    this.tvBalance = (TextView) bindings[3];
    this.tvBalance.setTag(null);
    this.tvBillTime = (TextView) bindings[4];
    this.tvBillTime.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any pending model bit is folded into the full-rebind bit.
        mDirtyFlags = 2;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // 5: accountInfo 变量 id
    if (5 == variableId) {
        setAccountInfo((XTBillAccountInfoModel) variable);
        return true;
    }
    // Ids other than 5 return false, telling the caller this binding has no such variable.
    return false;
  }

  /**
   * Sets the given variable of name {@code accountInfo} to {@code accountInfo}.
   * @param accountInfo The variable value to set
   */
  public void setAccountInfo(@Nullable XTBillAccountInfoModel accountInfo) {
    // Registers the model in observer slot 0, so its change events come back through
    // `onFieldChange` with `localFieldId` 0.
    updateRegistration(0, accountInfo);
    this.accountInfo = accountInfo;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Tells this binding's own listeners that variable 5 changed.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onAccountInfoChanged((XTBillAccountInfoModel) object, fieldId);
        default:
            return false;
    }
  }
  private boolean onAccountInfoChanged(XTBillAccountInfoModel accountInfo, int fieldId) {
    switch (fieldId) {
        // Field id 0 is the data binding "all properties" id. Only that event marks the row dirty;
        // changes to a single property return false and trigger no rebind.
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed under the lock, so a change arriving during binding sets a
    // fresh bit and schedules another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.String type = null;
        java.lang.String converterToBillType1 = null;
        java.lang.String converterToBillBalance1 = null;
        java.lang.String amount = null;
        java.lang.String balance = null;
        java.lang.String billTime = null;
        XTBillAccountInfoModel accountInfo = this.accountInfo;
        boolean accountInfoIsSet = false;

        // Mask 0x3 covers both the model bit and the full-rebind bit; with neither set, no
        // TextView is touched.
        accountInfoIsSet = (dirtyFlags & 0x3L) != 0;
        if (accountInfoIsSet) {

                if (accountInfo != null) {
                    // read accountInfo.getType()
                    type = accountInfo.getType();
                    // read accountInfo.getAmount()
                    amount = accountInfo.getAmount();
                    // read accountInfo.getBalance()
                    balance = accountInfo.getBalance();
                    // read accountInfo.getBillTime()
                    billTime = accountInfo.getBillTime();
                }


                // The converters run even when the model is null, receiving null type and balance.
                converterToBillType1 = XTBindingConverters.converterToBillType(type);
                converterToBillBalance1 = XTBindingConverters.converterToBillBalance(balance);
        }
        if (accountInfoIsSet) {

            TextViewBindingAdapter.setText(this.tvType, converterToBillType1);
            // Amount and time are shown unconverted.
            TextViewBindingAdapter.setText(this.tvAmount, amount);
            TextViewBindingAdapter.setText(this.tvBalance, converterToBillBalance1);
            TextViewBindingAdapter.setText(this.tvBillTime, billTime);
        }
  }
}
