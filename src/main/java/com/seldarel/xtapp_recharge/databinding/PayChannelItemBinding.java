/*
 * Binds one payment channel row. It exposes the check image, icon and name views, and observes a
 * single XTPayChannelItemModel variable. Calling setItem, or a change to field 0 of the item, sets
 * a dirty bit; executeBindings then shows ivRadio only when the channel code is "UPPAY". The name,
 * icon and check image are set by outside code such as the channel list adapter, not by this
 * binding.
 */
package com.seldarel.xtapp_recharge.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;

public class PayChannelItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView ivRadio;
    @NonNull
    public final TextView tvName;

    /**
     * Set only through setItem, which also registers it for change callbacks.
     */
    @Nullable
    private XTPayChannelItemModel item;

    /**
     * Starts at -1 (all bits set), so a binding pass is pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_textview, 3);
        // Only slots 2 to 4 are listed here; the constructor also reads ivRadio from slot 1.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.iv_checkicon, 4);
    }

    public PayChannelItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 matches the single local field id 0 used by setItem and the switch in onFieldChange(int,
        // Object, int).
        super(bindingComponent, root, 1);
        // Five slots: the root at 0, ivRadio at 1, and the three mapped views at 2 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivCheck = (ImageView) bindings[4];
        this.ivIcon = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivRadio = (ImageView) bindings[1];
        this.ivRadio.setTag(null);
        this.tvName = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation. Bit 0x1 marks a changed item. executeBindings() refreshes on
            // either one.
            this.dirtyFlags = 2;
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
        boolean variableSet = true;
        // Variable id 5 is the item, the same id that setItem passes to notifyPropertyChanged. Any
        // other id returns false.
        if (5 == variableId) {
            setItem((XTPayChannelItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable XTPayChannelItemModel item) {
        // Local field id 0 must match case 0 in onFieldChange(int, Object, int).
        updateRegistration(0, item);

        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onItemChanged((XTPayChannelItemModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onItemChanged(XTPayChannelItemModel item, int fieldId) {
        switch (fieldId) {
            // Only field id 0 of the item marks the row dirty; any other field id returns false
            // and causes no rebind.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        XTPayChannelItemModel item = this.item;
        java.lang.String itemChannel = null;
        int ivRadioVisibility = 0;
        boolean itemChannelUppay = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemChannel = item.getChannel();
            }

            // A null item or a null channel counts as not UPPAY. For example, channel "UPPAY"
            // gives VISIBLE, and any other value gives GONE.
            itemChannelUppay = (itemChannel) != (null) && (itemChannel).equals("UPPAY");
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemChannelUppay) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            ivRadioVisibility = itemChannelUppay ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivRadio.setVisibility(ivRadioVisibility);
        }
    }
}
