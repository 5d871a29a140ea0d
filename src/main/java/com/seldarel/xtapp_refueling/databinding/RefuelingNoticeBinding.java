/*
 * Drives three collapsible sections from three boolean flags: the notice, the use notice and the
 * price notice. Each setter stores its flag, sets its own dirty bit (0x1, 0x2 or 0x4) and
 * schedules a rebind, while 0x8 marks everything. executeBindings copies and clears the bits. For
 * each section whose own bit or 0x8 is set, it picks the arrow drawable and visibilities and
 * writes them to that section's views. Sections with no bit set are left untouched.
 */
package com.seldarel.xtapp_refueling.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_refueling.R;

public class RefuelingNoticeBinding extends ViewDataBinding {

    @Nullable
    private static final  android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The three section rows use slots 11 to 13 and are found by id. Tagged views use slots 1
        // to 10 and the root uses 0.
        sViewsWithIds.put(R.id.rl_notice, 11);
        sViewsWithIds.put(R.id.rl_usenotice, 12);
        sViewsWithIds.put(R.id.rl_pricenotice, 13);
    }
    // views
    @NonNull
    private final LinearLayout llContainer;
    @NonNull
    private final ImageView ivNoticeArrow;
    @NonNull
    private final View viewDivider1;
    @NonNull
    private final View viewDivider2;
    @NonNull
    private final ImageView ivPriceArrow;
    @NonNull
    private final View viewDivider3;
    @NonNull
    private final LinearLayout llPriceDetail;
    @NonNull
    private final View viewPriceDivider;
    @NonNull
    private final ImageView ivUseArrow;
    @NonNull
    public final LinearLayout rlNotice;
    @NonNull
    public final LinearLayout rlPriceNotice;

    @NonNull
    public final LinearLayout rlUseNotice;

    @NonNull
    public final TextView tvNotice;
    @NonNull
    public final TextView tvUseNotice;
    // variables
    @Nullable
    private boolean noticeExpanded;
    /**
     * This flag, noticeExpanded and priceNoticeExpanded all default to false, so the first pass
     * from invalidateAll draws every section collapsed.
     */
    @Nullable
    private boolean useNoticeExpanded;
    @Nullable
    private boolean priceNoticeExpanded;
    // dirty flag
    private long mDirtyFlags = -1;

    public RefuelingNoticeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 slots, matching indices 0 to 13 used in the constructor.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.llContainer = (LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.ivNoticeArrow = (ImageView) bindings[1];
        this.ivNoticeArrow.setTag(null);
        this.viewDivider1 = (View) bindings[2];
        this.viewDivider1.setTag(null);
        this.viewDivider2 = (View) bindings[4];
        this.viewDivider2.setTag(null);
        this.ivPriceArrow = (ImageView) bindings[5];
        this.ivPriceArrow.setTag(null);
        this.viewDivider3 = (View) bindings[6];
        this.viewDivider3.setTag(null);
        this.llPriceDetail = (LinearLayout) bindings[7];
        this.llPriceDetail.setTag(null);
        this.viewPriceDivider = (View) bindings[8];
        this.viewPriceDivider.setTag(null);
        this.ivUseArrow = (ImageView) bindings[9];
        this.ivUseArrow.setTag(null);
        this.rlNotice = (LinearLayout) bindings[11];
        this.rlPriceNotice = (LinearLayout) bindings[13];
        this.rlUseNotice = (LinearLayout) bindings[12];
        this.tvNotice = (TextView) bindings[3];
        this.tvNotice.setTag(null);
        this.tvUseNotice = (TextView) bindings[10];
        this.tvUseNotice.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the shared all-sections bit. Each section tests it together with its own bit
            // (masks 0x9, 0xa and 0xc), so this redraws all three.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 48 to 50 select the three flags. The value is cast to Boolean and unboxed, so null
        // throws NullPointerException and any non-Boolean throws ClassCastException.
        if (48 == variableId) {
            setNoticeExpanded((Boolean) variable);
        }
        else if (49 == variableId) {
            setUseNoticeExpanded((Boolean) variable);
        }
        else if (50 == variableId) {
            setPriceNoticeExpanded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return   variableSet;
    }

    /**
     * Sets only bit 0x1, so the next pass rewrites the notice section's arrow, dividers and text
     * and leaves the other two sections alone.
     */
    public void setNoticeExpanded(@Nullable boolean NoticeExpanded) {
        this.noticeExpanded = NoticeExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public boolean getNoticeExpanded() {
        return noticeExpanded;
    }
    /**
     * Bit 0x2 limits the next pass to the use-notice arrow and text.
     */
    public void setUseNoticeExpanded(@Nullable boolean UseNoticeExpanded) {
        this.useNoticeExpanded = UseNoticeExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    public boolean getUseNoticeExpanded() {
        return useNoticeExpanded;
    }
    /**
     * Bit 0x4 limits the next pass to the price arrow, the two dividers and the detail block.
     */
    public void setPriceNoticeExpanded(@Nullable boolean PriceNoticeExpanded) {
        this.priceNoticeExpanded = PriceNoticeExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public boolean getPriceNoticeExpanded() {
        return priceNoticeExpanded;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every field change is ignored.
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flags are read after the bits are cleared. A setter that runs in between leaves its bit
        // set, so another pass repeats the write instead of missing it.
        boolean noticeExpanded = this.noticeExpanded;
        boolean useNoticeExpanded = this.useNoticeExpanded;
        boolean priceNoticeExpanded = this.priceNoticeExpanded;
        Drawable ivNoticeArrowRechargeOpenarrowBack2 = null;
        int viewDivider1AndroidGONEAndroidVISIBLE = 0;
        int tvNoticeAndroidVISIBLEAndroidGONE = 0;
        Drawable ivUseArrowRechargeOpenarrowBack2 = null;
        int tvUseNoticeAndroidVISIBLEAndroidGONE = 0;
        Drawable ivPriceArrowRechargeOpenarrowBack2 = null;
        int viewDivider3AndroidGONEAndroidVISIBLE = 0;
        int llPriceDetailAndroidVISIBLEAndroidGONE = 0;

        // Example: after setNoticeExpanded(true), dirty is 0x1. 0x1 & 0x9 is nonzero, so this
        // block picks recharge_openarrow, tvNotice VISIBLE and viewDivider1 GONE. 0x1 & 0xa and
        // 0x1 & 0xc are 0, so the other two sections are skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                if(noticeExpanded) {
                        // Bits from 0x10 up are set only on the local copy, and nothing below
                        // reads them.
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            ivNoticeArrowRechargeOpenarrowBack2 = ((noticeExpanded) ? (getDrawableFromResource(ivNoticeArrow, R.drawable.recharge_openarrow)) : (getDrawableFromResource(ivNoticeArrow, R.drawable.back2)));
            tvNoticeAndroidVISIBLEAndroidGONE = ((noticeExpanded) ? (View.VISIBLE) : (View.GONE));
            // viewDivider1 takes the inverse of the text's visibility; viewDivider2 below shares
            // tvNotice's value.
            viewDivider1AndroidGONEAndroidVISIBLE = ((noticeExpanded) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(useNoticeExpanded) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            // When collapsed, the use section hides its text and shows the back2 arrow.
            tvUseNoticeAndroidVISIBLEAndroidGONE = ((useNoticeExpanded) ? (View.VISIBLE) : (View.GONE));
            ivUseArrowRechargeOpenarrowBack2 = ((useNoticeExpanded) ? (getDrawableFromResource(ivUseArrow, R.drawable.recharge_openarrow)) : (getDrawableFromResource(ivUseArrow, R.drawable.back2)));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(priceNoticeExpanded) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            // llPriceDetail and viewPriceDivider share this value, and viewDivider3 gets the
            // inverse.
            llPriceDetailAndroidVISIBLEAndroidGONE = ((priceNoticeExpanded) ? (View.VISIBLE) : (View.GONE));
            ivPriceArrowRechargeOpenarrowBack2 = ((priceNoticeExpanded) ? (getDrawableFromResource(ivPriceArrow, R.drawable.recharge_openarrow)) : (getDrawableFromResource(ivPriceArrow, R.drawable.back2)));
            viewDivider3AndroidGONEAndroidVISIBLE = ((priceNoticeExpanded) ? (View.GONE) : (View.VISIBLE));
        }
        // Writes use the same masks as the computations above, so each section's locals are filled
        // before they are applied.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivNoticeArrow,ivNoticeArrowRechargeOpenarrowBack2);
            this.viewDivider1.setVisibility(viewDivider1AndroidGONEAndroidVISIBLE);
            this.viewDivider2.setVisibility(tvNoticeAndroidVISIBLEAndroidGONE);
            this.tvNotice.setVisibility(tvNoticeAndroidVISIBLEAndroidGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivUseArrow,ivUseArrowRechargeOpenarrowBack2);
            this.tvUseNotice.setVisibility(tvUseNoticeAndroidVISIBLEAndroidGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPriceArrow,ivPriceArrowRechargeOpenarrowBack2);
            this.viewDivider3.setVisibility(viewDivider3AndroidGONEAndroidVISIBLE);
            this.llPriceDetail.setVisibility(llPriceDetailAndroidVISIBLEAndroidGONE);
            // The price divider hides and shows with the detail block.
            this.viewPriceDivider.setVisibility(llPriceDetailAndroidVISIBLEAndroidGONE);
        }
    }
}
