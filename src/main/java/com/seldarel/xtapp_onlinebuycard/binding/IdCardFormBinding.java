/*
 * Holds typed references to the views of an identity form. These are real name, ID number and
 * phone inputs, front and back card images each paired with a RelativeLayout, and a confirm
 * button. The constructor maps nine slots from the inflated tree, casts them to fields, tags the
 * root with this binding and schedules one rebind. The shared dirty flag is read and written only
 * under the binding's lock.
 */
package com.seldarel.xtapp_onlinebuycard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.view.customeView.DLClearEditText;

public class IdCardFormBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The first three ids resolve through this module's R, and slots 4 to 8 use xtapp_main's
        // ids. Those must match the layout's view ids for mapBindings to find them.
        sViewsWithIds.put(R.id.et_real_name, 1);
        sViewsWithIds.put(R.id.et_id_card, 2);
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.img_card_forward, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.bg_idcard_close_forward, 5);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.img_card_back, 6);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.bg_idcard_close_back, 7);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_confirm, 8);
    }
    // views
    @NonNull
    public final RelativeLayout bgIdcardCloseBack;
    @NonNull
    public final RelativeLayout bgIdcardCloseForward;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final DLClearEditText etIdCard;
    @NonNull
    public final DLClearEditText etPhone;
    @NonNull
    public final DLClearEditText etRealName;
    @NonNull
    public final ImageView imgCardBack;
    @NonNull
    public final ImageView imgCardForward;
    // runtime

    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public IdCardFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are nine slots. The three inputs must be DLClearEditText and slots 5 and 7 must be
        // RelativeLayout, or the casts below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bgIdcardCloseBack = (RelativeLayout) bindings[7];
        this.bgIdcardCloseForward = (RelativeLayout) bindings[5];
        this.btnConfirm = (Button) bindings[8];
        this.etIdCard = (DLClearEditText) bindings[2];
        this.etPhone = (DLClearEditText) bindings[3];
        this.etRealName = (DLClearEditText) bindings[1];
        this.imgCardBack = (ImageView) bindings[6];
        this.imgCardForward = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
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
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }
}
