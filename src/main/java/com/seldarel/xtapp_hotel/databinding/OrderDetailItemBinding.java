/*
 * Binds one LOrderDetailForHotelItemModel to a detail row with a key text, a divider and a bottom
 * line. The row also has a value layout that is only located and never written. setModel or
 * setVariable stores the model, observes it and marks it dirty. executeBindings then reads the
 * model's key and line flag and applies them. The divider and bottom line always take opposite
 * visibility, so each row shows exactly one of them.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.model.LOrderDetailForHotelItemModel;

public class OrderDetailItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // maps view ids to their index in the bindings array
    static {
        // Only the value layout is found by id, at slot 4; slots 0 to 3 are filled without an id
        // lookup.
        sViewsWithIds.put(R.id.ll_value, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View divider;
    @NonNull
    public final TextView keyText;
    @NonNull
    public final View bottomLine;
    // variables
    @Nullable
    private LOrderDetailForHotelItemModel mModel;

    public OrderDetailItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 counts the model as the only observed field.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Unlike the other views, valueLayout keeps its tag, and no binding touches it; callers
        // fill it through the public field.
        this.valueLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.keyText = (TextView) bindings[3];
        this.keyText.setTag(null);
        this.bottomLine = (View) bindings[1];
        this.bottomLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 marks a model change and 0x2 a full refresh; the constructor's invalidateAll turns
     * the initial -1 into 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout valueLayout;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending model bit, which is harmless because both bits lead to the
            // same full pass.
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
            setModel((com.seldarel.xtapp_hotel.model.LOrderDetailForHotelItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable LOrderDetailForHotelItemModel Model) {
        // Slot 0 ties this model to case 0 in onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reported under id 5, the same id setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((LOrderDetailForHotelItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(LOrderDetailForHotelItemModel Model, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole model changed. Any other id is ignored and returns false.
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
            // A locked copy-and-clear: a change that arrives during the pass sets a bit that
            // starts another pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelKey = null;
        com.seldarel.xtapp_hotel.model.LOrderDetailForHotelItemModel model = mModel;
        boolean modelIsShowHLine = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model the key stays null and the flag false, so the key text is cleared,
            // the divider hidden and the bottom line shown.
            if (model != null) {
                // read model.key
                modelKey = model.getKey();
                // read model.isShowHLine
                modelIsShowHLine = model.isShowHLine();
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(modelIsShowHLine) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // For isShowHLine true the divider is VISIBLE and bottomLine GONE; for false it is the
            // reverse.
            this.divider.setVisibility(modelIsShowHLine==true?View.VISIBLE:View.GONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.keyText, modelKey);
            this.bottomLine.setVisibility(modelIsShowHLine==true?View.GONE:View.VISIBLE);
        }
    }
}
