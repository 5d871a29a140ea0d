/*
 * Binds one merchant-category item from an XTMerchantTypeItemModel. It loads the model's image URL
 * into an ImageView through XTBindingConverters.displayImage and writes the category name into a
 * TextView. The flow matches the merchant row binding: setModel registers the model in observable
 * slot 0 and sets dirty bit 0x1, and model change events set the same bit. invalidateAll sets 0x2,
 * and executeBindings clears the flags and rebinds both views when either bit is set.
 */
package com.seldarel.xtapp_merchant.databinding;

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
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;

public class MerchantTypeItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final ImageView imgCategory;
    @NonNull
    private final TextView tvCategoryName;
    // variables
    @Nullable
    private XTMerchantTypeItemModel model;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one handled; any other id returns false and leaves the model
        // unchanged.
        if (5 == variableId) {
            setModel((XTMerchantTypeItemModel) variable);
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
                return onChangeModel((XTMerchantTypeItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(XTMerchantTypeItemModel model, int fieldId) {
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
            // Replaces the -1 start value with the full-rebind bit 0x2 only, which the 0x3 mask in
            // executeBindings still catches.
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


    public MerchantTypeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three slots: the root is at 0, the image at 1 and the name at 2, and each view's tag is
        // cleared right after it is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.imgCategory = (ImageView) bindings[1];
        this.imgCategory.setTag(null);
        this.tvCategoryName = (TextView) bindings[2];
        this.tvCategoryName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags inside the lock means a model change that arrives
            // mid-bind sets a new bit for the next pass.
            mDirtyFlags = 0;
        }
        final XTMerchantTypeItemModel model = this.model;



        // With a null model, both the image URL and the name become null and are still passed to
        // displayImage and setText rather than skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // read model != null
        final boolean modelIsNull = (model) != (null);
        // read model.categoryName
        final String modelCategoryName = modelIsNull ? model.getCategoryName() : null;
        // read model.imgUrl
        final String modelImgUrl = modelIsNull ? model.getImgUrl() : null;



        if ((dirtyFlags & 0x3L) != 0) {

            XTBindingConverters.displayImage(this.imgCategory, modelImgUrl);
            TextViewBindingAdapter.setText(this.tvCategoryName, modelCategoryName);
        }
        }
    }

    public void setModel(@Nullable XTMerchantTypeItemModel model) {
        // Slot 0 here is the localFieldId that onFieldChange routes to onChangeModel, so a change
        // on the current model sets bit 0x1.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
}
