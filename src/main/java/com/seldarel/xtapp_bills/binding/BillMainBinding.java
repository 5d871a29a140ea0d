/*
 * Holds typed references to the views of the bills main screen and binds no data: there are no
 * variables or observable slots, and executeBindings only clears the dirty flag. The constructor
 * maps fifteen views, fourteen of them looked up by resource id through sViewsWithIds. Most are
 * exposed as public final fields, so the owning screen sets listeners, text and visibility on them
 * directly. invalidateAll and hasPendingBindings track the single bit 0x1, and each scheduled pass
 * simply resets it to zero.
 */
package com.seldarel.xtapp_bills.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_bills.R;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;

public class BillMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the bindings array; indices 1 to 14 are all
        // filled this way, and index 0 is the root layout.
        sViewsWithIds.put(R.id.relativeLayout19, 1);
        sViewsWithIds.put(R.id.textView41, 2);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.tv_bill_more, 3);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.tv_bill_search, 4);
        sViewsWithIds.put(R.id.view9, 5);
        sViewsWithIds.put(R.id.popupwindow, 6);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.rl_date, 7);
        sViewsWithIds.put(R.id.tv_search_date, 8);
        sViewsWithIds.put(R.id.tv_total, 9);
        sViewsWithIds.put(R.id.hrv_view, 10);
        sViewsWithIds.put(R.id.rl_no_login, 11);
        sViewsWithIds.put(R.id.imageView2, 12);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.btn_login, 13);
        sViewsWithIds.put(R.id.textView7, 14);
    }
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final XTHRecyclerView hrvView;
    @NonNull
    public final ImageView ivHeader;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout flPopup;
    @NonNull
    public final RelativeLayout rlHeader;
    @NonNull
    public final RelativeLayout rlDate;
    @NonNull
    public final RelativeLayout rlNoLogin;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTotalLabel;
    @NonNull
    public final TextView tvBillMore;
    @NonNull
    public final TextView tvBillSearch;
    @NonNull
    public final TextView tvSearchDate;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final View viewDivider;
    // 0x1: full rebind requested
    private long mDirtyFlags = -1;

    public BillMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Zero observable slots: no model is registered with this binding.
        super(bindingComponent, view, 0);
        // Fifteen entries: the root at 0 plus the fourteen ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds);
        this.btnLogin = (Button) bindings[13];
        this.hrvView = (XTHRecyclerView) bindings[10];
        this.ivHeader = (ImageView) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flPopup = (FrameLayout) bindings[6];
        // Field names differ from the ids they are read from: rlHeader is relativeLayout19 (1),
        // tvTitle is textView41 (2), viewDivider is view9 (5), flPopup is popupwindow (6),
        // ivHeader is imageView2 (12), and tvTotalLabel is textView7 (14).
        this.rlHeader = (RelativeLayout) bindings[1];
        this.rlDate = (RelativeLayout) bindings[7];
        this.rlNoLogin = (RelativeLayout) bindings[11];
        this.tvTitle = (TextView) bindings[2];
        this.tvTotalLabel = (TextView) bindings[14];
        this.tvBillMore = (TextView) bindings[3];
        this.tvBillSearch = (TextView) bindings[4];
        this.tvSearchDate = (TextView) bindings[8];
        this.tvTotal = (TextView) bindings[9];
        this.viewDivider = (View) bindings[5];
        setRootTag(view);
        // Queues one pass; since executeBindings writes nothing, that pass only brings mDirtyFlags
        // back to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass runs, and again after each invalidateAll
            // until the next one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as set, yet nothing is stored or bound.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are only consumed here; no view is touched.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
