/*
 * Fills one wash-car check record row from an XTWashCarCheckRecordItemModel. Merchant name and use
 * date are shown as given, and the surplus count goes through XTBindingConverters first. setModel,
 * or a whole-object notification from the registered model, sets bit 0, and invalidateAll sets bit
 * 1. executeBindings then rewrites all three text views together whenever either bit is set.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTWashCarCheckRecordItemModel;

public class WashCarCheckRecordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView merchantNameView;
    @NonNull
    private final TextView surplusCountView;
    @NonNull
    private final TextView useDateView;
    // variables

    @Nullable
    private XTWashCarCheckRecordItemModel model;
    // bit 0: model changed, bit 1: full rebind requested
    private long dirtyFlags;


    public WashCarCheckRecordBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the single observable slot, which setModel fills with the model.
        super(bindingComponent, root, 1);
        // -1 only lasts until invalidateAll below assigns 2.
        dirtyFlags = -1;
        // Four views by index: 0 container, 1 merchant name, 2 use date, 3 surplus count; the
        // casts below rely on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.merchantNameView = (TextView) bindings[1];
        this.merchantNameView.setTag(null);
        this.useDateView = (TextView) bindings[2];
        this.useDateView.setTag(null);
        this.surplusCountView = (TextView) bindings[3];
        this.surplusCountView.setTag(null);
        setRootTag(root);
        // This sets the full-rebind bit, so the first executeBindings() pass writes every view even if no model
        // has been set yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 1 alone passes the 0x3 test in executeBindings(), so any pending
            // model bit it drops is still covered.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        // Id 5 selects the model; any other id returns false so the caller knows it was not taken.
        if (5 == variableId) {
            setModel((XTWashCarCheckRecordItemModel) variableValue);
            return true;
        }
        return false;

    }

    public void setModel(@Nullable final XTWashCarCheckRecordItemModel Model) {
        // updateRegistration moves the slot-0 listener from the previous model to this one, so its
        // notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // This tells observers of the binding itself that variable 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((XTWashCarCheckRecordItemModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(XTWashCarCheckRecordItemModel Model, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-object notification, sets bit 0. A notification for any
            // single property returns false and leaves the views as they are until the next
            // setModel or invalidateAll.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so bits set by a change during this pass
        // wait for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String ModelGetMerchantName = null;
        java.lang.String ModelGetUseDate = null;
        String converterToWashCarCouponCheckRecordNum2 = null;
        java.lang.Integer ModelGetSurplusCount = null;
        com.seldarel.xtlib_net.Model.XTWashCarCheckRecordItemModel Model = this.model;


        if ((dirtyFlags & 0x3) != 0) {



            // With a null model all three values stay null, so the text views are cleared.
            if (Model != null) {
                // read Model.getUseDate()
                ModelGetUseDate = Model.getUseDate();
                // read Model.getSurplusCount()
                ModelGetSurplusCount = Model.getSurplusCount();
                // read Model.getMerchantName()
                ModelGetMerchantName = Model.getMerchantName();
            }

            // read XTBindingConverters.converterToWashCarCouponCheckRecordNum(Model.getSurplusCount())
            converterToWashCarCouponCheckRecordNum2 = XTBindingConverters.converterToWashCarCouponCheckRecordNum(
                    ModelGetSurplusCount
            );
        }
        // This uses the same 0x3 mask as the reads above, so the three values written always come
        // from this pass.
        if ((dirtyFlags & 0x3) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.merchantNameView, ModelGetMerchantName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.useDateView, ModelGetUseDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.surplusCountView, converterToWashCarCouponCheckRecordNum2);
        }
    }
}
