/*
 * Binds a refuelling discount panel in which eleven variables, booleans and strings, drive text,
 * visibility, backgrounds, an arrow image and single-line ellipsizing across the panel's views.
 * Each setter stores its value, ORs its own dirty bit under the object lock, announces the change
 * and requests a rebind. executeBindings then swaps the flags out, computes derived values for the
 * changed inputs and applies them only to the affected views. No model objects are observed, so
 * every update arrives through the setters or setVariable.
 */
package com.seldarel.xtapp_refueling.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_refueling.R;

public class RefuelingDiscountBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imgAdd;
    @NonNull
    public final ImageView imgMinus;
    @NonNull
    public final RelativeLayout rlYouhuiArrow;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    private final LinearLayout llContainer;
    @NonNull
    private final RelativeLayout rlArrowUp;
    @NonNull
    private final LinearLayout llDetail;
    @NonNull
    private final TextView tvLabel;
    @NonNull
    private final ImageView ivPullArrow;
    @NonNull
    private final RelativeLayout rlAdd;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final LinearLayout llPrice;
    @NonNull
    private final LinearLayout llCoupon;
    @NonNull
    private final TextView tvDiscount;
    /**
     * Bits 0x1 to 0x400 each belong to one variable, in setter order: checked, title, price,
     * amountText, showPrice, minus, discountText, collapsed, expanded, subtitle, hasCoupon. 0x800
     * means refresh everything.
     */
    private long dirtyFlags = -1;
    @Nullable
    private boolean checked;
    @Nullable
    private boolean showPrice;
    @Nullable
    private String title;
    @Nullable
    private boolean minus;
    @Nullable
    private String price;
    @Nullable
    private boolean expanded;
    @Nullable
    private String amountText;
    @Nullable
    private String discountText;
    @Nullable
    private String subtitle;
    @Nullable
    private boolean collapsed;
    @Nullable
    private boolean hasCoupon;

    // views that have ids but no bound expressions
    static {
        // imgAdd (slot 13) and rlYouhuiArrow (slot 14) bind no expression and are located only by
        // id, so the constructor leaves their tags in place.
        sViewsWithIds.put(R.id.img_add, 13);
        sViewsWithIds.put(R.id.rl_youhui_arrow, 14);
    }

    public RefuelingDiscountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // 15 slots, indexed 0 to 14. Each cast below must match the view type at that index in the
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.imgAdd = (ImageView) bindings[13];
        this.imgMinus = (ImageView) bindings[5];
        this.imgMinus.setTag(null);
        this.llContainer = (LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.rlArrowUp = (RelativeLayout) bindings[1];
        this.rlArrowUp.setTag(null);
        this.llDetail = (LinearLayout) bindings[10];
        this.llDetail.setTag(null);
        this.tvLabel = (TextView) bindings[11];
        this.tvLabel.setTag(null);
        this.ivPullArrow = (ImageView) bindings[12];
        this.ivPullArrow.setTag(null);
        this.rlAdd = (RelativeLayout) bindings[2];
        this.rlAdd.setTag(null);
        this.tvName = (TextView) bindings[3];
        this.tvName.setTag(null);
        this.tvPrice = (TextView) bindings[4];
        this.tvPrice.setTag(null);
        this.llPrice = (LinearLayout) bindings[7];
        this.llPrice.setTag(null);
        this.llCoupon = (LinearLayout) bindings[8];
        this.llCoupon.setTag(null);
        this.tvDiscount = (TextView) bindings[9];
        this.tvDiscount.setTag(null);
        this.rlYouhuiArrow = (RelativeLayout) bindings[14];
        this.tvAmount = (TextView) bindings[6];
        this.tvAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is part of every mask tested in executeBindings, so the next pass sets every
            // bound view from the current field values.
            dirtyFlags = 0x800L;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits left by setters whose pass has not run
            // yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Each id matches the one its setter passes to notifyPropertyChanged, and unknown ids
        // return false. The Boolean ids (47, 44, 15, 9, 22, 45) unbox their value, so a null there
        // throws NullPointerException.
        if (47 == variableId) {
            setChecked((Boolean) variable);
        } else if (7 == variableId) {
            setTitle((String) variable);
        } else if (8 == variableId) {
            setPrice((String) variable);
        } else if (55 == variableId) {
            setAmountText((String) variable);
        } else if (44 == variableId) {
            setShowPrice((Boolean) variable);
        } else if (15 == variableId) {
            setMinus((Boolean) variable);
        } else if (21 == variableId) {
            setDiscountText((String) variable);
        } else if (9 == variableId) {
            setCollapsed((Boolean) variable);
        } else if (22 == variableId) {
            setExpanded((Boolean) variable);
        } else if (6 == variableId) {
            setSubtitle((String) variable);
        } else if (45 == variableId) {
            setHasCoupon((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Every setter follows the same pattern: store the field, OR its bit under the lock so that
     * concurrent setters and executeBindings lose no bits, notify listeners with the setVariable
     * id, then schedule a pass. Here bit 0x1 drives llDetail's visibility.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public boolean getChecked() {
        return this.checked;
    }

    /**
     * Bit 0x2. The title becomes tvName's text.
     */
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Bit 0x4. The price goes to tvPrice, while showPrice separately controls the enclosing
     * llPrice.
     */
    public void setPrice(@Nullable String price) {
        this.price = price;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public String getPrice() {
        return this.price;
    }

    /**
     * Bit 0x8. amountText is written into tvLabel, not into tvAmount.
     */
    public void setAmountText(@Nullable String amountText) {
        this.amountText = amountText;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Nullable
    public String getAmountText() {
        return this.amountText;
    }

    /**
     * Bit 0x10. True shows llPrice; false makes it GONE so it takes no space.
     */
    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public boolean getShowPrice() {
        return this.showPrice;
    }

    /**
     * Bit 0x20. Chooses one of two backgrounds for imgMinus.
     */
    public void setMinus(boolean minus) {
        this.minus = minus;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public boolean getMinus() {
        return this.minus;
    }

    /**
     * Bit 0x40. Becomes the text of tvDiscount.
     */
    public void setDiscountText(@Nullable String discountText) {
        this.discountText = discountText;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public String getDiscountText() {
        return this.discountText;
    }

    /**
     * Bit 0x80. True hides rlArrowUp and shows rlAdd, and false does the reverse, so exactly one
     * of the two is visible after a pass.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public boolean getCollapsed() {
        return this.collapsed;
    }

    /**
     * Bit 0x100. True swaps the arrow drawable and makes tvLabel and tvDiscount single-line with
     * end ellipsis.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public boolean getExpanded() {
        return this.expanded;
    }

    /**
     * Bit 0x200. subtitle is written into tvAmount.
     */
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Bit 0x400. Toggles llCoupon between VISIBLE and GONE.
     */
    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public boolean getHasCoupon() {
        return this.hasCoupon;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed in one locked step, so setters called during this pass
        // leave their bits for the next pass. The fields are then copied once, so computing and
        // applying use the same values.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = this.checked;
        java.lang.String title = this.title;
        java.lang.String price = this.price;
        java.lang.String amountText = this.amountText;
        boolean showPrice = this.showPrice;
        boolean minus = this.minus;
        java.lang.String discountText = this.discountText;
        boolean collapsed = this.collapsed;
        boolean expanded = this.expanded;
        java.lang.String subtitle = this.subtitle;
        boolean hasCoupon = this.hasCoupon;

        int checkedLlDetailVisibility = 0;
        int showPriceTvPriceVisibility = 0;
        int collapsedRlArrowUpVisibility = 0;
        android.graphics.drawable.Drawable ivPullArrowAndroidDrawableIvPullArrowGIconRefuingPullup = null;
        int collapsedRlAddVisibilityRlAddTvAmount = 0;
        android.text.TextUtils.TruncateAt expandedEllipsize = null;
        android.graphics.drawable.Drawable minusImgMinusAndroidDrawableImgMinusIconGRefuelingJianS = null;
        int hasCouponLlCouponVisibility = 0;

        // Each mask is one variable bit plus 0x800. For example, 0x801 fires after setChecked or
        // invalidateAll but not after setTitle, since 0x2 & 0x801 == 0.
        if ((dirtyFlags & 0x801L) != 0) {

            if ((dirtyFlags & 0x801L) != 0) {
                if (checked) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }

            checkedLlDetailVisibility = checked ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x810L) != 0) {

            if ((dirtyFlags & 0x810L) != 0) {
                if (showPrice) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }

            showPriceTvPriceVisibility = showPrice ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x820L) != 0) {

            if ((dirtyFlags & 0x820L) != 0) {
                if (minus) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }

            // Only this block and the matching apply block react to minus. After setMinus alone
            // the flags are 0x20, which misses every other mask.
            minusImgMinusAndroidDrawableImgMinusIconGRefuelingJianS = minus ? getDrawableFromResource(this.imgMinus, R.drawable.g_icon_refueling_jian_s) : getDrawableFromResource(this.imgMinus, R.drawable.g_icon_refueling_jian_f);
        }
        if ((dirtyFlags & 0x880L) != 0) {

            if ((dirtyFlags & 0x880L) != 0) {
                if (collapsed) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x4000000L;
                }
            }

            // Traced values: collapsed true gives rlArrowUp GONE and rlAdd VISIBLE; false gives
            // rlArrowUp VISIBLE and rlAdd GONE.
            collapsedRlArrowUpVisibility = collapsed ? View.GONE : View.VISIBLE;
            collapsedRlAddVisibilityRlAddTvAmount = collapsed ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x900L) != 0) {

            if ((dirtyFlags & 0x900L) != 0) {
                if (expanded) {
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x1000000L;
                }
            }

            ivPullArrowAndroidDrawableIvPullArrowGIconRefuingPullup = expanded ? getDrawableFromResource(this.ivPullArrow, R.drawable.g_icon_refuling_pullup) : getDrawableFromResource(this.ivPullArrow, R.drawable.g_icon_refuling_pulldown);
            // expanded false yields setSingleLine(false) with a null ellipsize, so the two text
            // views may span several lines without truncation.
            expandedEllipsize = expanded ? android.text.TextUtils.TruncateAt.END : null;
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            if ((dirtyFlags & 0xc00L) != 0) {
                if (hasCoupon) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }

            // hasCoupon true gives VISIBLE and false gives GONE. A full refresh applies whichever
            // value the field holds, false by default.
            hasCouponLlCouponVisibility = hasCoupon ? View.VISIBLE : View.GONE;
        }
        // All derived values are computed above before this point. From here each one is applied
        // under the same mask, so views whose inputs did not change are not touched.
        if ((dirtyFlags & 0x820L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imgMinus, minusImgMinusAndroidDrawableImgMinusIconGRefuelingJianS);
        }
        if ((dirtyFlags & 0x880L) != 0) {

            this.rlArrowUp.setVisibility(collapsedRlArrowUpVisibility);
            this.rlAdd.setVisibility(collapsedRlAddVisibilityRlAddTvAmount);
        }
        if ((dirtyFlags & 0x801L) != 0) {

            this.llDetail.setVisibility(checkedLlDetailVisibility);
        }
        if ((dirtyFlags & 0x900L) != 0) {

            // The line mode and ellipsize of tvLabel and tvDiscount always change together from
            // the one expanded value, so the two views stay in step.
            this.tvLabel.setSingleLine(expanded);
            this.tvLabel.setEllipsize(expandedEllipsize);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPullArrow, ivPullArrowAndroidDrawableIvPullArrowGIconRefuingPullup);
            this.tvDiscount.setSingleLine(expanded);
            this.tvDiscount.setEllipsize(expandedEllipsize);
        }
        if ((dirtyFlags & 0x808L) != 0) {

            // tvLabel's text comes from amountText, while its line mode comes from expanded.
            // Setting only one of them rewrites only that aspect.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, amountText);
        }
        if ((dirtyFlags & 0x802L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, title);
        }
        if ((dirtyFlags & 0x804L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, price);
        }
        if ((dirtyFlags & 0x810L) != 0) {

            // The visibility computed from showPrice is applied to llPrice, the container, not to
            // tvPrice itself.
            this.llPrice.setVisibility(showPriceTvPriceVisibility);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            this.llCoupon.setVisibility(hasCouponLlCouponVisibility);
        }
        if ((dirtyFlags & 0x840L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscount, discountText);
        }
        // 0xa00 is subtitle's 0x200 plus the refresh bit 0x800.
        if ((dirtyFlags & 0xa00L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, subtitle);
        }
    }

    /**
     * Nothing is registered for observation, since the constructor reserves zero slots, so there
     * is no field change to react to and false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
