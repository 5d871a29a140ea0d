/*
 * Binds a share dialog layout holding three text buttons under a root layout, using the same slot
 * mapping and dirty-flag scheme as the coupon item binding. It has no variables, so its views are
 * only reached through the public fields.
 */
package com.seldarel.xtapp_dataengine.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.R;

public class ShareDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 here must match the casts in the constructor, e.g. R.id.share_cancel goes to
     * slot 3 and becomes cancelButton.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView wxCircleButton;
    @NonNull
    public final TextView wxFriendButton;
    @NonNull
    public final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public ShareDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The length 4 covers root slot 0 plus the three table slots.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) bindings[3];
        this.wxCircleButton = (TextView) bindings[2];
        this.wxFriendButton = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // After this call hasPendingBindings reports true until executeBindings has run once.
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
            long dirtyFlags;
            // The value read is discarded; resetting the flags to 0 is all a rebind does here.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always reports the variable as handled, whatever the id, without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_wx_friend, 1);
        sViewsWithIds.put(R.id.share_wx_corcle, 2);
        sViewsWithIds.put(R.id.share_cancel, 3);
    }
}
