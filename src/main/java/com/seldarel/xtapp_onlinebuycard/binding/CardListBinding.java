/*
 * Holds typed references to the views of a card list screen: a title view, a ListView, a bottom
 * row with price text and a next button. Views are found once in the constructor through the
 * id-to-slot map. A dirty flag, guarded by the binding's lock, drives one scheduled rebind, which
 * writes nothing because no variables exist.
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
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.xtapp_onlinebuycard.R;

public class CardListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.listview_card, 2);
        sViewsWithIds.put(R.id.ll_next, 3);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_price, 4);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.btn_next, 5);
    }
    // views
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ListView listviewCard;
    @NonNull
    public final LinearLayout llNext;
    /**
     * Marked nullable and typed as plain View, so the cast accepts any view class at the title id.
     */
    @Nullable
    public final View titleView;
    @NonNull
    public final TextView tvPrice;
    // runtime

    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public CardListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots: the root at 0 and ids 1 to 5 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[5];
        this.listviewCard = (ListView) bindings[2];
        this.llNext = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (View) bindings[1];
        this.tvPrice = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Sets the full-rebind bit under the lock, then schedules executeBindings for a
                // later pass rather than running it here.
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
