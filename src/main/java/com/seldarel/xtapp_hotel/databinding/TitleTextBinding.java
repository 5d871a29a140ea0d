/*
 * Binds two strings to two TextViews under a LinearLayout root: firstText with variable id 20 and
 * secondText with id 53. Each setter stores its string, sets its own dirty bit (0x1 or 0x2) and
 * schedules a rebind, while invalidateAll sets 0x4. executeBindings writes each view only when its
 * own bit or 0x4 is set, so changing one string leaves the other view alone. No views are looked
 * up by id; mapBindings finds all three slots without an id map.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView firstTextView;
    @NonNull
    private final TextView secondTextView;
    @Nullable
    private String firstText;
    @Nullable
    private String secondText;
    private long dirtyFlags = -1L;
    
    public TitleTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed object slots, since plain strings are stored without listeners.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTextView = (TextView) bindings[1];
        this.firstTextView.setTag(null);
        this.secondTextView = (TextView) bindings[2];
        this.secondTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 sits above the two per-variable bits so it can be tested together with either of
            // them.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 and 53 are the generated ids of the two text variables
        if (20 == variableId) {
            setFirstText((String) variable);
        }
        else if (53 == variableId) {
            setSecondText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setFirstText(@Nullable String firstText) {
        // There is no updateRegistration here, because a String offers no change callbacks. The
        // view changes only through this setter or setVariable.
        this.firstText = firstText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setSecondText(@Nullable String secondText) {
        this.secondText = secondText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String secondTextRead = null;
        java.lang.String firstTextRead = null;
        // Both fields are read on every pass, but each is written to its view only when its mask
        // matches.
        firstTextRead = firstText;
        secondTextRead = secondText;

        // 0x5 is the first-text bit plus the refresh-all bit. For example, after setSecondText
        // alone the flags are 0x2, and 0x2 & 0x5 = 0, so the first view is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstTextView, firstTextRead);
        }
        // 0x6 pairs the second-text bit with refresh-all, so 0x2 & 0x6 = 2 writes the second view.
        // After invalidateAll, 0x4 matches both masks and both views are written.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondTextView, secondTextRead);
        }
    }
}
