/*
 * Fills one order list row from an XTOrderItemModel: message, price, creation time, status text,
 * status colour and icon. Most values pass through static converters in XTBindingConverters before
 * reaching a view, and the icon image is applied through its setSrc. setItem and model change
 * notifications only set dirtyFlags bits and request a rebind. executeBindings then takes the bits
 * under the lock, reads the model, converts each value and writes every view in one pass.
 */
package com.seldarel.xtapp_order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_order.R;

public class OrderItemBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewIdMap;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView icon;
    public final android.widget.LinearLayout priceLayout;
    /**
     * May be null; every field read in executeBindings then stays null, and the converters receive
     * null or 0.
     */
    private  com.seldarel.xtlib_net.Model.XTOrderItemModel item;
    public final android.widget.TextView msgText;
    public final android.widget.TextView amountText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView statusText;
    /**
     * Bit 0x1 means the item changed and 0x2 a full invalidation; -1L keeps the binding pending
     * until the constructor resets it.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap = new android.util.SparseIntArray();
        // Slot 6 is resolved by the id R.id.linearLayout4 and becomes priceLayout.
        viewIdMap.put(R.id.linearLayout4, 6);
    }

    public OrderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // There is one observed local field, the item, held at slot 0.
        super(bindingComponent, view,1);
        // There are seven slots: 0 root, 1 icon, 2 amountText, 3 statusText, 4 msgText, 5 timeText
        // and 6 priceLayout. All but priceLayout have their tags cleared.
        Object[] bindings = mapBindings(bindingComponent, view, 7, includes, viewIdMap);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.priceLayout = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.msgText = (TextView) bindings[4];
        this.msgText.setTag(null);
        this.amountText = (TextView) bindings[2];
        this.amountText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the item variable; every other id returns false.
        switch (variableId) {
            // binding variable id of item
            case  5 :
                setItem((com.seldarel.xtlib_net.Model.XTOrderItemModel) variable);
        
                variableSet= true;
                break;
            default:
                variableSet= false;
                break;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.seldarel.xtlib_net.Model.XTOrderItemModel item) {
        // Re-registers the observer on the new item so its property changes reach onFieldChange as
        // local field 0; passing null drops the observation.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.seldarel.xtlib_net.Model.XTOrderItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.seldarel.xtlib_net.Model.XTOrderItemModel Item, int fieldId) {
        // Only fieldId 0, the whole-object notification, marks the item dirty and returns true to
        // trigger a rebind.
        switch (fieldId) {
            // any property of the item changed
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and zero the flags under the lock, so updates made while binding schedule a
        // fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.seldarel.xtlib_net.Model.XTOrderItemModel item = this.item;
        java.lang.String itemMsg = null;
        int staticIconConverterToOrderIconItemInt01 = 0;
        java.lang.String staticPriceConverterToOrderPriceItemRealAmount2 = null;
        java.lang.Integer itemOrderClassify = null;
        int colorOrderStatuserTextColor = 0;
        java.lang.Integer itemCreateTime = null;
        java.lang.String staticTimeConverterToTimerMMItemCreateTime3 = null;
        java.math.BigDecimal itemRealAmount = null;
        int staticInt0 = 0;
        boolean staticColorConverterToOrderTypeColorItem = false;
        java.lang.String staticStatusConverterToOrderTypeItem = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Getters are called only on a non-null item, but the two item-level converters
                // below still receive the item as it is, null included.
                if (item != null) {
                    // read item.msg
                    itemMsg = item.getMsg();
                    // read item.orderClassify
                    itemOrderClassify = item.getOrderClassify();
                    // read item.realAmount
                    itemRealAmount = item.getRealAmount();
                    // read item.createTime
                    itemCreateTime = item.getCreateTime();
                }


                // read Static.converterToOrderTypeColor(item)
                staticColorConverterToOrderTypeColorItem = XTBindingConverters.converterToOrderTypeColor(item);
                // read Static.converterToOrderType(item)
                staticStatusConverterToOrderTypeItem = XTBindingConverters.converterToOrderType(item);
            if((dirtyFlags & 0x3L) != 0) {
                if(staticColorConverterToOrderTypeColorItem) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read Static.converterToOrderIcon(safeUnbox(itemOrderClassify))
                staticIconConverterToOrderIconItemInt01 = XTBindingConverters.converterToOrderIcon(safeUnbox(itemOrderClassify));
                // read Static.converterToOrderPrice(itemRealAmount)
                staticPriceConverterToOrderPriceItemRealAmount2 = XTBindingConverters.converterToOrderPrice(itemRealAmount);
                // read Static.converterToTimerMM(itemCreateTime)
                staticTimeConverterToTimerMMItemCreateTime3 = XTBindingConverters.converterToTimerMM(itemCreateTime);
                // read Static.converterToOrderTypeColor(item) ? @color/tvA22327 : @color/tv999999
                staticInt0 = ((staticColorConverterToOrderTypeColorItem) ? (com.seldarel.xtapp_main.R.color.tvA22327) : (R.color.tv999999));
            // read Static.converterToOrderTypeColor(item) ? @color/tvA22327 : @color/tv999999
            colorOrderStatuserTextColor = getColorFromResource(statusText, staticInt0);
        }
        // Every view is rewritten on each pass that has a dirty bit; there is no per-field check.
        if ((dirtyFlags & 0x3L) != 0) {

            XTBindingConverters.setSrc(this.icon, staticIconConverterToOrderIconItemInt01);
            TextViewBindingAdapter.setText(this.msgText, itemMsg);
            TextViewBindingAdapter.setText(this.amountText, staticPriceConverterToOrderPriceItemRealAmount2);
            TextViewBindingAdapter.setText(this.timeText, staticTimeConverterToTimerMMItemCreateTime3);
            TextViewBindingAdapter.setText(this.statusText, staticStatusConverterToOrderTypeItem);
            // Applies the colour worked out in this same pass, so the status text and its colour
            // always come from one reading of the item.
            this.statusText.setTextColor(colorOrderStatuserTextColor);
        }
    }

}
