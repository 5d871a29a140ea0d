package com.seldarel.xtapp_mine.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_mine.R;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;

/**
 * Binds the mine screen to a customer, a logged-out flag and a new-message flag. Views found only
 * by id (indexes 10-20) get no bound values.
 */
public class MineFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RelativeLayout accountLayout;
    @NonNull
    public final RelativeLayout addressManagerLayout;
    @NonNull
    public final RelativeLayout avatarLayout;
    @NonNull
    public final RelativeLayout helpLayout;
    @NonNull
    public final TextView messageIcon;
    @NonNull
    public final TextView myMoneyText;
    @NonNull
    public final RelativeLayout myCouponLayout;
    @NonNull
    public final TextView myVoucherText;
    @NonNull
    public final ImageView nameEditIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView orderText;
    @NonNull
    public final RelativeLayout securityLayout;
    @NonNull
    public final RelativeLayout serviceLayout;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final RelativeLayout settingsLayout;
    @NonNull
    public final TextView authenticatedText;
    @NonNull
    public final TextView loggedInText;
    @NonNull
    public final TextView unauthenticatedText;
    // views
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final RelativeLayout guestLayout;
    @NonNull
    private final TextView guestLabel;
    // variables

    @Nullable
    private XTCustomerBean customer;
    @Nullable
    private boolean loggedOut;
    @Nullable
    private boolean hasNewMessage;
    // bit 0: customer, bit 1: loggedOut, bit 2: hasNewMessage, bit 3: full rebind requested
    private long dirtyFlags;

    static {
        // These ids fill bindings indexes 10-20, which the constructor casts by the same indexes,
        // so the two places must change together. Indexes 0-9 are tagged views.
        sViewsWithIds.put(R.id.civ_avatar_rl, 10);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.iv_name_edit, 11);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_mymoney, 12);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_order, 13);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_myquan, 14);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_mycoupon, 15);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_anquan, 16);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_address_manager, 17);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_help, 18);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_kefu, 19);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_setting, 20);
    }

    public MineFragmentBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        dirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.accountLayout = (RelativeLayout) bindings[3];
        this.accountLayout.setTag(null);
        this.addressManagerLayout = (RelativeLayout) bindings[17];
        this.avatarLayout = (RelativeLayout) bindings[10];
        this.helpLayout = (RelativeLayout) bindings[18];
        this.messageIcon = (TextView) bindings[1];
        this.messageIcon.setTag(null);
        this.myMoneyText = (TextView) bindings[12];
        this.myCouponLayout = (RelativeLayout) bindings[15];
        this.myVoucherText = (TextView) bindings[14];
        this.nameEditIcon = (ImageView) bindings[11];
        this.nameText = (TextView) bindings[4];
        this.nameText.setTag(null);
        this.orderText = (TextView) bindings[13];
        this.securityLayout = (RelativeLayout) bindings[16];
        this.serviceLayout = (RelativeLayout) bindings[19];
        this.settingsIcon = (ImageView) bindings[2];
        this.settingsIcon.setTag(null);
        this.settingsLayout = (RelativeLayout) bindings[20];
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.guestLayout = (RelativeLayout) bindings[5];
        this.guestLayout.setTag(null);
        this.guestLabel = (TextView) bindings[9];
        this.guestLabel.setTag(null);
        this.authenticatedText = (TextView) bindings[7];
        this.authenticatedText.setTag(null);
        this.loggedInText = (TextView) bindings[8];
        this.loggedInText.setTag(null);
        this.unauthenticatedText = (TextView) bindings[6];
        this.unauthenticatedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 is bit 3, which masks 0x9, 0xa and 0xc all contain, so all three view groups are
            // written.
            dirtyFlags = 8;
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
        // Ids 5, 19 and 16 select customer, loggedOut and hasNewMessage. A null value for 19 or 16
        // throws when unboxed to the boolean parameter.
        if (5 == variableId) {
            setCustomer((XTCustomerBean) variableValue);
            return true;
        } else if (19 == variableId) {
            setLoggedOut((Boolean) variableValue);
            return true;
        } else if (16 == variableId) {
            setHasNewMessage((Boolean) variableValue);
            return true;
        }
        return false;

    }

    /**
     * Only the customer is observed, as local field 0. The two booleans are plain fields marked
     * dirty only by their setters.
     */
    public void setCustomer(@Nullable final XTCustomerBean Customer) {
        updateRegistration(0, Customer);
        this.customer = Customer;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public XTCustomerBean getCustomer() {
        return customer;
    }

    /**
     * This sets only bit 1. Example: setLoggedOut(true) gives 0x2, so only the 0xa group runs.
     */
    public void setLoggedOut(boolean LoggedOut) {
        this.loggedOut = LoggedOut;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setHasNewMessage(boolean HasNewMessage) {
        this.hasNewMessage = HasNewMessage;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCustomerChanged((XTCustomerBean) object, fieldId);
        }
        return false;
    }

    private boolean onCustomerChanged(XTCustomerBean Customer, int fieldId) {
        // Only field id 0 of the customer triggers a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean converterToBoolean = false;
        int authenticatedVisibility = 0;
        String customerGetName = null;
        int converterToBoolean2 = 0;
        Drawable messageIconDrawable = null;
        com.seldarel.xtlib_net.Bean.XTCustomerBean customer = this.customer;
        java.lang.String customerGetHeadimg = null;
        int messageIconRes = 0;
        int loggedOutVisibility = 0;
        int loggedInVisibility = 0;
        boolean loggedOut = this.loggedOut;
        boolean hasNewMessage = this.hasNewMessage;

        // 0x9 is customer (0x1) plus full rebind (0x8).
        if ((dirtyFlags & 0x9) != 0) {

                if (customer != null) {
                    // read customer.getHeadimg()
                    customerGetHeadimg = customer.getHeadimg();
                    // read customer.getName()
                    customerGetName = customer.getName();
                }


                // read com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToUserAuthentication(customer)
                converterToBoolean = XTBindingConverters.converterToUserAuthentication(
                        customer
                );
                if((dirtyFlags & 0x9) != 0) {
                    if(converterToBoolean) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToUserAuthentication(customer) ? View.GONE : View.VISIBLE
                    converterToBoolean2 = converterToBoolean
                            ? android.view.View.GONE
                            : android.view.View.VISIBLE;
                // read com.seldarel.xtapp_dataengine.Data.XTBindingConverters.converterToUserAuthentication(customer) ? View.VISIBLE : View.GONE
                authenticatedVisibility = converterToBoolean
                        ? android.view.View.VISIBLE
                        : android.view.View.GONE;
        }
        // 0xa is loggedOut (0x2) plus full rebind.
        if ((dirtyFlags & 0xa) != 0) {

                if((dirtyFlags & 0xa) != 0) {
                    if(loggedOut) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // read loggedOut ? View.GONE : View.VISIBLE
                loggedInVisibility = loggedOut
                        ? android.view.View.GONE
                        : android.view.View.VISIBLE;
                // read loggedOut ? View.VISIBLE : View.GONE
                loggedOutVisibility = loggedOut
                        ? android.view.View.VISIBLE
                        : android.view.View.GONE;
        }
        // 0xc is hasNewMessage (0x4) plus full rebind.
        if ((dirtyFlags & 0xc) != 0) {

                if((dirtyFlags & 0xc) != 0) {
                    if(hasNewMessage) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read hasNewMessage ? @drawable/g_icon_message_red : @drawable/g_icon_message
                messageIconRes = hasNewMessage
                        ? R.drawable.g_icon_message_red
                        : R.drawable.g_icon_message;
                messageIconDrawable = getDrawableFromResource(messageIcon, messageIconRes);
        }
        if ((dirtyFlags & 0x9) != 0) {

            // With a null customer, the head image and the name are both passed as null.
            XTBindingConverters.loadImage(this.settingsIcon, customerGetHeadimg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, customerGetName);
            this.authenticatedText.setVisibility(authenticatedVisibility);
            this.unauthenticatedText.setVisibility(converterToBoolean2);
        }
        if ((dirtyFlags & 0xa) != 0) {

            this.accountLayout.setVisibility(loggedOutVisibility);
            this.guestLayout.setVisibility(loggedOutVisibility);
            this.guestLabel.setVisibility(loggedInVisibility);
            this.loggedInText.setVisibility(loggedInVisibility);
        }
        if ((dirtyFlags & 0xc) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.messageIcon, messageIconDrawable);
        }
    }
}
