/*
 * Holds the five star ImageViews of a rating row along with its root LinearLayout. The constructor
 * has mapBindings fill a 6-slot array by id, and each star field reads the slot that matches its
 * number. The dirty flag shared by invalidateAll, hasPendingBindings and executeBindings is
 * guarded by a lock on the binding. As executeBindings only clears the flag, which stars show is
 * decided by the code holding the binding, not by the binding.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;

public class StarRatingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView star1;
    @NonNull
    public final ImageView star2;
    @NonNull
    public final ImageView star3;
    @NonNull
    public final ImageView star4;
    @NonNull
    public final ImageView star5;

    public StarRatingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 6 slots: slot 0 is the root and slots 1 to 5 hold star1 to star5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, StarRatingBinding.sIncludes, StarRatingBinding.sViewsWithIds);
        // Each starN reads bindings[N], because the static block maps R.id.starN to N.
        this.star1 = (ImageView)bindings[1];
        this.star2 = (ImageView)bindings[2];
        this.star3 = (ImageView)bindings[3];
        this.star4 = (ImageView)bindings[4];
        this.star5 = (ImageView)bindings[5];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's plain tag; setRootTag then records the binding on root.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        // Sets the flag to 1 under the lock; the rebind request comes after the lock is released.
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
        StarRatingBinding.sViewsWithIds.put(R.id.star1, 1);
        StarRatingBinding.sViewsWithIds.put(R.id.star2, 2);
        StarRatingBinding.sViewsWithIds.put(R.id.star3, 3);
        StarRatingBinding.sViewsWithIds.put(R.id.star4, 4);
        StarRatingBinding.sViewsWithIds.put(R.id.star5, 5);
    }
}
