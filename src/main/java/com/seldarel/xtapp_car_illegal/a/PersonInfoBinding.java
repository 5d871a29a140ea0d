/*
 * Resolves and exposes a form of three DLClearEditText inputs and a confirm Button inside a root
 * LinearLayout. The constructor fills the fields in one mapBindings pass and calls
 * invalidateAll(). Nothing is bound, so callers read the inputs and attach listeners through the
 * public fields, and the dirty flag only marks one pending pass.
 */
package com.seldarel.xtapp_car_illegal.a;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtlib_base.view.customeView.DLClearEditText;

public class PersonInfoBinding extends ViewDataBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_BINDING_INFO = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // Slots 1 to 4 are found by id, with btn_confirm from the xtapp_main R and the inputs from
        // this module's R; slot 0 is the root, found by its tag.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.et_name, 1);
        VIEW_ID_MAP.put(R.id.et_phone, 2);
        VIEW_ID_MAP.put(R.id.et_idcard, 3);
        VIEW_ID_MAP.put(com.seldarel.xtapp_main.R.id.btn_confirm, 4);
    }
    // views
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final DLClearEditText idCardInput;
    @NonNull
    public final DLClearEditText nameInput;
    @NonNull
    public final DLClearEditText phoneInput;
    @NonNull
    private final LinearLayout rootLayout;

    public PersonInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots cover indices 0 to 4; a new slot index needs this count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, EMPTY_BINDING_INFO, VIEW_ID_MAP);
        this.confirmButton = (Button) bindings[4];
        this.idCardInput = (DLClearEditText) bindings[3];
        this.nameInput = (DLClearEditText) bindings[1];
        this.phoneInput = (DLClearEditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer, so the constructor ends with dirtyFlags at
        // 0x1.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag. Setting it makes hasPendingBindings() report pending work until executeBindings() runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Only clears the flag; no view is written, since the layout has no bound expressions.
            this.dirtyFlags = 0;
        }
    }

    // sets a binding variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    // handles a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (0 is passed to super), so this always declines a rebind.
        return false;
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
