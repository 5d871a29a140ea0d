/*
 * Holds typed references to a pay channel row's icon, label, two further images and a model
 * variable. The super call declares one observed field slot. A change reported on slot 0 goes to
 * onModelChanged, which sets dirty bit 0x1, while invalidateAll sets bit 0x2. setVariable routes
 * variable id 5 to setModel and rejects every other id. Both bits are cleared together by
 * executeBindings under the binding's lock, and no view content is written from the model here.
 */
package com.seldarel.xtapp_onlinebuycard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;

public class PayChannelItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_textview, 2);
        sViewsWithIds.put(R.id.iv_yld, 3);
        sViewsWithIds.put(R.id.iv_checkicon, 4);
    }
    // views
    @NonNull
    public final ImageView ivCheckicon;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivYld;
    @NonNull
    public final TextView tvTextview;
    // variables
    @Nullable
    private XTPayChannelItemModel mModel;
    // runtime

    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public PayChannelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the observed field count, which gives the model local field id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivCheckicon = (ImageView) bindings[4];
        this.ivIcon = (ImageView) bindings[1];
        this.ivYld = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTextview = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-rebind bit, which keeps 0x1 free for model changes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((XTPayChannelItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 ORs bit 0x1 into the flags and returns true; any other field id is ignored with
     * false.
     */
    private boolean onModelChanged(XTPayChannelItemModel Model, int fieldId) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted. The cast throws ClassCastException if the value is not an
        // XTPayChannelItemModel, while null passes through.
        if (5 == variableId) {
            setModel((XTPayChannelItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; no dirty bit is set and no rebind is requested.
     */
    public void setModel(@Nullable XTPayChannelItemModel Model) {
        this.mModel = Model;
    }
}
