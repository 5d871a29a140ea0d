/*
 * Binds one XTHotelNightlyRatesModel to two texts: a rates line and a price. setModel or
 * setVariable stores the model, registers it for change callbacks and sets the dirty bit.
 * executeBindings then runs both values through XTBindingConverters and writes the results to the
 * texts. invalidateAll and onChangeModel feed the same pass by setting their own bits in
 * mDirtyFlags under a lock on this object.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;

public class NightlyRatesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No ids are registered, so all three views are placed in their slots without an id lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView ratesText;
    @NonNull
    private final TextView priceText;
    // variables
    @Nullable
    private XTHotelNightlyRatesModel mModel;

    public NightlyRatesBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, the model, which setModel registers in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratesText = (TextView) bindings[1];
        this.ratesText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 marks a new or changed model and 0x2 a full refresh; the constructor's invalidateAll
     * overwrites the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the binding id of the model variable
        if (5 == variableId) {
            setModel((com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable XTHotelNightlyRatesModel Model) {
        // Registering in slot 0 means changes from the model come back to onFieldChange as local
        // field 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are notified under id 5, the same id setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((XTHotelNightlyRatesModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change to the model as a whole, is handled: it marks the model bit and
     * returns true. Any other field id returns false and sets no bit, so the texts stay as they
     * are.
     */
    private boolean onChangeModel(XTHotelNightlyRatesModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking the flags and clearing them in one locked step lets a change that arrives
            // during the pass mark a new pass.
            mDirtyFlags = 0;
        }
        java.lang.String xtHotelNightlyRatesModelTotalCostRatesPriceTextAndroidString = null;
        java.lang.String ratesString = null;
        com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel model = mModel;
        java.lang.String modelTotalCost = null;

        // Either bit, a model change or a full refresh, recomputes both texts.
        if ((dirtyFlags & 0x3L) != 0) {
            // The converter receives the model itself even when it is null, so whatever it returns
            // for null is what the rates text shows.
            ratesString = XTBindingConverters.converterToHotelRates(model);

            if (model != null) {
                // read model.getTotalCost()
                modelTotalCost = model.getTotalCost();
            }
            // With a null model, modelTotalCost stays null and is passed to the price converter
            // unchanged.
            xtHotelNightlyRatesModelTotalCostRatesPriceTextAndroidString = com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToHotelPrice(modelTotalCost);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratesText, ratesString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, xtHotelNightlyRatesModelTotalCostRatesPriceTextAndroidString);
        }
    }
}
