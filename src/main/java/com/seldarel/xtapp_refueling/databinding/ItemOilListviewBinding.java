/*
 * Binds one goods row: a goods model fills the name and price text views, and a boolean picks the
 * background of the minus icon. Each setter stores its value, marks a dirty bit under the object
 * lock and asks for a rebind. executeBindings later takes and clears those bits and updates only
 * the views whose inputs changed. Changes inside the registered goods model come back through
 * onFieldChange and mark the same bit as setGoodsItem.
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
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtapp_refueling.R;
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel;

public class ItemOilListviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imgAdd;
    @NonNull
    public final ImageView imgMinus;
    @NonNull
    public final TextView tvCountItem;
    @NonNull
    private final LinearLayout llContainer;
    @NonNull
    private final TextView tvGoodName;
    @NonNull
    private final TextView tvPrice;
    /**
     * Bit 0x1 is goodsItem, 0x2 is minus and 0x4 is a full refresh. The starting value of -1 is
     * replaced by the constructor's call to invalidateAll.
     */
    private long dirtyFlags = -1;
    @Nullable
    private boolean minus;
    @Nullable
    private XTOiarGoodsItemModel goodsItem;

    // views that have ids but no bound expressions
    static {
        // tvCountItem and imgAdd are reached by id at slots 4 and 5, inside the 6 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.tv_count_item, 4);
        sViewsWithIds.put(R.id.img_add, 5);
    }

    public ItemOilListviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setGoodsItem uses at index 0.
        super(bindingComponent, root, 1);
        // Six slots. Bound views have their tags cleared below, while the two views reached only
        // by id keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgAdd = (ImageView) bindings[5];
        this.imgMinus = (ImageView) bindings[3];
        this.imgMinus.setTag(null);
        this.llContainer = (LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.tvGoodName = (TextView) bindings[1];
        this.tvGoodName.setTag(null);
        this.tvPrice = (TextView) bindings[2];
        this.tvPrice.setTag(null);
        this.tvCountItem = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the refresh bit. Every mask in executeBindings includes that
            // bit, so the next pass rewrites every bound view.
            dirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Ids 15 and 5 match the ids the setters pass to notifyPropertyChanged, and any other id
        // returns false. A null value for id 15 throws NullPointerException when the Boolean is
        // unboxed.
        if (15 == variableId) {
            setMinus((Boolean) variable);
        } else if (5 == variableId) {
            setGoodsItem((XTOiarGoodsItemModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setMinus(boolean minus) {
        this.minus = minus;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public boolean getMinus() {
        return this.minus;
    }

    public void setGoodsItem(@Nullable XTOiarGoodsItemModel goodsItem) {
        // Registers the model in observed slot 0 so that later changes inside it reach
        // onFieldChange.
        updateRegistration(0, goodsItem);
        this.goodsItem = goodsItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGoodsItem((com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGoodsItem(XTOiarGoodsItemModel GoodsItem, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the library's id for a change to all properties. Any other property id
            // is ignored and returns false.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed in one locked step. A setter that runs during this pass
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean minus = this.minus;
        XTOiarGoodsItemModel goodsItem = this.goodsItem;

        java.math.BigDecimal goodsItemAmount = null;
        java.lang.String goodsItemGoodNameTvGoodNameGoodsItemGoodNameTvPrice = null;
        android.graphics.drawable.Drawable minusImgMinusAndroidDrawableImgMinusIconMinusBlue = null;
        java.lang.String goodsItemAmountGoodsItemGoodName = null;

        // 0x6 means minus or a full refresh. For example, after setMinus(true) alone the flags are
        // 0x2, so this block runs and both 0x5 blocks are skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                if (minus) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            minusImgMinusAndroidDrawableImgMinusIconMinusBlue = minus ? getDrawableFromResource(this.imgMinus, R.drawable.icon_minus_blue) : getDrawableFromResource(this.imgMinus, R.drawable.jyq_jian);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null model, the amount and the name both stay null. The converter then
            // receives a null amount, and tvGoodName gets null text.
            if (goodsItem != null) {
                // read goodsItem.amount
                goodsItemAmount = goodsItem.getAmount();
                // read goodsItem.goodName
                goodsItemGoodNameTvGoodNameGoodsItemGoodNameTvPrice = goodsItem.getGoodName();
            }
            // read XTBindingConverters.converterToOrderPrice(goodsItem.amount)
            goodsItemAmountGoodsItemGoodName = XTBindingConverters.converterToOrderPrice(goodsItemAmount);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The drawable is applied only after all values are computed, under the same mask, so
            // a goods-only change never touches imgMinus.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imgMinus, minusImgMinusAndroidDrawableImgMinusIconMinusBlue);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodName, goodsItemGoodNameTvGoodNameGoodsItemGoodNameTvPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, goodsItemAmountGoodsItemGoodName);
        }
    }
}
