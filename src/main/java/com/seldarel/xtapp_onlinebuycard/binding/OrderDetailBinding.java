/*
 * Holds typed references to the seventeen identified views of an order detail layout plus its root
 * LinearLayout. The constructor has mapBindings fill an eighteen-slot array by id, casts each slot
 * to its field, tags the root with this binding and schedules a rebind. The id-to-slot map decides
 * which view each field receives. Since no variables exist, rebinding only clears the dirty flag.
 */
package com.seldarel.xtapp_onlinebuycard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.view.customeView.DLMyListView;

public class OrderDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids for slots 1 to 15 resolve through this module's R, and slots 16 and 17 through
        // xtapp_main's. Each number is the array slot the matching view lands in.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.ll_card_info, 2);
        sViewsWithIds.put(R.id.ll_tnptcost, 3);
        sViewsWithIds.put(R.id.tv_card_way, 4);
        sViewsWithIds.put(R.id.tv_address, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.ll_invoice, 7);
        sViewsWithIds.put(R.id.tv_invoice_type, 8);
        sViewsWithIds.put(R.id.tv_invoice_name, 9);
        sViewsWithIds.put(R.id.tv_invoice_number, 10);
        sViewsWithIds.put(R.id.tv_clew, 11);
        sViewsWithIds.put(R.id.ll_duarraw, 12);
        sViewsWithIds.put(R.id.iv_duarrow, 13);
        sViewsWithIds.put(R.id.lv_mylistview, 14);
        sViewsWithIds.put(R.id.ll_next, 15);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 16);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_next, 17);
    }
    // views
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ImageView ivDuarrow;
    @NonNull
    public final LinearLayout llCardInfo;
    @NonNull
    public final LinearLayout llDuarraw;
    @NonNull
    public final LinearLayout llInvoice;
    @NonNull
    public final LinearLayout llNext;
    @NonNull
    public final TextView tvTnptcost;
    @NonNull
    public final DLMyListView lvMylistview;
    /**
     * Nullable and typed as plain View, so the title at slot 1 may be any view class.
     */
    @Nullable
    public final View titleView;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCardWay;
    @NonNull
    public final TextView tvClew;
    @NonNull
    public final TextView tvInvoiceName;
    @NonNull
    public final TextView tvInvoiceNumber;
    @NonNull
    public final TextView tvInvoiceType;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvPriceText;
    // runtime

    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public OrderDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are eighteen slots: the root at 0 plus ids 1 to 17. The count must exceed the
        // highest slot number, or mapBindings would index past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[17];
        this.ivDuarrow = (ImageView) bindings[13];
        this.llCardInfo = (LinearLayout) bindings[2];
        this.llDuarraw = (LinearLayout) bindings[12];
        this.llInvoice = (LinearLayout) bindings[7];
        this.llNext = (LinearLayout) bindings[15];
        this.tvTnptcost = (TextView) bindings[3];
        // This is a DLMyListView from the base library, so the view at lv_mylistview must be that
        // class.
        this.lvMylistview = (DLMyListView) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (View) bindings[1];
        this.tvAddress = (TextView) bindings[5];
        this.tvCardWay = (TextView) bindings[4];
        this.tvClew = (TextView) bindings[11];
        this.tvInvoiceName = (TextView) bindings[9];
        this.tvInvoiceNumber = (TextView) bindings[10];
        this.tvInvoiceType = (TextView) bindings[8];
        this.tvPhone = (TextView) bindings[6];
        this.tvPriceText = (TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Sets the full-rebind bit under the lock; requestRebind then schedules
                // executeBindings instead of running it now.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }
}
