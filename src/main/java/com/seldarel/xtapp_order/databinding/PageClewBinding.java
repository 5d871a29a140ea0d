/*
 * Exposes the TextView of a page hint layout as clewText and binds no data to it. The constructor
 * resolves the root and the text view, clears the root's tag and queues one pass through
 * invalidateAll; that pass only clears the flags.
 */
package com.seldarel.xtapp_order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_order.R;

public class PageClewBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewIdMap;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView clewText;
    private long dirtyFlags = -1L;

    static {
        viewIdMap = new android.util.SparseIntArray();
        // clewText is found by the id tv_pageclew into slot 1, and slot 0 is the root.
        viewIdMap.put(R.id.tv_pageclew, 1);
    }

    public PageClewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Zero observed local fields, since nothing is bound.
        super(bindingComponent, view,0);
        Object[] bindings = mapBindings(bindingComponent, view, 2, includes, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clewText = (TextView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only bit in use; it is cleared by the next executeBindings pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is registered for change reports.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags and writes nothing, so the text comes only from the layout or
        // from callers.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
