/*
 * Shows a hotel's name, renovation text, address and business zone from an XTHotelDetailsBean. An
 * image pager, an image count text and an info block are mapped by id but not bound. setDetails,
 * or setVariable with id 5, stores the bean, registers for its change callbacks at local field 0
 * and sets dirty bit 0x1. A whole-bean change reported back through onFieldChange sets the same
 * bit, while invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock,
 * then reads the four strings and writes them to the text views whenever either bit is set.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.view.pageRecycleView.XTPageRecycleView;
import com.seldarel.xtlib_net.Bean.XTHotelDetailsBean;

public class HotelDetailsInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prv_view, 5);
        sViewsWithIds.put(R.id.tv_image_num, 6);
        sViewsWithIds.put(R.id.ll_info, 7);
    }
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView businessZoneText;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView imageNumText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final XTPageRecycleView pageRecycleView;
    @NonNull
    public final TextView hotelNameText;
    @NonNull
    public final TextView renovationText;
    @Nullable
    private XTHotelDetailsBean details;
    private long dirtyFlags = -1L;
    
    public HotelDetailsInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class there is one observed object slot, the one setDetails fills
        // through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Eight slots: 0 is the root, 1 to 4 are the text views written in executeBindings, and 5
        // to 7 come from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.infoLayout = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared only on the root and on slots 1 to 4; the views found by id keep
        // theirs.
        this.rootLayout.setTag(null);
        this.pageRecycleView = (XTPageRecycleView) bindings[5];
        this.addressText = (TextView) bindings[3];
        this.addressText.setTag(null);
        this.businessZoneText = (TextView) bindings[4];
        this.businessZoneText.setTag(null);
        this.imageNumText = (TextView) bindings[6];
        this.hotelNameText = (TextView) bindings[1];
        this.hotelNameText.setTag(null);
        this.renovationText = (TextView) bindings[2];
        this.renovationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the refresh-everything bit. It is kept apart from 0x1 so that the mask 0x3 in
            // executeBindings matches either one.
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
        // 5 is the generated id of the details variable
        if (5 == variableId) {
            setDetails((com.seldarel.xtlib_net.Bean.XTHotelDetailsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setDetails(@Nullable XTHotelDetailsBean details) {
        // Moves listener slot 0 to the new bean, which drops the listener on any previous bean;
        // with null, no bean is observed.
        updateRegistration(0, details); 
        this.details = details;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on the binding itself that property 5 was replaced, then schedules a
        // rebind instead of writing the views right away.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetails((XTHotelDetailsBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetails(XTHotelDetailsBean details, int fieldId) {
        // Only field id 0, a change to the whole bean, marks the binding dirty. Any other field id
        // returns false and causes no rebind.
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
            // The flags are copied and zeroed under the lock, so a setter that runs during this
            // pass sets fresh bits for a later pass instead of having them wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String detailsRenovationDate = null;
        java.lang.String detailsAddress = null;
        java.lang.String detailsBusinessZone = null;
        java.lang.String detailsHotelName = null;
        com.seldarel.xtlib_net.Bean.XTHotelDetailsBean details = this.details;
        java.lang.String detailsRenovationDateConverterToHotelRenovation = null;

        if ((dirtyFlags & 0x3L) != 0) {
        


                // With a null bean all four strings stay null, yet the renovation converter below
                // still runs with a null date, and the text views then receive null.
                if (details != null) {
                    // read details.renovationDate
                    detailsRenovationDate = details.getRenovationDate();
                    // read details.address
                    detailsAddress = details.getAddress();
                    // read details.businessZone
                    detailsBusinessZone = details.getBusinessZone();
                    // read details.hotelName
                    detailsHotelName = details.getHotelName();
                }
                // read XTBindingConverters.converterToHotelRenovation(detailsRenovationDate)
                detailsRenovationDateConverterToHotelRenovation = XTBindingConverters.converterToHotelRenovation(detailsRenovationDate);
        }
        // Uses the same mask as the read block, so reading and writing always happen together. For
        // example, setDetails leaves 0x1, and 0x1 & 0x3 = 1, so all four views are written.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, detailsAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.businessZoneText, detailsBusinessZone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hotelNameText, detailsHotelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.renovationText, detailsRenovationDateConverterToHotelRenovation);
        }
    }
}
