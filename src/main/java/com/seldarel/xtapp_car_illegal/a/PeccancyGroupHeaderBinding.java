/*
 * Binds an XTPeccancyInfoModel header to a check-mark view and a text view. setHeader, or
 * setVariable with id 5, stores the model, observes it in slot 0 and sets dirty bit 0x1, while
 * invalidateAll sets bit 0x2. Either bit makes executeBindings read the model again and update
 * both views in one pass. A null model hides the mark and clears the text.
 */
package com.seldarel.xtapp_car_illegal.a;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;

/**
 * Binds a group header model (variable 5) of the pay list: its headerText, and the mark shown for
 * the group whose rows can be ticked (showCheck).
 */
public class PeccancyGroupHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_BINDING_INFO = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View checkMark;
    @NonNull
    private final TextView headerText;
    // variables
    @Nullable
    private XTPeccancyInfoModel header;

    public PeccancyGroupHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, EMPTY_BINDING_INFO, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkMark = (View) bindings[1];
        this.checkMark.setTag(null);
        this.headerText = (TextView) bindings[2];
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false. A non-model object passed for id 5 fails with a
        // ClassCastException at the cast.
        if (5 == variableId) {
            setHeader((XTPeccancyInfoModel) variable);
            return true;
        }
        return false;
    }

    public void setHeader(@Nullable XTPeccancyInfoModel header) {
        // Moves the slot-0 observation to the new header, so change callbacks from the previous
        // header no longer reach this binding.
        updateRegistration(0, header);
        this.header = header;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (field id 0) on the slot-0 model marks the header dirty. A
        // notification for a single property id returns false and triggers no rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock. A change that arrives while the views
            // are being set adds a fresh bit and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        XTPeccancyInfoModel header = this.header;
        if ((dirtyFlags & 0x3L) != 0) {
            boolean showCheck = header != null && header.isShowCheck();
            // INVISIBLE, rather than GONE, keeps the mark's space in the row while it is hidden.
            this.checkMark.setVisibility(showCheck ? View.VISIBLE : View.INVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, header != null ? header.getHeaderText() : null);
        }
    }

    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
