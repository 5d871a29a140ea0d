/*
 * Gives typed access to a layout's views: a static table maps each view id to a slot, mapBindings
 * fills a slot array from the root view, and the constructor casts each slot into a public field.
 * No variables or expressions are bound. setVariable accepts any id without storing it, and
 * executeBindings only clears the dirty flags. The constructor's invalidateAll sets one dirty bit
 * and requests a rebind, so hasPendingBindings is true until that pass runs.
 */
package com.seldarel.xtapp_onlinebuycard.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_main.R;

public class ActivityAddAddressBinding extends ViewDataBinding {

    /**
     * No included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_express, 1);
        sViewsWithIds.put(R.id.tv_self, 2);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.rl_freight, 3);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.tv_freight, 4);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.tv_info_address, 5);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.rl_address_self, 6);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.tv_self_company_name, 7);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.tv_self_company_phone, 8);
        sViewsWithIds.put(com.seldarel.xtlib_net.R.id.tv_location, 9);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.rl_add_address, 10);
        sViewsWithIds.put(R.id.tv_add_address, 11);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.rl_address, 12);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.tv_address, 13);
        sViewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 14);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.tv_phone, 15);
        sViewsWithIds.put(R.id.tv_modify, 16);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.ll_invoice, 17);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.rl_invoice, 18);
        sViewsWithIds.put(R.id.tv_no_invoice, 19);
        sViewsWithIds.put(R.id.tv_company_invoice, 20);
        sViewsWithIds.put(R.id.tv_self_invoice, 21);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.et_name, 22);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.et_name_company, 23);
        sViewsWithIds.put(com.seldarel.xtapp_onlinebuycard.R.id.et_number_company, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each public view field below is assigned once in the constructor from its slot; e.g. etName
     * comes from slot 22.
     */
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etName;
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etNameCompany;
    @NonNull
    public final com.seldarel.xtlib_base.view.customeView.DLClearEditText etNumberCompany;
    @NonNull
    public final android.widget.LinearLayout llInvoice;
    @NonNull
    public final android.widget.RelativeLayout rlAddAddress;
    @NonNull
    public final android.widget.RelativeLayout rlAddress;
    @NonNull
    public final android.widget.LinearLayout rlAddressSelf;
    @NonNull
    public final android.widget.RelativeLayout rlFreight;
    @NonNull
    public final android.widget.RelativeLayout rlInvoice;
    @NonNull
    public final android.widget.TextView tvAddAddress;
    @NonNull
    public final android.widget.TextView tvAddress;
    @NonNull
    public final android.widget.TextView tvCompanyInvoice;
    @NonNull
    public final android.widget.TextView tvExpress;
    @NonNull
    public final android.widget.TextView tvFreight;
    @NonNull
    public final android.widget.TextView tvInfoAddress;
    @NonNull
    public final android.widget.TextView tvLocation;
    @NonNull
    public final android.widget.TextView tvModify;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNoInvoice;
    @NonNull
    public final android.widget.TextView tvPhone;
    @NonNull
    public final android.widget.TextView tvSelf;
    @NonNull
    public final android.widget.TextView tvSelfCompanyName;
    @NonNull
    public final android.widget.TextView tvSelfCompanyPhone;
    @NonNull
    public final android.widget.TextView tvSelfInvoice;

    public ActivityAddAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 25 slots cover the root plus the 24 mapped ids, so a new id in the table needs the count
        // raised too.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.etName = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[22];
        this.etNameCompany = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[23];
        this.etNumberCompany = (com.seldarel.xtlib_base.view.customeView.DLClearEditText) bindings[24];
        this.llInvoice = (android.widget.LinearLayout) bindings[17];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAddAddress = (android.widget.RelativeLayout) bindings[10];
        this.rlAddress = (android.widget.RelativeLayout) bindings[12];
        this.rlAddressSelf = (android.widget.LinearLayout) bindings[6];
        this.rlFreight = (android.widget.RelativeLayout) bindings[3];
        this.rlInvoice = (android.widget.RelativeLayout) bindings[18];
        this.tvAddAddress = (android.widget.TextView) bindings[11];
        this.tvAddress = (android.widget.TextView) bindings[13];
        this.tvCompanyInvoice = (android.widget.TextView) bindings[20];
        this.tvExpress = (android.widget.TextView) bindings[1];
        this.tvFreight = (android.widget.TextView) bindings[4];
        this.tvInfoAddress = (android.widget.TextView) bindings[5];
        this.tvLocation = (android.widget.TextView) bindings[9];
        this.tvModify = (android.widget.TextView) bindings[16];
        this.tvName = (android.widget.TextView) bindings[14];
        this.tvNoInvoice = (android.widget.TextView) bindings[19];
        this.tvPhone = (android.widget.TextView) bindings[15];
        this.tvSelf = (android.widget.TextView) bindings[2];
        this.tvSelfCompanyName = (android.widget.TextView) bindings[7];
        this.tvSelfCompanyPhone = (android.widget.TextView) bindings[8];
        this.tvSelfInvoice = (android.widget.TextView) bindings[21];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites any earlier flags with the single bit 0x1, then requestRebind schedules
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, but nothing is bound from them, so a
        // pass only makes hasPendingBindings return false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, so any variable looks accepted even though none is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist (the super call passes 0), so no field change marks the
        // binding dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
}
