/*
 * Binds one XTMessageItemModel into four TextViews: title and content are shown as read, while
 * type and publish time first pass through XTBindingConverters. The item is watched as observable
 * field 0; setItem and each property change set a dirty bit, and executeBindings recomputes and
 * writes only the views whose masks hit those bits. Every mask includes 0x1 (new or wholly changed
 * item) and 0x20 (invalidateAll), so either one refreshes all four views.
 */
package com.seldarel.xtapp_mine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTMessageItemModel;

public class MessageItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView contentView;
    @NonNull
    public final android.widget.TextView timeView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView typeView;
    // variables
    @Nullable
    private XTMessageItemModel item;

    public MessageItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields: only the item, registered as field 0 in
        // setItem.
        super(bindingComponent, root, 1);
        // With no id table, the five views are found by their binding tags: root 0, title 1, type
        // 2, time 3, content 4; each tag is cleared afterwards.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (android.widget.TextView) bindings[4];
        this.contentView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.typeView = (android.widget.TextView) bindings[2];
        this.typeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is part of every mask in executeBindings, so all four views are rebuilt.
            mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the id of the item variable, the same id setItem passes to notifyPropertyChanged.
        if (5 == variableId) {
            setItem((XTMessageItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable XTMessageItemModel Item) {
        // Moves the change listener from the previous item to this one as local field 0, so this
        // item's property changes reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public XTMessageItemModel getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((XTMessageItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(XTMessageItemModel Item, int fieldId) {
        // fieldId 0 means the whole item changed and sets the same bit as setItem; the other ids
        // each set one property's bit: 26 title 0x2, 27 type 0x4, 40 publishTime 0x8, 24 content
        // 0x10. Any other id returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and zeroed under the lock, so a change arriving during this pass sets
            // a new bit for the next one.
            mDirtyFlags = 0;
        }
        XTMessageItemModel item = this.item;
        java.lang.String ItemPublishTimeXTBindingConvertersConverterToTimerMMItemPublishTime = null;
        java.lang.Integer ItemPublishTime = null;
        java.lang.String ItemMsgType = null;
        java.lang.String ItemMsgContext = null;
        java.lang.String ItemMsgTitle = null;
        java.lang.String ItemMsgTypeXTBindingConvertersConverterToMessageTypeItemMsgType = null;

        // 0x3f covers all six bits; with none set nothing is read and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x29 is item, publishTime and invalidateAll. Example: a publishTime change alone
            // leaves 0x8; 0x8 & 0x29 is nonzero while 0x25, 0x31 and 0x23 give 0, so only the time
            // is read and only timeView is rewritten.
            if ((dirtyFlags & 0x29L) != 0) {

                // A null item leaves ItemPublishTime null, and the converter below is still called
                // with that null.
                if (item != null) {
                    // read item.publishTime
                    ItemPublishTime = item.getPublishTime();
                }


                // read XTBindingConverters.converterToTimerMM(item.publishTime)
                ItemPublishTimeXTBindingConvertersConverterToTimerMMItemPublishTime = XTBindingConverters.converterToTimerMM(ItemPublishTime);
            }
            // 0x25: item, msgType and invalidateAll.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (item != null) {
                        // read item.msgType
                        ItemMsgType = item.getMsgType();
                    }

                // read XTBindingConverters.converterToMessageType(item.msgType)
                ItemMsgTypeXTBindingConvertersConverterToMessageTypeItemMsgType = XTBindingConverters.converterToMessageType(ItemMsgType);
            }
            // 0x31: item, msgContext and invalidateAll; content is shown without conversion.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (item != null) {
                        // read item.msgContext
                        ItemMsgContext = item.getMsgContext();
                    }
            }
            // 0x23: item, msgTitle and invalidateAll.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (item != null) {
                        // read item.msgTitle
                        ItemMsgTitle = item.getMsgTitle();
                    }
            }
        }
        // Each view is written under the same mask that computed its value, so a view is never set
        // from a local left null by a skipped read.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, ItemMsgContext);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, ItemPublishTimeXTBindingConvertersConverterToTimerMMItemPublishTime);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, ItemMsgTitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeView, ItemMsgTypeXTBindingConvertersConverterToMessageTypeItemMsgType);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.msgTitle
        flag 2 (0x4L): item.msgType
        flag 3 (0x8L): item.publishTime
        flag 4 (0x10L): item.msgContext
        flag 5 (0x20L): invalidate all
    flag mapping end*/

}
