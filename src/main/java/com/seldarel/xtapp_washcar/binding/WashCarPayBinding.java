/*
 * Holds references to the views of a payment-choice layout under a LinearLayout root: a
 * default-choice row with its icon, a row holding a channel name and an arrow, and a list of
 * payment entries. The constructor maps the inflated tree into seven slots, assigns each view by
 * its slot and then flags a rebind. Nothing is bound from variables, so running the bindings only
 * clears the dirty flag, and every view update goes through the public fields.
 */
package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtlib_base.view.customeView.DLMyListView;

public class WashCarPayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Some field names differ from their ids: ll_duarraw becomes duArrowContainer and
        // xintian_choose_ll becomes defaultChooseLayout. Each number is the view's slot in the
        // mapBindings array.
        sViewsWithIds.put(R.id.xintian_choose_ll, 1);
        sViewsWithIds.put(R.id.xintian_choose_icon, 2);
        sViewsWithIds.put(R.id.ll_duarraw, 3);
        sViewsWithIds.put(R.id.first_channel_name, 4);
        sViewsWithIds.put(R.id.washcar_duarrow, 5);
        sViewsWithIds.put(R.id.washcar_pay_listview, 6);
    }
    // views
    @NonNull
    public final TextView firstChannelName;
    @NonNull
    public final LinearLayout duArrowContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView washCarDuArrow;
    @NonNull
    public final DLMyListView washcarPayListview;
    @NonNull
    public final ImageView defaultChooseIcon;
    @NonNull
    public final LinearLayout defaultChooseLayout;

    private long mDirtyFlags = -1L;
    public WashCarPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Seven slots cover the root at 0 and the six mapped ids; changing a slot number in the
        // static block means changing the matching cast here.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.firstChannelName = (TextView) bindings[4];
        this.duArrowContainer = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.washCarDuArrow = (ImageView) bindings[5];
        this.washcarPayListview = (DLMyListView) bindings[6];
        this.defaultChooseIcon = (ImageView) bindings[2];
        this.defaultChooseLayout = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks the base class to schedule a rebind; the constructor
     * calls this as its last step.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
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
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored, and true is returned regardless.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
