/*
 * Resolves and exposes the views of a form: two clearable text inputs, two images, a label, a
 * count text, a confirm button and an XKeyboardView. The constructor fills every field from one
 * mapBindings pass keyed by VIEW_ID_MAP, then calls invalidateAll(). No variables or observables
 * are bound, so the dirty flag only records whether the first binding pass has run, and callers
 * work through the public view fields directly.
 */
package com.seldarel.xtapp_car_illegal.a;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.view.XKeyboardView;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.view.customeView.DLClearEditText;

public class CarNumInputBinding extends ViewDataBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_BINDING_INFO = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slots 0 and 1 are
        // absent because those two views are found by their binding tags, not by id. view_keyboard
        // uses this module's R, while the other ids use the imported xtapp_main R.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.tv_carNum, 2);
        VIEW_ID_MAP.put(R.id.et_vin, 3);
        VIEW_ID_MAP.put(R.id.img_vin, 4);
        VIEW_ID_MAP.put(R.id.et_engine_number, 5);
        VIEW_ID_MAP.put(R.id.img_engine, 6);
        VIEW_ID_MAP.put(R.id.tv_count, 7);
        VIEW_ID_MAP.put(R.id.btn_confirm, 8);
        VIEW_ID_MAP.put(com.seldarel.xtapp_car_illegal.R.id.view_keyboard, 9);
    }
    // views
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final DLClearEditText engineNumberInput;
    @NonNull
    public final DLClearEditText vinInput;
    @NonNull
    public final ImageView engineImage;
    @NonNull
    public final ImageView vinImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView carNumLabel;
    @NonNull
    public final TextView countText;
    @NonNull
    public final XKeyboardView keyboardView;

    public CarNumInputBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 10 must exceed the highest slot in VIEW_ID_MAP, here 9; a view mapped to slot
        // 10 would need 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, EMPTY_BINDING_INFO, VIEW_ID_MAP);
        this.confirmButton = (Button) bindings[8];
        this.engineNumberInput = (DLClearEditText) bindings[5];
        this.vinInput = (DLClearEditText) bindings[3];
        this.engineImage = (ImageView) bindings[6];
        this.vinImage = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[1];
        // The two views found by tag have their tags cleared once they are held; setRootTag(root)
        // then tags the root with this binding.
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.carNumLabel = (TextView) bindings[2];
        this.countText = (TextView) bindings[7];
        this.keyboardView = (XKeyboardView) bindings[9];
        setRootTag(root);
        // Field initializers run before this constructor body, so this call replaces the all-ones
        // starting value of dirtyFlags with 0x1.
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
            // Clearing the flags is all this pass does; no view is written, and
            // hasPendingBindings() returns false afterwards.
            this.dirtyFlags = 0;
        }
    }

    // sets a binding variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value while storing nothing.
        return true;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    // handles a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super registers no observable fields, so there is never a change to
        // react to.
        return false;
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
