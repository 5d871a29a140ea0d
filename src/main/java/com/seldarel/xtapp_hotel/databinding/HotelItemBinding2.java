/*
 * Fills a hotel list item from an XTHotelModel: the image, the name, and an introduce text that a
 * converter builds from the whole model. The star view, price and price sign are mapped by id but
 * left unset here. setHotel, or setVariable with id 5, stores the model, observes it at local
 * field 0 and sets bit 0x1. invalidateAll sets bit 0x2, and executeBindings runs the three view
 * updates when either bit is set.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.view.StarView;
import com.seldarel.xtlib_net.Model.XTHotelModel;

public class HotelItemBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hotel_start_view, 4);
        sViewsWithIds.put(R.id.hotel_price_tv, 5);
        sViewsWithIds.put(R.id.hotel_price_sign, 6);
    }
    @NonNull
    public final ImageView hotelImage;
    @NonNull
    public final TextView hotelNameText;
    @NonNull
    public final TextView hotelIntroduceText;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView priceSignView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final StarView starView;
    @Nullable
    private XTHotelModel hotel;
    private long dirtyFlags = -1L;
    
    public HotelItemBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object slot, used for the hotel model.
        super(bindingComponent, root, 1);
        // Seven slots: 0 is the root, 1 to 3 are the bound views, and 4 to 6 are the star, price
        // and sign views from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.hotelImage = (ImageView) bindings[1];
        // Tags are cleared only on the root and on the views that executeBindings writes.
        this.hotelImage.setTag(null);
        this.hotelNameText = (TextView) bindings[2];
        this.hotelNameText.setTag(null);
        this.hotelIntroduceText = (TextView) bindings[3];
        this.hotelIntroduceText.setTag(null);
        this.priceSignView = (TextView) bindings[6];
        this.priceView = (TextView) bindings[5];
        this.starView = (StarView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // 5 is the generated id of the hotel variable
        if (5 == variableId) {
            setHotel((XTHotelModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setHotel(@Nullable XTHotelModel hotel) {
        // The listener is moved to the new model before the field is stored, so a later change on
        // the old model no longer marks this binding dirty.
        updateRegistration(0, hotel); 
        this.hotel = hotel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property 5 is the same id that setVariable accepts, so listeners on this binding learn
        // that the hotel was replaced.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHotel((XTHotelModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts as a change. Any other id returns false and leaves the views as they
     * are until the next whole-model change or setHotel call.
     */
    private boolean onChangeHotel(XTHotelModel hotel, int fieldId) {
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
            // The flags are snapshotted and zeroed under the lock, so bits set by setHotel during
            // this pass schedule another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        java.lang.String hotelHotelName = null;
        java.lang.String hotelMedialName = null;
        java.lang.String hotelHotelImage = null;
        com.seldarel.xtlib_net.Model.XTHotelModel hotel = this.hotel;

        if ((dirtyFlags & 0x3L) != 0) {
        


                // A null hotel leaves the name and image null, and the introduce converter below
                // is still called with the null model.
                if (hotel != null) {
                    // read hotel.hotelName
                    hotelHotelName = hotel.getHotelName();
                    // read hotel.hotelImage
                    hotelHotelImage = hotel.getHotelImage();
                }
                // read XTBindingConverters.converterToHotelIntroduce(hotel)
                hotelMedialName = XTBindingConverters.converterToHotelIntroduce(hotel);
        }
        // After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the views are refreshed
        // from the current model even if setHotel was never called.
        if ((dirtyFlags & 0x3L) != 0) {

            // The image goes through the XTBindingConverters hotelImage helper with the image
            // string, while the two texts use the standard setText adapter.
            XTBindingConverters.hotelImage(this.hotelImage, hotelHotelImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hotelNameText, hotelHotelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hotelIntroduceText, hotelMedialName);
        }
    }
}
