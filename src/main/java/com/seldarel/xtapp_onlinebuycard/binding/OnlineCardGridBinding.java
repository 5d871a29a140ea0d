/*
 * Holds typed references to a card grid, a phone text and a next button inside a root
 * LinearLayout. The constructor fills a four-slot array from the id map and casts each entry.
 * invalidateAll then schedules a rebind that only clears the dirty flag, since no variables are
 * declared.
 */
package com.seldarel.xtapp_onlinebuycard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtlib_base.view.customeView.DLNoScrollGridView;

public class OnlineCardGridBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.grid_online_card, 1);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_tel, 2);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_next, 3);
    }
    // views
    @NonNull
    public final Button btnNext;
    /**
     * This is a DLNoScrollGridView from the base library, so the view at grid_online_card must be
     * that class for the cast to succeed.
     */
    @NonNull
    public final DLNoScrollGridView gridOnlineCard;
    @NonNull
    public final TextView tvTel;
    // runtime

    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public OnlineCardGridBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are four slots: the root at 0, the grid at 1, the phone text at 2 and the button
        // at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[3];
        this.gridOnlineCard = (DLNoScrollGridView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTel = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
