/*
 * Binds one LFillOrderItemModel to a row of seven views. A caller passes the model through
 * setModel or setVariable, which registers it for change callbacks and marks the binding dirty.
 * executeBindings later reads every model property once and pushes the values to the views.
 * mDirtyFlags carries the pending changes from setModel, invalidateAll and onChangeModel to that
 * pass, guarded by a lock on this object. The row switches between an editable field and a
 * read-only content area, and between a horizontal line and a bottom divider.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.model.LFillOrderItemModel;
import com.seldarel.xtlib_base.view.customeView.DLClearEditText;

public class FillOrderItemBinding extends ViewDataBinding {

    /**
     * There are no included layouts, and sViewsWithIds is null, so none of the seven slots is
     * filled by an id lookup.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View hLineView;
    @NonNull
    private final ImageView rightArrowImage;
    // variables
    @Nullable
    private LFillOrderItemModel mModel;

    public FillOrderItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the model is that field, and setModel
        // registers it in slot 0.
        super(bindingComponent, root, 1);
        // mapBindings returns an array of seven slots, one per bound view, with the root in slot
        // 0; each view below is taken from its slot and its tag is cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.editText = (DLClearEditText) bindings[5];
        this.editText.setTag(null);
        this.contentLayout = (LinearLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hLineView = (View) bindings[2];
        this.hLineView.setTag(null);
        this.rightArrowImage = (ImageView) bindings[6];
        this.rightArrowImage.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.bottomDivider = (View) bindings[1];
        this.bottomDivider.setTag(null);
        setRootTag(root);
        // This runs only after every view field is assigned, so the first pass that invalidateAll
        // marks can reach all of them.
        invalidateAll();
    }
    /**
     * Bit 0x1 means the model changed and bit 0x2 means a full refresh; the constructor's call to
     * invalidateAll replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final DLClearEditText editText;


    @NonNull
    public final LinearLayout contentLayout;


    @NonNull
    public final TextView valueText;


    @NonNull
    public final View bottomDivider;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending 0x1, but executeBindings treats both
            // bits alike through the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, set by invalidateAll, setModel or onChangeModel, means
            // executeBindings has not yet consumed a change.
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
            setModel((com.seldarel.xtapp_hotel.model.LFillOrderItemModel) variable);
        }
        else {
            // Any other id stores nothing and reports false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable LFillOrderItemModel Model) {
        // Slot 0 matches the count of one passed to the superclass and case 0 in onFieldChange, so
        // callbacks from this model come back as local field 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are notified under the same id 5 that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((LFillOrderItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(LFillOrderItemModel Model, int fieldId) {
        switch (fieldId) {
            // Field id 0 reports a change to the model as a whole; it sets the same bit as
            // setModel and returns true. Any other field id returns false and sets no bit.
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
            // Copying and clearing in one locked step means a change that arrives during the pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEdithint = null;
        int modelValueColor = 0;
        boolean modelIsShowRightArrow = false;
        com.seldarel.xtapp_hotel.model.LFillOrderItemModel model = mModel;
        int modelInputType = 0;
        int modelKeySize = 0;
        boolean modelIsShowHLine = false;
        java.lang.String modelKey = null;
        boolean modelIsShowEditText = false;

        // A new model (0x1) and a full refresh (0x2) both fall under the 0x3 mask, so either one
        // reads every property again.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model every value keeps its default: null strings, zero ints and false
            // flags. The edit field, arrow and line are then hidden, the content area and bottom
            // divider are shown, and the text color and text size are 0.
            if (model != null) {
                // read model.key
                modelKey = model.getKey();
                // read model.valueColor
                modelValueColor = model.getValueColor();
                // read model.isShowRightArrow
                modelIsShowRightArrow = model.isShowRightArrow();
                // read model.inputType
                modelInputType = model.getInputType();
                // read model.keySize
                modelKeySize = model.getKeySize();
                // read model.isShowEditText
                modelIsShowEditText = model.isShowEditText();
                // read model.edithint
                modelEdithint = model.getEdithint();
                // read model.isShowHLine
                modelIsShowHLine = model.isShowHLine();
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(modelIsShowRightArrow) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsShowEditText) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsShowHLine) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The edit field and the content area take opposite visibility, so exactly one is
            // shown; isShowEditText true gives editText VISIBLE and contentLayout GONE.
            this.editText.setVisibility(modelIsShowEditText==true?View.VISIBLE:View.GONE);
            this.editText.setTextColor(modelValueColor);
            this.editText.setHint(modelEdithint);
            this.contentLayout.setVisibility(modelIsShowEditText==true?View.GONE:View.VISIBLE);
            // hLineView and bottomDivider are paired the same way: isShowHLine true shows the line
            // and hides the divider, and false does the reverse.
            this.hLineView.setVisibility(modelIsShowHLine==true?View.VISIBLE:View.GONE);
            this.rightArrowImage.setVisibility(modelIsShowRightArrow==true?View.VISIBLE:View.GONE);
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.valueText, modelKeySize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, modelKey);
            this.bottomDivider.setVisibility(modelIsShowHLine==true?View.GONE:View.VISIBLE);
                // The input type is applied only when the build SDK level is at least 3.
                if(getBuildSdkInt() >= 3) {
                    this.editText.setInputType(modelInputType);
                }
        }
    }
}
