/*
 * Data binding class for the layout of LivingExpensesSecondActivity. It exposes the type icon and
 * heading, the customer number, name, company and two amount texts, the amount field etPrice and
 * the pay button. These are read from the mapBindings array by the slot numbers in sViewsWithIds.
 * The layout binds no variables, so the activity sets every value itself.
 */
package com.seldarel.xtapp_livingexpenses.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtlib_base.view.customeView.DLClearEditText;

public class LivingExpensesSecondBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final DLClearEditText etPrice;
    @NonNull
    public final ImageView imageView4;
    @Nullable
    public final View include6;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout relativeLayout10;
    @NonNull
    public final TextView textView55;
    @NonNull
    public final TextView textView56;
    @NonNull
    public final Button tvButton;
    @NonNull
    public final TextView tvCompany;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvQprice;

    static {
        // Slots 1 to 11 map to these ids, and slot 0 is the root. Each number must match the index
        // cast in the constructor.
        sViewsWithIds.put(R.id.include6, 1);
        sViewsWithIds.put(R.id.relativeLayout10, 2);
        sViewsWithIds.put(R.id.imageView4, 3);
        sViewsWithIds.put(R.id.textView55, 4);
        sViewsWithIds.put(R.id.textView56, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_company, 7);
        sViewsWithIds.put(R.id.tv_qprice, 8);
        sViewsWithIds.put(R.id.tv_price, 9);
        sViewsWithIds.put(R.id.et_price, 10);
        // The button's id comes from the xtapp_main module's R class.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_button, 11);
    }

    public LivingExpensesSecondBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 is the highest slot, 11, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // The activity's TextWatcher and submitPayment both work on this field.
        this.etPrice = (DLClearEditText) bindings[10];
        this.imageView4 = (ImageView) bindings[3];
        this.include6 = (View) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.relativeLayout10 = (RelativeLayout) bindings[2];
        this.textView55 = (TextView) bindings[4];
        this.textView56 = (TextView) bindings[5];
        // tvButton is the view the activity registers with bindClick and compares by id in
        // onClick.
        this.tvButton = (Button) bindings[11];
        this.tvCompany = (TextView) bindings[7];
        this.tvName = (TextView) bindings[6];
        this.tvPrice = (TextView) bindings[9];
        this.tvQprice = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets one bit so hasPendingBindings turns true, then asks for a rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags, because no binding expressions exist to run.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and keeps nothing.
        return true;
    }
}
