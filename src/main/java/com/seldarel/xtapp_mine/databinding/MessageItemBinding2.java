/*
 * Keeps a message list row in step with an XTMessageItemModel. setItem, or a property notification
 * from the registered item, sets bits in dirtyFlags, and executeBindings later tests those bits to
 * refresh only the affected views. The read flag picks the read or unread icon. Publish time and
 * type go through XTBindingConverters, while title and context are shown as given. Every flag
 * access is synchronized on the binding, so notifications can arrive while a pass is running.
 */
package com.seldarel.xtapp_mine.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_mine.R;
import com.seldarel.xtlib_net.Model.XTMessageItemModel;

public class MessageItemBinding2 extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView readStatusIcon;
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final TextView contextText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView typeText;
    // variables

    @Nullable
    private XTMessageItemModel item;
    // bit 0: item, bits 1-5: item properties, bit 6: full rebind requested
    private long dirtyFlags;


    public MessageItemBinding2(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot; slot 0 holds the item registered by setItem.
        super(bindingComponent, root, 1);
        // -1 only lasts until invalidateAll below assigns 64.
        dirtyFlags = -1;
        // The layout has six tagged views, placed by index: 0 container, 1 icon, 2 title, 3 time,
        // 4 type, 5 context; the casts below rely on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.readStatusIcon = (ImageView) bindings[1];
        // Each view's tag is cleared once mapBindings has used it to find the view.
        this.readStatusIcon.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.contextText = (TextView) bindings[5];
        this.contextText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.typeText = (TextView) bindings[4];
        this.typeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: 64 alone passes every mask in executeBindings, so any
            // bits it drops are still covered.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        // Variable id 5 is the only one taken; false for any other id tells the caller it was not
        // handled.
        if (5 == variableId) {
            setItem((XTMessageItemModel) variableValue);
            return true;
        }
        return false;

    }

    public void setItem(@Nullable final XTMessageItemModel Item) {
        // updateRegistration moves the slot-0 listener from the old item to this one, or removes
        // it on null, so later notifications from the item reach onFieldChange with localFieldId
        // 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            // Bit 0 is in all five masks, so a new item refreshes every view.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one in use; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onItemChanged((XTMessageItemModel) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(XTMessageItemModel Item, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is a notification for the whole object, so it is treated like a new item;
            // returning true lets ViewDataBinding request a rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
            // read flag
            case 41: {
                synchronized (this) {
                    dirtyFlags |= 2;
                }
                return true;
            }
            // message title
            case 26: {
                synchronized (this) {
                    dirtyFlags |= 4;
                }
                return true;
            }
            // publish time
            case 40: {
                synchronized (this) {
                    dirtyFlags |= 8;
                }
                return true;
            }
            // message type
            case 27: {
                synchronized (this) {
                    dirtyFlags |= 16;
                }
                return true;
            }
            // message context
            case 24: {
                synchronized (this) {
                    dirtyFlags |= 32;
                }
                return true;
            }
        }
        // Any other property id sets no bit and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving while views are
        // written sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable readStatusIconAndroidDrawableMessageReadDrawableMessageUnread = null;
        XTMessageItemModel item = this.item;
        java.lang.String converterToMessageType2 = null;
        boolean converterToBoolean2 = false;
        int readStatusIconViewAndroidRDrawableMessageRead = 0;
        java.lang.String converterToTimerMM4 = null;
        java.lang.String itemGetMsgContext1 = null;
        java.lang.String itemGetMsgTitle1 = null;

        // 0x7f covers bits 0 to 6; if none is set, nothing is read from the item.
        if ((dirtyFlags & 0x7f) != 0) {

            // 0x43 is bits 0, 1 and 6. For example, a read-flag notification sets 2: 2 & 0x43 = 2
            // refreshes the icon, while 2 & 0x45 = 0 leaves the title alone.
            if ((dirtyFlags & 0x43) != 0) {

                // read XTBindingConverters.converterToBoolean(item.getReadFlag())
                converterToBoolean2 = XTBindingConverters.converterToBoolean(
                        item != null ? item.getReadFlag() : null
                );
                if((dirtyFlags & 0x43) != 0) {
                    if(converterToBoolean2) {
                            dirtyFlags |= 0x100;
                    }
                    else {
                            dirtyFlags |= 0x80;
                    }
                }


                    // true from converterToBoolean picks R.drawable.message_read, false picks
                    // message_unread; getDrawableFromResource resolves the id through the icon
                    // view.
                    readStatusIconViewAndroidRDrawableMessageRead = converterToBoolean2
                            ? R.drawable.message_read
                            : R.drawable.message_unread;
                readStatusIconAndroidDrawableMessageReadDrawableMessageUnread = getDrawableFromResource(readStatusIcon, readStatusIconViewAndroidRDrawableMessageRead);
            }
            // 0x51 is bits 0, 4 and 6; with no item the converter is passed null.
            if ((dirtyFlags & 0x51) != 0) {

                // read XTBindingConverters.converterToMessageType(item.getMsgType())
                converterToMessageType2 = XTBindingConverters.converterToMessageType(
                        item != null ? item.getMsgType() : null
                );
            }
            // 0x61 is bits 0, 5 and 6; with no item the context stays null and the view is
            // cleared.
            if ((dirtyFlags & 0x61) != 0) {

                    if (item != null) {
                        // read item.getMsgContext()
                        itemGetMsgContext1 = item.getMsgContext();
                    }
            }
            // 0x49 is bits 0, 3 and 6.
            if ((dirtyFlags & 0x49) != 0) {

                // read XTBindingConverters.converterToTimerMM(item.getPublishTime())
                converterToTimerMM4 = XTBindingConverters.converterToTimerMM(
                        item != null ? item.getPublishTime() : null
                );
            }
            // 0x45 is bits 0, 2 and 6.
            if ((dirtyFlags & 0x45) != 0) {

                    if (item != null) {
                        // read item.getMsgTitle()
                        itemGetMsgTitle1 = item.getMsgTitle();
                    }
            }
        }
        // Each write uses the same mask as the read that produced its value, so a view is only set
        // from a value computed in this pass.
        if ((dirtyFlags & 0x43) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.readStatusIcon, readStatusIconAndroidDrawableMessageReadDrawableMessageUnread);
        }
        if ((dirtyFlags & 0x61) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contextText, itemGetMsgContext1);
        }
        if ((dirtyFlags & 0x49) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, converterToTimerMM4);
        }
        if ((dirtyFlags & 0x45) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemGetMsgTitle1);
        }
        if ((dirtyFlags & 0x51) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, converterToMessageType2);
        }
    }
}
