/*
 * Binds the recharge entry layout and exposes each view as a field after one lookup in the
 * constructor. The views are the back area and icon, a price label, a paging recycler view, an
 * amount input, a channel list and the pay button. It has no variables, so setVariable,
 * onFieldChange and executeBindings store and write nothing; only the dirty flags change.
 */
package com.seldarel.xtapp_recharge.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtlib_base.view.customeView.DLClearEditText;
import com.seldarel.xtlib_base.view.pageRecycleView.XTPageRecycleView;
import com.seldarel.xtlib_net.R;

public class RechargeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final DLClearEditText etPrice;
    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final ImageView ivBackIcon;
    @NonNull
    public final ListView lvChannels;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final XTPageRecycleView prvView;
    @NonNull
    public final Button btnPay;
    @NonNull
    public final TextView tvPrice;

    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ids come from three resource classes: iv_back from xtlib_net's R (the imported one),
        // tv_button from xtapp_main's, and the rest from xtapp_recharge's.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(com.seldarel.xtapp_recharge.R.id.iv_backicon, 2);
        sViewsWithIds.put(com.seldarel.xtapp_recharge.R.id.tv_price, 3);
        sViewsWithIds.put(com.seldarel.xtapp_recharge.R.id.prv_view, 4);
        sViewsWithIds.put(com.seldarel.xtapp_recharge.R.id.et_price, 5);
        sViewsWithIds.put(com.seldarel.xtapp_recharge.R.id.lv_listView, 6);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_button, 7);
    }

    public RechargeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and seven mapped views at 1 to 7. For example, lv_listView
        // sits in slot 6 and becomes lvChannels.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.etPrice = (DLClearEditText) bindings[5];
        this.backLayout = (RelativeLayout) bindings[1];
        this.ivBackIcon = (ImageView) bindings[2];
        this.lvChannels = (ListView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.prvView = (XTPageRecycleView) bindings[4];
        this.btnPay = (Button) bindings[7];
        this.tvPrice = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1, so hasPendingBindings stays true until executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
