/*
 * Gives typed access to a price block's icon, priceText and clewText, and binds no data to them.
 * The constructor resolves the views by id, clears the root's tag and calls invalidateAll, which
 * queues one pass; that pass only clears the flags.
 */
package com.seldarel.xtapp_order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_order.R;

public class OrderPriceBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewIdMap;

    public final android.widget.ImageView icon;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView priceText;
    public final android.widget.TextView clewText;
    private long dirtyFlags = -1L;

    static {
        viewIdMap = new android.util.SparseIntArray();
        // All three child views are found by id into slots 1 to 3, and slot 0 is the root.
        viewIdMap.put(R.id.iv_icon, 1);
        viewIdMap.put(R.id.tv_price, 2);
        viewIdMap.put(R.id.tv_clew, 3);
    }

    public OrderPriceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // No observed local fields; there are no variables to watch.
        super(bindingComponent, view,0);
        Object[] bindings = mapBindings(bindingComponent, view, 4, includes, viewIdMap);
        this.icon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.clewText = (TextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough here, because nothing but invalidateAll ever marks this
            // binding dirty.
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
        // No observable is registered, so every change report returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending state; the views keep whatever the layout or callers set on
        // them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
