/*
 * Binds one merchant row from an XTMerchantItemModel: the name, the converted address and phone,
 * and which of two layouts is shown. setModel stores the model, registers it as observable slot 0
 * and sets dirty bit 0x1, and a later change reported by that model reaches onFieldChange, which
 * sets the same bit. A rebind runs executeBindings, which snapshots and clears mDirtyFlags under
 * the lock. When bit 0x1 or 0x2 is set, it reads the model once and pushes the values into the
 * views.
 */
package com.seldarel.xtapp_merchant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;

public class MerchantItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // rl_phone is the only view found by id rather than by binding tag, and it takes index 7,
        // the last of the 8 slots passed to mapBindings.
        viewsWithIds.put(R.id.rl_phone, 7);
    }
    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final LinearLayout layoutNoChild;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvAddress;
    @NonNull
    private final TextView tvPhone;
    @NonNull
    private final LinearLayout layoutChild;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    public final RelativeLayout rlPhone;
    // variables
    @Nullable
    private XTMerchantItemModel model;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id leaves the model untouched and returns
        // false, so the caller can tell that this layout has no such variable.
        if (5 == variableId) {
            setModel((XTMerchantItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the slot that setModel registers the model in, so change events from
                // any other slot are ignored.
                return onChangeModel((XTMerchantItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(XTMerchantItemModel model, int fieldId) {
        switch (fieldId) {
            // any property of the model changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    // 0x1L: model changed, 0x2L: full rebind requested
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit 0x2, replacing the -1 start value; executeBindings
            // tests the mask 0x3, so this bit causes the same full read of the model as a model
            // change.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public MerchantItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        // Tags on the seven tagged views are cleared once each view is captured. rlPhone at index
        // 7 was found by id, so it is not cleared.
        this.layoutRoot.setTag(null);
        this.layoutNoChild = (LinearLayout) bindings[1];
        this.layoutNoChild.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvAddress = (TextView) bindings[3];
        this.tvAddress.setTag(null);
        this.tvPhone = (TextView) bindings[4];
        this.tvPhone.setTag(null);
        this.layoutChild = (LinearLayout) bindings[5];
        this.layoutChild.setTag(null);
        this.tvTitle = (TextView) bindings[6];
        this.tvTitle.setTag(null);
        this.rlPhone = (RelativeLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together, so a setModel call that arrives during
        // binding sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final XTMerchantItemModel model = this.model;



        // Example: a model with hasChild true hides layoutNoChild and shows layoutChild. A null
        // model makes every text null and hasChild false, so layoutNoChild is shown, and both
        // converters receive null. The merchant name goes to both tvName and tvTitle, so whichever
        // layout is visible shows it.
        if ((dirtyFlags & 0x3L) != 0) {
            // read model != null
        final boolean modelIsNull = (model) != (null);
        // read model.telephone
        final String modelTelephone = modelIsNull ? model.getTelephone() : null;
        // read model.merchantAddress
        final String modelMerchantAddress = modelIsNull ? model.getMerchantAddress() : null;
        // read model.hasChild
        final boolean modelHasChild = modelIsNull ? model.hasChild() : false;
        // record which branch of model.hasChild was taken
        dirtyFlags = modelHasChild ? dirtyFlags | 0x8L | 0x20L : dirtyFlags | 0x4L | 0x10L;
        // read model.hasChild ? View.GONE : View.VISIBLE
        final int modelHasChildViewGONEViewVISIBLE = modelHasChild ? (View.GONE) : (View.VISIBLE);
        // read XTBindingConverters.converterToMerchantPhone(model.telephone)

        final String modelTelephoneBindingConvertersConverterToMerchantPhone = XTBindingConverters.converterToMerchantPhone(modelTelephone);
        // read XTBindingConverters.converterToMerchantAddress(model.merchantAddress)
        final String modelMerchantAddressBindingConvertersConverterToMerchantAddress = XTBindingConverters.converterToMerchantAddress(modelMerchantAddress);
        // read model.hasChild ? View.VISIBLE : View.GONE
        final int modelHasChildViewVISIBLEViewGONE = modelHasChild ? (View.VISIBLE) : (View.GONE);
        // read model.merchantName
        final String modelMerchantName = modelIsNull ? model.getMerchantName() : null;



        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutNoChild.setVisibility(modelHasChildViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvName, modelMerchantName);
            TextViewBindingAdapter.setText(this.tvAddress, modelMerchantAddressBindingConvertersConverterToMerchantAddress);
            TextViewBindingAdapter.setText(this.tvPhone, modelTelephoneBindingConvertersConverterToMerchantPhone);
            this.layoutChild.setVisibility(modelHasChildViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvTitle, modelMerchantName);
        }
        }
    }

    public void setModel(@Nullable XTMerchantItemModel model) {
        // updateRegistration moves the change listener in slot 0 to the new model, so from then on
        // only the current model can mark the row dirty.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 5 changed, then requestRebind schedules
        // executeBindings to apply bit 0x1.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
}
