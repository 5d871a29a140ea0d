/*
 * Binds one pay-channel row: an XTPayChannelItemModel supplies the icon, name, text color, alpha
 * and two indicator images. setItem, or a change reported by the observed item, sets dirty bits
 * and schedules a rebind. executeBindings then copies and clears the bits under the lock, reads
 * the model and writes the values into the views. Bit 0x1 means the item changed and 0x2 means
 * everything is invalid. Views are written only when one of these two bits is set.
 */
package com.seldarel.xtapp_recharge.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;

public class PayChannelItemBinding2 extends android.databinding.ViewDataBinding {

    @Nullable
    private static final  android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivFshow;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final ImageView ivCheck;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private XTPayChannelItemModel mItem;

    public PayChannelItemBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument 1 is the number of observed local fields; slot 0 is the item,
        // registered in setItem.
        super(bindingComponent, root, 1);
        // Looks up the 5 views by binding index: 0 is the root and 1 to 4 are the row's views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivFshow =(ImageView)bindings[3];
        this.ivFshow.setTag(null);
        this.llRoot =(LinearLayout)bindings[0];
        this.llRoot.setTag(null);
        this.ivIcon = (ImageView)bindings[1];
        this.ivIcon.setTag(null);
        this.tvName= (TextView)bindings[2];
        this.tvName.setTag(null);
        this.ivCheck= (ImageView)bindings[4];
        this.ivCheck.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. executeBindings tests the mask 0x3, so this bit alone
            // writes every view, using defaults when the item is null.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id this binding uses for item; any other id returns false so the caller knows
        // it was not handled.
        if (5 == variableId) {
            setItem((XTPayChannelItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable XTPayChannelItemModel Item) {
        // Moves the slot 0 listener from the old item to the new one, so later changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((XTPayChannelItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(XTPayChannelItemModel Item, int fieldId) {
        // Only fieldId 0 marks the item dirty; any other property id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a setItem that runs during binding
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deraw = null;
        java.lang.String detitle = null;
        boolean defcheck = false;
        boolean deshow = false;
        int decolor = 0;
        int deaval =0;
        int devisiable = 0;
        int decVisiable = 0;
        XTPayChannelItemModel Item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the locals keep their defaults: null icon and name, alpha 0, color
            // 0, and both indicators GONE.
            if (Item != null) {
                deraw = Item.getIcon();
                detitle = Item.getName();
                deshow = Item.isFshow();
                defcheck=Item.isCheck();
                deaval=Item.getAlpha();
                decolor=Item.getColor();
            }
        }
        // Bits 0x4 to 0x20 are set only on the local copy, and nothing below reads them.
        if ((dirtyFlags & 0x3L) != 0) {
            if (deshow) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if(defcheck){
                dirtyFlags |= 0x8L;
            }else {
                dirtyFlags |= 0x4L;
            }
        }

        devisiable = deshow ? View.VISIBLE : View.GONE;
        decVisiable = defcheck ? View.VISIBLE : View.GONE;
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivFshow.setVisibility(devisiable);
            // deaval is an int, so this calls ImageView.setAlpha(int), an image alpha in 0..255,
            // not View.setAlpha(float).
            this.ivFshow.setAlpha(deaval);
            XTBindingConverters.displayImage(this.ivIcon, deraw);
            this.ivIcon.setAlpha(deaval);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, detitle);
            // Takes a packed ARGB int; the default color 0 is fully transparent.
            this.tvName.setTextColor(decolor);
            this.ivCheck.setVisibility(decVisiable);
        }
    }

}
