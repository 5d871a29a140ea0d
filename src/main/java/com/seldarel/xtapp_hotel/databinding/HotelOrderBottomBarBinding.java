/*
 * Holds the views of an order bottom bar under a LinearLayout root: an icon, status and timer
 * texts, a price text and two buttons. The constructor maps seven slots and finds each view by its
 * id in sViewsWithIds. Each view is kept as a public final field, and callers fill it and attach
 * listeners to it. With no model there is nothing for executeBindings to push, so it just clears
 * the flag that invalidateAll set.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;

public class HotelOrderBottomBarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // maps view ids to their index in the bindings array
    static {
        // The icon, status and timer ids come from this module's R class, and the price and both
        // button ids from another module's. Slots 1 to 6 must match the casts in the constructor.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
        sViewsWithIds.put(R.id.tv_timer, 3);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_submit, 5);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_backUp, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public HotelOrderBottomBarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: slot 0 is the root, the only view whose tag is cleared, and slots 1 to 6
        // are the mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnBackUp = (Button) bindings[6];
        this.btnSubmit = (Button) bindings[5];
        this.ivIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPrice = (TextView) bindings[4];
        this.tvStatus = (TextView) bindings[2];
        this.tvTimer = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * After construction the value is 1 once invalidateAll has run, and 0 once a pass has consumed
     * it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnBackUp;


    @NonNull
    public final Button btnSubmit;


    @NonNull
    public final ImageView ivIcon;


    @NonNull
    public final TextView tvPrice;


    @NonNull
    public final TextView tvStatus;


    @NonNull
    public final TextView tvTimer;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets hasPendingBindings report false as
            // soon as this pass has started.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for every id and ignores the value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this always returns false.
        return false;
    }
}
