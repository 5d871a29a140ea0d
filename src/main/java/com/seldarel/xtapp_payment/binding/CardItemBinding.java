/*
 * Binds a card item model to a row layout, writing the model's card name into tvCardName when the
 * model is set or reports a whole-object change. Pending work is kept as bits in dirtyFlags: 0x1
 * for the card item and 0x2 for a full refresh. Setters and change callbacks set bits and request
 * a rebind, and executeBindings clears the bits and updates the view. The other row views are only
 * exposed for code to fill.
 */
package com.seldarel.xtapp_payment.binding;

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

import com.seldarel.xtapp_payment.R;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;

public class CardItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 5 of the bindings array. Slots 0 and 1, the root and tvCardName,
     * are found by tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private com.seldarel.xtlib_net.Model.XTMorecardItemModel cardItem;
    /**
     * Starts with every bit set, so a rebind counts as pending until invalidateAll narrows it to
     * 0x2.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final ImageView imgChoose;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCardName;
    @NonNull
    public final TextView tvCardNum;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvNoMoney;

    static {
        sViewsWithIds.put(R.id.tv_cardNum, 2);
        sViewsWithIds.put(R.id.img_choose, 3);
        sViewsWithIds.put(R.id.tv_no_money, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
    }

    public CardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable fields, and the card item uses registration slot 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgChoose = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCardName = (TextView) bindings[1];
        this.tvCardName.setTag(null);
        this.tvCardNum = (TextView) bindings[2];
        this.tvMoney = (TextView) bindings[5];
        this.tvNoMoney = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 5 is the card item, and any other id returns false.
        if (5 == variableId) {
            setCardItem((XTMorecardItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCardItem(@Nullable XTMorecardItemModel CardItem) {
        // Registers the new model in slot 0 so that its change events reach onFieldChange.
        updateRegistration(0, CardItem);
        this.cardItem = CardItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0: {
            return onCardItemChanged((XTMorecardItemModel) object, fieldId);
        }
        }
        return false;
    }
    private boolean onCardItemChanged(XTMorecardItemModel CardItem, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals a whole-object change. Any other field id returns false and
            // requests no rebind.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.seldarel.xtlib_net.Model.XTMorecardItemModel cardItem = this.cardItem;
        java.lang.String cardItemCardName = null;

        // Either bit triggers the update, and with a null card item the text is set to null. For
        // example, setCardItem sets 0x1, and 0x1 & 0x3 is non-zero, so the name is written.
        if ((dirtyFlags & 0x3L) != 0 && cardItem != null) {
                cardItemCardName = cardItem.getCardName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
                    TextViewBindingAdapter.setText(this.tvCardName, cardItemCardName);
        }
    }
}
