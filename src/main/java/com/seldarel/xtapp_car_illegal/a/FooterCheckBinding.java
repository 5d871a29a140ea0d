/*
 * Gives code typed access to the footer's count text through a public field and runs the usual
 * binding cycle with nothing to update. The constructor maps the two views, clears their tags and
 * marks the binding dirty. The scheduled rebind then calls executeBindings, which only clears the
 * flag.
 */
package com.seldarel.xtapp_car_illegal.a;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of the saved-car list footer: the queries left this month. No variables are
 * bound.
 */
public class FooterCheckBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_BINDING_INFO = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView countText;

    public FooterCheckBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are registered, so no model change can mark this binding dirty.
        super(bindingComponent, root, 0);
        // The root and the count text (tag binding_1).
        final Object[] bindings = mapBindings(bindingComponent, root, 2, EMPTY_BINDING_INFO, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is refused with false, and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x1. Both values
     * count as pending.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
