/*
 * Gives typed references to the seven views of a hotel order item, with no bound variables and no
 * observed fields. The static table maps six view ids to slots 1–6 in the array that mapBindings
 * fills, and the constructor casts each slot to its widget type. The constructor ends by calling
 * invalidateAll, so a rebind is requested. The dirty-flag long is the only mutable state and is
 * guarded by the instance lock: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it without touching any view.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class HotelOrderItemBinding2 extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot numbers here must match the casts in the constructor; slot 0 is left for the root,
        // which mapBindings returns at index 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_image, 1);
        viewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 2);
        viewsWithIds.put(com.seldarel.xtapp_hotel.R.id.tv_date, 3);
        viewsWithIds.put(R.id.tv_des, 4);
        viewsWithIds.put(com.seldarel.xtapp_hotel.R.id.rl_cancel, 5);
        viewsWithIds.put(R.id.tv_cancel, 6);
    }
    // views
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final RelativeLayout cancelLayout;
    @NonNull
    public final TextView cancelText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView nameText;

    public HotelOrderItemBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the array length: the root at index 0 plus the six ids mapped to 1–6, so the
        // highest index read below is 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.ivImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelLayout = (RelativeLayout) bindings[5];
        this.cancelText = (TextView) bindings[6];
        this.dateText = (TextView) bindings[3];
        this.descriptionText = (TextView) bindings[4];
        this.nameText = (TextView) bindings[2];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * Starts as -1, with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long dirtyFlags = -1;

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The flag is set inside the lock, and requestRebind is called only after the lock is
        // released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
