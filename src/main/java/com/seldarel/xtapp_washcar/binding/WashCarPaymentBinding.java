package com.seldarel.xtapp_washcar.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtapp_washcar.view.WashCarPaymentListView;

/**
 * View binding for a car wash payment layout with a header, order rows, a payment list and a
 * next-step bar with a price and a button. The constructor maps ten slots, casts each slot to its
 * field and schedules a first rebind. Nothing is bound, so `executeBindings` only clears the dirty
 * flags.
 */
public class WashCarPaymentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_title, 2);
        sViewsWithIds.put(R.id.order_rl, 3);
        sViewsWithIds.put(R.id.card_name, 4);
        sViewsWithIds.put(R.id.order_num_rl, 5);
        sViewsWithIds.put(R.id.washcar_listview, 6);
        sViewsWithIds.put(R.id.ll_next, 7);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 8);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_next, 9);
    }

    @NonNull
    public final Button btnNext;
    @NonNull
    public final TextView cardName;
    @Nullable
    public final View includeTitle;
    @NonNull
    public final LinearLayout llNext;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    public final RelativeLayout orderNumLayout;
    @NonNull
    public final RelativeLayout orderLayout;

    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final WashCarPaymentListView washCarListView;

    public WashCarPaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root, the header and the eight table entries, up to slot 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[9];
        this.cardName = (TextView) bindings[4];
        this.includeTitle = (View) bindings[2];
        this.llNext = (LinearLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[1];
        // The header's tag is cleared just like the root's, since both are read from slots outside
        // the id table.
        this.headerLayout.setTag(null);
        this.orderNumLayout = (RelativeLayout) bindings[5];
        this.orderLayout = (RelativeLayout) bindings[3];
        this.tvPrice = (TextView) bindings[8];
        // The washcar_listview view is cast to `WashCarPaymentListView`, so the layout must
        // declare that class for it.
        this.washCarListView = (WashCarPaymentListView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting the lowest bit and requesting a rebind marks the binding pending until
            // `executeBindings` resets the flags.
            mDirtyFlags = 0x1L;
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
            // Flags are read and cleared under the same lock as `invalidateAll`, so a concurrent
            // invalidate is not lost.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
