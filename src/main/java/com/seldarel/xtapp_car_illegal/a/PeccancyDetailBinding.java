/*
 * Holds eight private TextViews whose text comes from eight String variables, each set through its
 * own setter or through setVariable. Each setter stores its value, raises one dirty bit and
 * requests a rebind; executeBindings() then snapshots and clears the bits and rewrites only the
 * views whose bit is raised. Bit 0x100 is raised by invalidateAll() in the constructor, so the
 * first pass writes every text view. statusLabel is the only view left public for callers.
 */
package com.seldarel.xtapp_car_illegal.a;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class PeccancyDetailBinding extends ViewDataBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_BINDING_INFO = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // Only tv_button is found by id, at slot 9; slots 0 to 8 are tagged views whose tags the
        // constructor clears, and 10 slots in all go to mapBindings.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.tv_button, 9);
    }
    // views
    @NonNull
    private final TextView noteView;
    @NonNull
    private final TextView codeView;
    @NonNull
    private final TextView dateView;
    @NonNull
    private final TextView statusView;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView amountView;
    @NonNull
    private final TextView bottomView;
    @NonNull
    public final TextView statusLabel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView topView;
    // variables
    @Nullable
    private String topText;
    @Nullable
    private String bottomText;
    @Nullable
    private String statusText;
    @Nullable
    private String priceText;
    @Nullable
    private String dateText;
    @Nullable
    private String amountText;
    @Nullable
    private String noteText;
    @Nullable
    private String codeText;

    public PeccancyDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, EMPTY_BINDING_INFO, VIEW_ID_MAP);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noteView = (TextView) bindings[1];
        this.noteView.setTag(null);
        this.codeView = (TextView) bindings[2];
        this.codeView.setTag(null);
        this.dateView = (TextView) bindings[3];
        this.dateView.setTag(null);
        this.statusView = (TextView) bindings[4];
        this.statusView.setTag(null);
        this.priceView = (TextView) bindings[5];
        this.priceView.setTag(null);
        this.amountView = (TextView) bindings[6];
        this.amountView.setTag(null);
        this.bottomView = (TextView) bindings[7];
        this.bottomView.setTag(null);
        this.topView = (TextView) bindings[8];
        this.topView.setTag(null);
        // statusLabel was found by id, so unlike the nine tagged views it has no tag to clear.
        this.statusLabel = (TextView) bindings[9];
        setRootTag(root);
        // Runs after the all-ones field initializer, leaving dirtyFlags at exactly 0x100.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x100 is part of every mask in executeBindings(), so the first pass writes all eight text
            // views even before any setter runs.
            dirtyFlags = 0x100L;
        }
        // requestRebind() lets the base class schedule executeBindings().
        requestRebind();
    }

    // whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll() until executeBindings() clears the
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets a binding variable by its id
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing; a non-String value for a known id fails at the cast
        // with ClassCastException.
        if (37 == variableId) {
            setTopText((String) variable);
        }
        else if (43 == variableId) {
            setBottomText((String) variable);
        }
        else if (2 == variableId) {
            setStatusText((String) variable);
        }
        else if (51 == variableId) {
            setPriceText((String) variable);
        }
        else if (18 == variableId) {
            setDateText((String) variable);
        }
        else if (34 == variableId) {
            setAmountText((String) variable);
        }
        else if (28 == variableId) {
            setNoteText((String) variable);
        }
        else if (35 == variableId) {
            setCodeText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTopText(@Nullable String topText) {
        // The setters store the value before raising the bit, so a pass that sees the bit also
        // reads the new value. The eight setters use bits 0x1 to 0x80, one bit each, as listed in
        // the flag mapping.
        this.topText = topText;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding under the same id that setVariable maps to this
        // setter.
        notifyPropertyChanged(37);
        // Setting the same value again still raises the bit and requests a rebind, since no
        // comparison is made.
        super.requestRebind();
    }
    public void setBottomText(@Nullable String bottomText) {
        this.bottomText = bottomText;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setStatusText(@Nullable String statusText) {
        this.statusText = statusText;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setPriceText(@Nullable String priceText) {
        this.priceText = priceText;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setDateText(@Nullable String dateText) {
        this.dateText = dateText;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setAmountText(@Nullable String amountText) {
        this.amountText = amountText;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setNoteText(@Nullable String noteText) {
        this.noteText = noteText;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setCodeText(@Nullable String codeText) {
        this.codeText = codeText;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    // applies the changed texts to their views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the clear happen under one lock, so a setter that runs after this
            // point raises its bit again and requests a new pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // The fields are copied once after the snapshot, so every view written in this pass
            // uses the same set of values.
            java.lang.String topTextString = topText;
            java.lang.String bottomTextString = bottomText;
            java.lang.String statusTextString = statusText;
            java.lang.String priceTextString = priceText;
            java.lang.String dateTextString = dateText;
            java.lang.String amountTextString = amountText;
            java.lang.String noteTextString = noteText;
            java.lang.String codeTextString = codeText;

        // Each test ORs one variable bit with 0x100. After only setNoteText, dirtyFlags is 0x40,
        // and 0x40 & 0x140 is nonzero, so this view is written while the other seven masks fail.
        // After invalidateAll(), 0x100 matches all eight masks.
        if ((dirtyFlags & 0x140L) != 0) {
            // A null string leaves the text view empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noteView, noteTextString);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.codeView, topTextString);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, dateTextString);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusTextString);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, amountTextString);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, codeTextString);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bottomView, bottomTextString);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.topView, priceTextString);
        }
    }

    // handles a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (0 is passed to super), so this is never asked to react to
        // a field change.
        return false;
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): topText
        flag 1 (0x2L): bottomText
        flag 2 (0x4L): statusText
        flag 3 (0x8L): priceText
        flag 4 (0x10L): dateText
        flag 5 (0x20L): amountText
        flag 6 (0x40L): noteText
        flag 7 (0x80L): codeText
        flag 8 (0x100L): null
    flag mapping end*/
}
