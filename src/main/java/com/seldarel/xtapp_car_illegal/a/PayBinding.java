/*
 * Resolves and exposes the views of a screen with a horizontal XTHRecyclerView, a LinearLayout and
 * three text views. The constructor fills the fields in one mapBindings pass and calls
 * invalidateAll(). Nothing is bound, so callers set text and listeners on the public fields
 * themselves, and the dirty flag only marks that one pass is pending.
 */
package com.seldarel.xtapp_car_illegal.a;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

public class PayBinding extends ViewDataBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_BINDING_INFO = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // Slots 1 to 5 are found by id; slot 0, the root LinearLayout, is found by its tag.
        // tv_explain and tv_button come from the xtapp_main R, the rest from this module's R.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.hrv_view, 1);
        VIEW_ID_MAP.put(R.id.ll_pay, 2);
        VIEW_ID_MAP.put(R.id.tv_pay_num, 3);
        VIEW_ID_MAP.put(com.seldarel.xtapp_main.R.id.tv_explain, 4);
        VIEW_ID_MAP.put(com.seldarel.xtapp_main.R.id.tv_button, 5);
    }
    // views
    @NonNull
    public final XTHRecyclerView recyclerView;
    @NonNull
    public final LinearLayout payLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView payButton;
    @NonNull
    public final TextView explainText;
    @NonNull
    public final TextView payNumText;

    public PayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots cover indices 0 to 5; any new slot index needs this count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, EMPTY_BINDING_INFO, VIEW_ID_MAP);
        this.recyclerView = (XTHRecyclerView) bindings[1];
        this.payLayout = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root had a binding tag, so it alone is cleared.
        this.rootLayout.setTag(null);
        this.payButton = (TextView) bindings[5];
        this.explainText = (TextView) bindings[4];
        this.payNumText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag. Setting it makes hasPendingBindings() report pending work until executeBindings() runs.
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings(), which here just clears the flag.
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
            this.dirtyFlags = 0;
        }
    }

    // sets a binding variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing anything, as no variables exist.
        return true;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    // handles a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (0 is passed to super), so field changes never trigger a
        // rebind.
        return false;
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
