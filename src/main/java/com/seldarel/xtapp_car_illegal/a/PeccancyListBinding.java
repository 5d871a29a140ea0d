/*
 * Resolves and exposes the views of a screen with a title view, a ListView and an add layout.
 * Nothing is bound: the constructor fills the fields in one mapBindings pass, and invalidateAll()
 * marks a single pending pass that only clears the flag.
 */
package com.seldarel.xtapp_car_illegal.a;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.seldarel.xtapp_car_illegal.R;

public class PeccancyListBinding extends ViewDataBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_BINDING_INFO = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // Slots 1 to 3 are found by id, with tv_add from the xtapp_main R; slot 0, the root, is
        // found by its tag, and 4 slots go to mapBindings.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.title, 1);
        VIEW_ID_MAP.put(R.id.listView_check_peccancy, 2);
        VIEW_ID_MAP.put(com.seldarel.xtapp_main.R.id.tv_add, 3);
    }
    // views
    @NonNull
    public final ListView listView;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final View titleView;
    @NonNull
    public final RelativeLayout addLayout;

    public PeccancyListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, EMPTY_BINDING_INFO, VIEW_ID_MAP);
        this.listView = (ListView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Cast to plain View, so callers need their own cast for anything specific to a view type;
        // unlike the other fields, this one is marked @Nullable.
        this.titleView = (View) bindings[1];
        this.addLayout = (RelativeLayout) bindings[3];
        setRootTag(root);
        // Field initializers run before this body, so the all-ones starting value of dirtyFlags is
        // replaced by 0x1 here.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; it keeps hasPendingBindings() true until executeBindings()
            // runs.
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
            this.dirtyFlags = 0;
        }
    }

    // sets a binding variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value while storing nothing.
        return true;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    // handles a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
