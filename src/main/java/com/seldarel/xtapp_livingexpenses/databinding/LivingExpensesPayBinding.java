/*
 * Data binding class for the screen where a payment account's details are entered. It exposes
 * twenty views plus the root, read from the mapBindings array by the slot numbers in
 * sViewsWithIds. Several field names differ from their layout ids. For example, nextButton is id
 * button at slot 17, and customerNumEdit is the DLClearEditText with id textView46 at slot 16. The
 * layout has no variables or observed fields, so the class only keeps the dirty-flag bookkeeping
 * of ViewDataBinding.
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

public class LivingExpensesPayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a new binding reports pending work from hasPendingBindings() until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final ImageView imageView13;
    @NonNull
    public final ImageView typeIcon;
    @NonNull
    public final ImageView imgGoto;
    @Nullable
    public final View include5;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout companyLayout;
    @NonNull
    public final RelativeLayout relativeLayout9;
    @NonNull
    public final RelativeLayout labelLayout;
    @NonNull
    public final RelativeLayout protocolLayout;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView textView32;
    @NonNull
    public final TextView companyText;
    @NonNull
    public final TextView textView34;
    @NonNull
    public final DLClearEditText customerNumEdit;
    @NonNull
    public final TextView textView52;
    @NonNull
    public final TextView textView54;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView tvLableInfo;
    @NonNull
    public final View labelLine;

    static {
        // Each id maps to its slot in the bindings array, and slot 0 is the root. Changing a
        // number here means changing the matching cast in the constructor.
        sViewsWithIds.put(R.id.include5, 1);
        sViewsWithIds.put(R.id.linearLayout2, 2);
        sViewsWithIds.put(R.id.imageView8, 3);
        sViewsWithIds.put(R.id.textView26, 4);
        // Some ids come from the xtapp_main module's R class rather than this module's.
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.rl_lable, 5);
        sViewsWithIds.put(R.id.tv_lable_info, 6);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.img_goto, 7);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.tv_lable, 8);
        sViewsWithIds.put(R.id.tv_line, 9);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.relativeLayout8, 10);
        sViewsWithIds.put(R.id.textView32, 11);
        sViewsWithIds.put(R.id.imageView13, 12);
        sViewsWithIds.put(R.id.textView33, 13);
        sViewsWithIds.put(R.id.relativeLayout9, 14);
        sViewsWithIds.put(R.id.textView34, 15);
        sViewsWithIds.put(R.id.textView46, 16);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.button, 17);
        sViewsWithIds.put(com.seldarel.xtapp_main.R.id.rl_potocol, 18);
        sViewsWithIds.put(R.id.textView52, 19);
        sViewsWithIds.put(R.id.textView54, 20);
    }

    public LivingExpensesPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 21 is the highest slot, 20, plus one; a new slot above 20 needs this count raised.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        // Field names follow a different scheme from the ids: companyLayout is relativeLayout8,
        // labelLayout is rl_lable, protocolLayout is rl_potocol, typeIcon is imageView8 and
        // typeText is textView26.
        this.nextButton = (Button) bindings[17];
        this.imageView13 = (ImageView) bindings[12];
        this.typeIcon = (ImageView) bindings[3];
        this.imgGoto = (ImageView) bindings[7];
        this.include5 = (View) bindings[1];
        this.linearLayout2 = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.companyLayout = (RelativeLayout) bindings[10];
        this.relativeLayout9 = (RelativeLayout) bindings[14];
        this.labelLayout = (RelativeLayout) bindings[5];
        this.protocolLayout = (RelativeLayout) bindings[18];
        this.typeText = (TextView) bindings[4];
        this.textView32 = (TextView) bindings[11];
        // companyText is id textView33 and labelText is tv_lable; labelLine is the plain View with
        // id tv_line.
        this.companyText = (TextView) bindings[13];
        this.textView34 = (TextView) bindings[15];
        this.customerNumEdit = (DLClearEditText) bindings[16];
        this.textView52 = (TextView) bindings[19];
        this.textView54 = (TextView) bindings[20];
        this.labelText = (TextView) bindings[8];
        this.tvLableInfo = (TextView) bindings[6];
        this.labelLine = (View) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets a single bit. executeBindings() resets the flags to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock, and no views are updated because the layout
        // binds no expressions.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
