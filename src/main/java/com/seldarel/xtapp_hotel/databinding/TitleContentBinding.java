/*
 * Binds a title text and a content text inside a LinearLayout that sits in a root LinearLayout.
 * The constructor obtains a 4-slot array from mapBindings, with the slots given by the three-entry
 * id map, and casts each slot into a field. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the binding's lock. No variables are bound, so the texts are set by the
 * caller.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;

public class TitleContentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final LinearLayout llView;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleTv;

    public TitleContentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 4 slots: slot 0 is the root and slots 1 to 3 are ll_view, tv_title and tv_content.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, TitleContentBinding.sIncludes, TitleContentBinding.sViewsWithIds);
        // llView reads slot 1 because R.id.ll_view maps to 1; the order of these assignments does
        // not matter.
        this.llView = (LinearLayout)bindings[1];
        this.contentTv = (TextView)bindings[3];
        this.titleTv = (TextView)bindings[2];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        // Replaces the -1 set above with 1 and schedules the first executeBindings.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting the flag to 0 makes hasPendingBindings false until invalidateAll runs
            // again.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // All three ids come from this module's R class, and their values 1 to 3 must stay below
        // the 4 slots requested in the constructor.
        TitleContentBinding.sViewsWithIds.put(R.id.ll_view, 1);
        TitleContentBinding.sViewsWithIds.put(R.id.tv_title, 2);
        TitleContentBinding.sViewsWithIds.put(R.id.tv_content, 3);
    }
}
