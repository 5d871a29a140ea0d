/*
 * Binds a logged-in user's "mine" screen from three inputs: a customer bean, a login flag and a
 * new-message flag. Each setter records a bit in dirtyFlags and asks for a rebind, and changes the
 * customer itself reports come in through onFieldChange. executeBindings then takes and clears the
 * bits under the lock. For each group whose bit or the full-rebind bit is set, it computes the
 * values first and then writes them to the views. The customer group fills the avatar, name and
 * authentication labels, the login group switches account and guest views, and the message group
 * picks the system icon.
 */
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
 * Binds the mine screen to a customer, a logged-in flag and a new-message flag. Views found only
 * by id (indexes 10-20) get no bound values.
 */
public class FragmentGMineBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array, so mapBindings can place untagged views by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Slot 3, found by tag. Its visibility follows isLogin: VISIBLE when logged in, GONE
     * otherwise.
     */
    @NonNull
    public final RelativeLayout accountLayout;
    @NonNull
    public final RelativeLayout llAddressManager;
    @NonNull
    public final RelativeLayout avatarLayout;
    @NonNull
    public final RelativeLayout llHelp;
    /**
     * Slot 1, found by tag. Its background is the message icon chosen from hasNewMessage.
     */
    @NonNull
    public final TextView llSystem;
    @NonNull
    public final TextView llMymoney;
    @NonNull
    public final RelativeLayout llMycoupon;
    @NonNull
    public final TextView llMyquan;
    @NonNull
    public final ImageView ivNameEdit;
    /**
     * Slot 4. Its text is the customer's name, or null when there is no customer.
     */
    @NonNull
    public final TextView civName;
    @NonNull
    public final TextView llOrder;
    @NonNull
    public final RelativeLayout llAnquan;
    @NonNull
    public final RelativeLayout llKefu;
    /**
     * Slot 2. XTBindingConverters.loadImage fills it with the customer's head image.
     */
    @NonNull
    public final ImageView civAvatar;
    @NonNull
    public final RelativeLayout llSetting;
    /**
     * Slot 7. It is VISIBLE only when converterToUserAuthentication returns true for the customer,
     * and tvNoauthentication always takes the opposite state.
     */
    @NonNull
    public final TextView authenticatedText;
    /**
     * Slot 8. It is shown only while isLogin is false, as is guestLabel.
     */
    @NonNull
    public final TextView tvLoginreg;
    @NonNull
    public final TextView tvNoauthentication;
    // views
    @NonNull
    private final NestedScrollView scrollView;
    /**
     * Slot 5. It gets the same visibility value as accountLayout.
     */
    @NonNull
    private final RelativeLayout authenticationLayout;
    @NonNull
    private final TextView guestLabel;
    // variables

    @Nullable
    private XTCustomerBean customer;
    /**
     * Stays false until setIsLogin or setVariable(19, ...) runs, so the first pass shows the guest
     * views.
     */
    @Nullable
    private boolean isLogin;
    @Nullable
    private boolean hasNewMessage;
    // bit 0: customer, bit 1: isLogin, bit 2: hasNewMessage, bit 3: full rebind requested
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

    /**
     * The 1 passed to super reserves one observable slot, and the customer uses it as local field
     * id 0.
     */
    public FragmentGMineBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // invalidateAll below replaces this with 8, so -1 never reaches executeBindings.
        dirtyFlags = -1;
        // 21 is the highest slot (20) plus one. Slots 0-9 are filled by tag, and 10-20 by id
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.accountLayout = (RelativeLayout) bindings[3];
        // Only tag-found views have their binding tag cleared. The id-found views in slots 10-20
        // keep their tags.
        this.accountLayout.setTag(null);
        this.llAddressManager = (RelativeLayout) bindings[17];
        this.avatarLayout = (RelativeLayout) bindings[10];
        this.llHelp = (RelativeLayout) bindings[18];
        this.llSystem = (TextView) bindings[1];
        this.llSystem.setTag(null);
        this.llMymoney = (TextView) bindings[12];
        this.llMycoupon = (RelativeLayout) bindings[15];
        this.llMyquan = (TextView) bindings[14];
        this.ivNameEdit = (ImageView) bindings[11];
        this.civName = (TextView) bindings[4];
        this.civName.setTag(null);
        this.llOrder = (TextView) bindings[13];
        this.llAnquan = (RelativeLayout) bindings[16];
        this.llKefu = (RelativeLayout) bindings[19];
        this.civAvatar = (ImageView) bindings[2];
        this.civAvatar.setTag(null);
        this.llSetting = (RelativeLayout) bindings[20];
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.authenticationLayout = (RelativeLayout) bindings[5];
        this.authenticationLayout.setTag(null);
        this.guestLabel = (TextView) bindings[9];
        this.guestLabel.setTag(null);
        this.authenticatedText = (TextView) bindings[7];
        this.authenticatedText.setTag(null);
        this.tvLoginreg = (TextView) bindings[8];
        this.tvLoginreg.setTag(null);
        this.tvNoauthentication = (TextView) bindings[6];
        this.tvNoauthentication.setTag(null);
        // setRootTag ties the root view to this binding so it can be found from the view again.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes every bound view.
        invalidateAll();
    }

    public void invalidateAll() {
        // dirtyFlags is shared with the setters and executeBindings, and each of them reads or
        // writes it only under this lock.
        synchronized (this) {
            // 8 is bit 3, which masks 0x9, 0xa and 0xc all contain, so all three view groups are
            // written.
            dirtyFlags = 8;
        }
        // Schedules executeBindings. It does not run the bindings on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any setter or invalidateAll until executeBindings has cleared the flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variableValue) {
        // Ids 5, 19 and 16 select customer, isLogin and hasNewMessage. A null value for 19 or 16
        // throws when unboxed to the boolean parameter.
        if (5 == variableId) {
            // A value of any other type throws ClassCastException here.
            setCustomer((XTCustomerBean) variableValue);
            return true;
        } else if (19 == variableId) {
            setIsLogin((Boolean) variableValue);
            return true;
        } else if (16 == variableId) {
            setHasNewMessage((Boolean) variableValue);
            return true;
        }
        // Unknown ids return false, so the caller can tell that this binding has no such variable.
        return false;

    }

    /**
     * Only the customer is observed, as local field 0. The two booleans are plain fields marked
     * dirty only by their setters.
     */
    public void setCustomer(@Nullable final XTCustomerBean Customer) {
        // Moves the change listener from the old customer to the new one, so only the current
        // bean's notifications reach onCustomerChanged. With null, the old listener is only
        // removed.
        updateRegistration(0, Customer);
        this.customer = Customer;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Uses the same id, 5, that setVariable accepts for the customer.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public XTCustomerBean getCustomer() {
        return customer;
    }

    /**
     * This sets only bit 1. Example: setIsLogin(true) gives 0x2, so only the 0xa group runs.
     */
    public void setIsLogin(boolean IsLogin) {
        this.isLogin = IsLogin;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    /**
     * Sets bit 2 only. Example: setHasNewMessage(true) gives 0x4, so only the 0xc group runs and
     * only llSystem's background changes.
     */
    public void setHasNewMessage(boolean HasNewMessage) {
        this.hasNewMessage = HasNewMessage;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public boolean getHasNewMessage() {
        return hasNewMessage;
    }

    /**
     * Returning true tells the base class the change needs a rebind. Only slot 0 is registered, so
     * every other local field id returns false.
     */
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
        // Bits set by a setter after this snapshot stay in the field and request another pass, so
        // no update is lost.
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
        // Each input is read once into a local, so every view written in this pass uses the same
        // values.
        com.seldarel.xtlib_net.Bean.XTCustomerBean customer = this.customer;
        java.lang.String customerGetHeadimg = null;
        int messageIconRes = 0;
        int loggedInVisibility = 0;
        int loggedOutVisibility = 0;
        boolean isLogin = this.isLogin;
        boolean hasNewMessage = this.hasNewMessage;

        // 0x9 is customer (0x1) plus full rebind (0x8).
        if ((dirtyFlags & 0x9) != 0) {

                // With a null customer both strings stay null, but the converter below still
                // receives the null customer.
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
        // 0xa is isLogin (0x2) plus full rebind.
        if ((dirtyFlags & 0xa) != 0) {

                if((dirtyFlags & 0xa) != 0) {
                    if(isLogin) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // read isLogin ? View.GONE : View.VISIBLE
                loggedOutVisibility = isLogin
                        ? android.view.View.GONE
                        : android.view.View.VISIBLE;
                // read isLogin ? View.VISIBLE : View.GONE
                loggedInVisibility = isLogin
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
                // The drawable is resolved through llSystem, so it comes from that view's
                // resources.
                messageIconDrawable = getDrawableFromResource(llSystem, messageIconRes);
        }
        // All values are computed before any view is written, so each view gets the result of this
        // snapshot.
        if ((dirtyFlags & 0x9) != 0) {

            // With a null customer, the head image and the name are both passed as null.
            XTBindingConverters.loadImage(this.civAvatar, customerGetHeadimg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.civName, customerGetName);
            // Example: if the converter returns true, authenticatedText becomes VISIBLE and
            // tvNoauthentication becomes GONE.
            this.authenticatedText.setVisibility(authenticatedVisibility);
            this.tvNoauthentication.setVisibility(converterToBoolean2);
        }
        if ((dirtyFlags & 0xa) != 0) {

            // Example: with isLogin false, both layouts become GONE and guestLabel and tvLoginreg
            // become VISIBLE.
            this.accountLayout.setVisibility(loggedInVisibility);
            this.authenticationLayout.setVisibility(loggedInVisibility);
            this.guestLabel.setVisibility(loggedOutVisibility);
            this.tvLoginreg.setVisibility(loggedOutVisibility);
        }
        if ((dirtyFlags & 0xc) != 0) {

            // The icon is set as llSystem's background, since it is a TextView and not an
            // ImageView.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.llSystem, messageIconDrawable);
        }
    }
}
