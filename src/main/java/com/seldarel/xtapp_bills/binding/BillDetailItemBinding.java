/*
 * Binds one bill-detail row to an LBillDetailItemModel: the item's key goes into tvKey, and its
 * showHLine flag decides which of the top and bottom divider lines is visible. A change arrives
 * either through setDetailItem/setVariable or, because the item sits in observable slot 0, through
 * onFieldChange. Both paths OR bit 0x1 into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears the flags under the lock, reads the getters only when the 0x3 mask is
 * hit, and pushes the results to the views.
 */
package com.seldarel.xtapp_bills.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_bills.Model.LBillDetailItemModel;
import com.seldarel.xtapp_bills.R;

public class BillDetailItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only ll_value is looked up by resource id, and it lands at index 4 of the bindings array the
     * constructor reads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_value, 4);
    }
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    public final LinearLayout llValue;
    @NonNull
    private final View viewTopLine;
    @NonNull
    public final TextView tvKey;
    @NonNull
    public final View viewBottomLine;
    @Nullable
    private LBillDetailItemModel detailItem;
    // 0x1: detailItem changed, 0x2: full rebind requested
    private long mDirtyFlags = -1;

    public BillDetailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The 1 is the number of observable slots; slot 0 holds the detail item.
        super(bindingComponent, view, 1);
        // Five binding entries cover indices 0 to 4: root, bottom line, top line, key text and
        // ll_value.
        final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.llValue = (LinearLayout) bindings[4];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.viewTopLine = (View) bindings[2];
        this.viewTopLine.setTag(null);
        this.tvKey = (TextView) bindings[3];
        this.tvKey.setTag(null);
        this.viewBottomLine = (View) bindings[1];
        this.viewBottomLine.setTag(null);
        setRootTag(view);
        // Queues a full pass (0x2) so the first executeBindings fills the views even if no item is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, since 0x2 alone passes the 0x3 test in executeBindings
            // and replaces the initial -1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 a field starts with before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5 is accepted; any other id returns false and the object is ignored, while a
        // non-LBillDetailItemModel passed with id 5 fails the cast.
        if (5 == variableId) {
            setDetailItem((LBillDetailItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetailItem(@Nullable LBillDetailItemModel DetailItem) {
        // Slot 0 is pointed at the new item before it is stored, so that item's change
        // notifications reach onFieldChange.
        updateRegistration(0, DetailItem);
        this.detailItem = DetailItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDetailItem((LBillDetailItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailItem(LBillDetailItemModel DetailItem, int fieldId) {
        // Only fieldId 0, the whole-object change id, dirties the row; notifications for a single
        // property return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a change that arrives while views are being
        // written sets fresh bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean detailItemShowHLine = false;
        String detailItemKey = null;
        LBillDetailItemModel detailItem = this.detailItem;

        int bottomLineVisibility = 0;
        int topLineVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item the key stays null and showHLine stays false, so the text is
            // cleared, the bottom line shows and the top line is hidden.
            if (detailItem != null) {
                // read detailItem.key
                detailItemKey = detailItem.getKey();
                // read detailItem.showHLine
                detailItemShowHLine = detailItem.isShowHLine();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Example: showHLine true gives the top line VISIBLE and the bottom line GONE;
                // false swaps them, so exactly one divider is shown.
                if (detailItemShowHLine) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }


            // read detailItem.showHLine? View.GONE : View.VISIBLE
            bottomLineVisibility = ((detailItemShowHLine) ? (View.GONE) : (View.VISIBLE));
            // read detailItem.showHLine? View.VISIBLE : View.GONE
            topLineVisibility = ((detailItemShowHLine) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both lines and the key are written from the same snapshot of the item, so they
            // always agree with each other.
            this.viewBottomLine.setVisibility(bottomLineVisibility);
            this.viewTopLine.setVisibility(topLineVisibility);
            TextViewBindingAdapter.setText(this.tvKey, detailItemKey);
        }
    }
}
