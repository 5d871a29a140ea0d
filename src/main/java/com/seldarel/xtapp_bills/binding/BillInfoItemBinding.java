/*
 * Binds one bill-list row to an XTBillInfoModel: merchant name, amount, order info and bill time
 * go into four TextViews, and the image path is handed to XTBindingConverters.billImage for the
 * ImageView. setBillInfo, or setVariable with id 5, stores the model, registers it in observable
 * slot 0 and ORs 0x1 into mDirtyFlags. Whole-object change notifications from the model do the
 * same through onFieldChange. executeBindings snapshots and clears the flags, reads every getter
 * once, then writes all five views in one pass.
 */
package com.seldarel.xtapp_bills.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;

public class BillInfoItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id, so every entry of the bindings array comes from mapBindings
     * matching the layout's bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView imgBill;
    @NonNull
    private final TextView tvMerName;
    @NonNull
    private final TextView tvAmount;
    @NonNull
    private final TextView tvOrderInfo;
    @NonNull
    private final TextView tvBillTime;
    @Nullable
    private XTBillInfoModel billInfo;
    // 0x1: billInfo changed, 0x2: full rebind requested
    private long mDirtyFlags = -1;

    public BillInfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // One observable slot, slot 0, for the bill model.
        super(bindingComponent, view, 1);
        // Six entries: the root layout at index 0 and the five bound views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imgBill = (ImageView) bindings[1];
        this.imgBill.setTag(null);
        this.tvMerName = (TextView) bindings[2];
        this.tvMerName.setTag(null);
        this.tvAmount = (TextView) bindings[3];
        this.tvAmount.setTag(null);
        this.tvOrderInfo = (TextView) bindings[4];
        this.tvOrderInfo.setTag(null);
        this.tvBillTime = (TextView) bindings[5];
        this.tvBillTime.setTag(null);
        setRootTag(view);
        // Queues an initial full pass (0x2) so the row is bound even before setBillInfo is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, because 0x2 on its own already satisfies the 0x3 mask in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a pass is still queued from invalidateAll, setBillInfo or a
            // model change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted and its object must be an XTBillInfoModel, or the cast throws;
        // other ids return false.
        if (5 == variableId) {
            setBillInfo((XTBillInfoModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBillInfo(@Nullable XTBillInfoModel BillInfo) {
        // The listener in slot 0 moves to the new model before the field is stored, so later
        // notifications from that model mark this row dirty.
        updateRegistration(0, BillInfo);
        this.billInfo = BillInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that property 5 changed before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBillInfo((XTBillInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBillInfo(XTBillInfoModel BillInfo, int fieldId) {
        // fieldId 0 means the whole model changed; per-field notifications are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made while views are updated set new bits
        // for a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String billInfoAmount = null;
        String billInfoMerName = null;
        String billInfoOrderInfo = null;
        String stringBillInfoImgPath = null;
        String stringBillInfoBillTime = null;
        XTBillInfoModel billInfo = this.billInfo;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null model leaves every string null, which clears the four texts and passes a null
            // path to billImage.
            if (billInfo != null) {
                // read billInfo.amount
                billInfoAmount = billInfo.getAmount();
                // read billInfo.merName
                billInfoMerName = billInfo.getMerName();
                // read billInfo.orderInfo
                billInfoOrderInfo = billInfo.getOrderInfo();
                // read billInfo.imgPath
                stringBillInfoImgPath = billInfo.getImgPath();
                // read billInfo.billTime
                stringBillInfoBillTime = billInfo.getBillTime();
            }
        }
        // There is no per-field dirty bit, so any change, or a full rebind, rewrites all five
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            // 获取图片
            XTBindingConverters.billImage(this.imgBill, stringBillInfoImgPath);

            TextViewBindingAdapter.setText(this.tvMerName, billInfoMerName);
            TextViewBindingAdapter.setText(this.tvAmount, billInfoAmount);
            TextViewBindingAdapter.setText(this.tvOrderInfo, billInfoOrderInfo);
            TextViewBindingAdapter.setText(this.tvBillTime, stringBillInfoBillTime);
        }
    }
}
