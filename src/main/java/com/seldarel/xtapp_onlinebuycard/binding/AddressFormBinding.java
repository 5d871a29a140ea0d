/*
 * Holds typed references to the views of a form layout: name, phone and address inputs, city and
 * area rows, their text views and a confirm button. The constructor fills a nine-slot array from
 * the inflated tree using the id-to-slot map and casts each slot to its field. It then marks the
 * binding dirty so that one rebind is scheduled. The dirty flag is guarded by the binding's lock
 * and cleared by executeBindings. Since there are no variables, no view content is written here.
 */
package com.seldarel.xtapp_onlinebuycard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.view.customeView.DLClearEditText;

public class AddressFormBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers start at 1 because mapBindings puts the root in slot 0. Ids taken from
        // xtapp_main's R must match the inflated layout, or their slot stays null.
        sViewsWithIds.put(R.id.et_name, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.rl_choose_city, 3);
        sViewsWithIds.put(R.id.tv_city, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.rl_choose_area, 5);
        sViewsWithIds.put(R.id.tv_area, 6);
        sViewsWithIds.put(R.id.et_address, 7);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_confirm, 8);
    }
    // views
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final DLClearEditText etName;
    @NonNull
    public final DLClearEditText etPhone;
    @NonNull
    public final RelativeLayout rlChooseArea;
    @NonNull
    public final RelativeLayout rlChooseCity;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvCity;
    // runtime

    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public AddressFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 9 slots: the root at 0 and eight ids. The views at et_name and et_phone must
        // be DLClearEditText in the layout, or the casts below throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button) bindings[8];
        this.etAddress = (EditText) bindings[7];
        this.etName = (DLClearEditText) bindings[1];
        this.etPhone = (DLClearEditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties this binding to the view.
        this.rootLayout.setTag(null);
        this.rlChooseArea = (RelativeLayout) bindings[5];
        this.rlChooseCity = (RelativeLayout) bindings[3];
        this.tvArea = (TextView) bindings[6];
        this.tvCity = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the full-rebind flag. The field starts at -1, so it already reads as
                // pending before this runs.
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
