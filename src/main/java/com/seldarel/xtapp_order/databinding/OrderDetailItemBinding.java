/*
 * Keeps one order-detail row's views in step with an LOrderDetailItemModel. The model's key goes
 * to keyText, and its showHLine flag picks which of two divider views is shown. setItem, or a
 * change reported by the observed model, only sets a bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the instance lock and writes the views
 * in one pass.
 */
package com.seldarel.xtapp_order.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_order.R;

public class OrderDetailItemBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;

    /**
     * Maps R.id.ll_value to slot 4 of the array that mapBindings returns, which is where
     * valueLayout is read from.
     */
    private static final SparseIntArray viewIdMap;

    private final android.widget.LinearLayout rootLayout;
    private final android.view.View hLine;
    public final android.widget.LinearLayout valueLayout;
    public final android.widget.TextView keyText;
    public final android.view.View vLine;
    /**
     * Null until setItem is called; executeBindings treats null as an empty key with showHLine
     * false.
     */
    private  com.seldarel.xtapp_order.Model.LOrderDetailItemModel item;
    /**
     * Bit 0x1 marks a changed item and bit 0x2 a full invalidation. Starting at -1L, with all bits
     * set, makes the binding report pending even before the constructor's invalidateAll narrows
     * the value to 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.ll_value, 4);
    }

    public OrderDetailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The 1 is the number of observed local fields; the item takes slot 0 of them in setItem.
        super(bindingComponent, view,1);
        // There are five slots: 0 root, 1 vLine, 2 hLine, 3 keyText and 4 valueLayout. All but
        // valueLayout get their tags cleared below.
        Object[] bindings = mapBindings(bindingComponent, view, 5, includes, viewIdMap);
        this.valueLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hLine = (View) bindings[2];
        this.hLine.setTag(null);
        this.keyText = (TextView) bindings[3];
        this.keyText.setTag(null);
        this.vLine = (View) bindings[1];
        this.vLine.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits collapse into 0x2, which the 0x3 mask in
            // executeBindings still catches.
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
        // Only id 5 is handled; any other id returns false so a caller can tell this layout has no
        // such variable.
        switch (variableId) {
            // binding variable id of item
            case  5 :
                setItem((com.seldarel.xtapp_order.Model.LOrderDetailItemModel) variable);
        
                variableSet= true;
                break;
            default:
                variableSet= false;
                break;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.seldarel.xtapp_order.Model.LOrderDetailItemModel item) {
        // Moves the change listener from the previous item to this one under local field 0, so
        // later property changes arrive through onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.seldarel.xtapp_order.Model.LOrderDetailItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.seldarel.xtapp_order.Model.LOrderDetailItemModel Item, int fieldId) {
        // Returning true makes the base class schedule a rebind. Any other fieldId is ignored, so
        // only the whole-object notification refreshes the views.
        switch (fieldId) {
            // any property of the item changed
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
        // Copying and zeroing the flags inside the lock means a change that arrives while the
        // views are written sets new bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemKey = null;
        int hLineVISIBLEItemInt0 = 0;
        int vLineGONEItemInt8 = 0;
        boolean itemIsShowHLine = false;
        com.seldarel.xtapp_order.Model.LOrderDetailItemModel item = this.item;

        // The 0x3 mask covers both item change and full invalidation; with neither bit set, the
        // views stay as they are.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the key stays null and showHLine stays false, so the text is
                // cleared, hLine is hidden and vLine is shown.
                if (item != null) {
                    // read item.key
                    itemKey = item.getKey();
                    // read item.showHLine
                    itemIsShowHLine = item.isShowHLine();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsShowHLine) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
                // read item.showHLine ? View.VISIBLE : View.GONE
                hLineVISIBLEItemInt0 = ((itemIsShowHLine) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.showHLine ? View.GONE : View.VISIBLE
                vLineGONEItemInt8 = ((itemIsShowHLine) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The dividers are always opposite: showHLine true gives hLine VISIBLE and vLine GONE,
            // and false gives the reverse.
            this.hLine.setVisibility(hLineVISIBLEItemInt0);
            TextViewBindingAdapter.setText(this.keyText, itemKey);
            this.vLine.setVisibility(vLineGONEItemInt8);
        }
    }

}
