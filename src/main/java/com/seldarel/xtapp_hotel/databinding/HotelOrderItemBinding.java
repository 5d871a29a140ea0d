/*
 * Fills a hotel order row from an XTHotelOrderModel: order number, status, room image, hotel name,
 * order date and price. The delete and order buttons are exposed as public fields. setOrder, or
 * setVariable with id 5, stores the order, observes it at local field 0 and sets bit 0x1, while
 * invalidateAll sets 0x2. When either bit is set, executeBindings reads five raw values, runs four
 * XTBindingConverters conversions and writes six views. The display views are private, so their
 * content changes only when a new or changed order is supplied.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;

public class HotelOrderItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_del_order, 7);
        sViewsWithIds.put(R.id.btn_order, 8);
    }
    @NonNull
    public final TextView btnDelOrder;
    @NonNull
    public final TextView btnOrder;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView orderNoText;
    @NonNull
    private final TextView orderStatusText;
    @NonNull
    private final ImageView roomImage;
    @NonNull
    private final TextView hotelNameText;
    @NonNull
    private final TextView orderDateText;
    @NonNull
    private final TextView priceText;
    @Nullable
    private XTHotelOrderModel order;
    private long dirtyFlags = -1L;
    
    public HotelOrderItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object slot, used for the order.
        super(bindingComponent, root, 1);
        // Nine slots: 0 is the root, 1 to 6 are the views written in executeBindings, and 7 and 8
        // are the two buttons from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnDelOrder = (TextView) bindings[7];
        this.btnOrder = (TextView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared on the root and on slots 1 to 6; the buttons, found by id, keep theirs.
        this.rootLayout.setTag(null);
        this.orderNoText = (TextView) bindings[1];
        this.orderNoText.setTag(null);
        this.orderStatusText = (TextView) bindings[2];
        this.orderStatusText.setTag(null);
        this.roomImage = (ImageView) bindings[3];
        this.roomImage.setTag(null);
        this.hotelNameText = (TextView) bindings[4];
        this.hotelNameText.setTag(null);
        this.orderDateText = (TextView) bindings[5];
        this.orderDateText.setTag(null);
        this.priceText = (TextView) bindings[6];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means refresh everything and bit 0x1 means a new order, so the mask 0x3 in
            // executeBindings matches either.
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
        // 5 is the generated id of the order variable
        if (5 == variableId) {
            setOrder((com.seldarel.xtlib_net.Model.XTHotelOrderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setOrder(@Nullable XTHotelOrderModel order) {
        // Points listener slot 0 at the new order so that only this order can mark the row dirty;
        // with null, nothing is observed.
        updateRegistration(0, order); 
        this.order = order;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on the binding that property 5, the order, was replaced, then schedules
        // a rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrder((XTHotelOrderModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOrder(XTHotelOrderModel order, int fieldId) {
        // Only field id 0 marks the row dirty; other field ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are taken and cleared under the lock, so a concurrent setOrder leaves its
            // bit for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String orderOrderDate = null;
        java.lang.String orderOrderStatus = null;
        java.lang.String orderOrderStatusGetOrderState = null;
        java.lang.String orderHotelName = null;
        java.lang.String orderRoomImage = null;
        java.lang.String orderOrderNo = null;
        java.lang.String orderPrice = null;
        java.lang.String orderTotalCost = null;
        java.lang.String orderOrderNoGetHotelOrderId = null;
        com.seldarel.xtlib_net.Model.XTHotelOrderModel order = this.order;

        if ((dirtyFlags & 0x3L) != 0) {
        


                // With a null order all five raw values stay null. The four converters below still
                // run, with the null model or with null strings. The date converter takes the
                // whole order; price comes from totalCost, the number from hotelOrderId and the
                // status from orderState.
                if (order != null) {
                    // read order.roomImage
                    orderRoomImage = order.getRoomImage();
                    // read order.totalCost
                    orderTotalCost = order.getTotalCost();
                    // read order.hotelOrderId
                    orderOrderNoGetHotelOrderId = order.getHotelOrderId();
                    // read order.orderState
                    orderOrderStatusGetOrderState = order.getOrderState();
                    // read order.hotelName
                    orderHotelName = order.getHotelName();
                }
                // read XTBindingConverters.converterToHotelOrderDate(order)
                orderOrderDate = XTBindingConverters.converterToHotelOrderDate(order);
                // read XTBindingConverters.converterToHotelPrice(orderTotalCost)
                orderPrice = XTBindingConverters.converterToHotelPrice(orderTotalCost);
                // read XTBindingConverters.converterToHotelOrderNo(orderOrderNoGetHotelOrderId)
                orderOrderNo = XTBindingConverters.converterToHotelOrderNo(orderOrderNoGetHotelOrderId);
                // read XTBindingConverters.converterToHotelOrderStatus(orderOrderStatusGetOrderState)
                orderOrderStatus = XTBindingConverters.converterToHotelOrderStatus(orderOrderStatusGetOrderState);
        }
        // Uses the same mask as the read block, so every read is followed by writing all six
        // views. For example, setOrder leaves 0x1, and 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderNoText, orderOrderNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatusText, orderOrderStatus);
            // The room image goes through the displayImage helper with the image string; the other
            // five views use the standard setText adapter.
            XTBindingConverters.displayImage(this.roomImage, orderRoomImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hotelNameText, orderHotelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderDateText, orderOrderDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, orderPrice);
        }
    }
}
