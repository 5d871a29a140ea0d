/*
 * Binds one violation model to six text views of a result row. setPeccancy, or setVariable with id
 * 5, observes the model in slot 0 and sets dirty bit 0x1, while invalidateAll sets bit 0x2. On
 * either bit, executeBindings reads every field again and pushes the texts and the score colour.
 * Score, amount and status text go through XTBindingConverters. A null model empties message,
 * place and time and passes nulls to the converters.
 */
package com.seldarel.xtapp_car_illegal.a;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;

/**
 * Binds one XTPeccancyInfoModel (variable 5) to a row of the query result: reason, place, time,
 * points (coloured when points are taken), fine and the processing state.
 */
public class PeccancyResultItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_BINDING_INFO = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView msgText;
    @NonNull
    private final TextView placeText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView scoreText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView statusText;
    // variables
    @Nullable
    private XTPeccancyInfoModel peccancy;

    public PeccancyResultItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Seven slots: the root at 0 and the six text views at 1 to 6, in the order they are cast
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, EMPTY_BINDING_INFO, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.msgText = (TextView) bindings[1];
        this.msgText.setTag(null);
        this.placeText = (TextView) bindings[2];
        this.placeText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.scoreText = (TextView) bindings[4];
        this.scoreText.setTag(null);
        this.amountText = (TextView) bindings[5];
        this.amountText.setTag(null);
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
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
        // Other ids return false. A non-model object for id 5 fails with a ClassCastException.
        if (5 == variableId) {
            setPeccancy((XTPeccancyInfoModel) variable);
            return true;
        }
        return false;
    }

    public void setPeccancy(@Nullable XTPeccancyInfoModel peccancy) {
        // Moves the slot-0 observation from the previous model to this one before the field is
        // replaced.
        updateRegistration(0, peccancy);
        this.peccancy = peccancy;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (field id 0) marks the row dirty. Single-property
        // notifications return false and cause no rebind.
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
            // Snapshot and clear under the lock, so a change that lands mid-update sets a new bit
            // and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        XTPeccancyInfoModel peccancy = this.peccancy;
        if ((dirtyFlags & 0x3L) != 0) {
            // The score is read once and used for both the colour choice and the displayed text,
            // so the two always come from the same value.
            Integer score = peccancy != null ? peccancy.getPeccancyScore() : null;
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgText, peccancy != null ? peccancy.getPeccancyMsg() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.placeText, peccancy != null ? peccancy.getPeccancyPlace() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, peccancy != null ? peccancy.getPeccancyTime() : null);
            // When the converter returns true the score is drawn in tvA22327, otherwise in
            // tv111111. The colour is set on every pass, so binding a new model never keeps the
            // previous model's colour.
            this.scoreText.setTextColor(XTBindingConverters.converterToPeccancyScoreColor(score)
                    ? getColorFromResource(this.scoreText, R.color.tvA22327)
                    : getColorFromResource(this.scoreText, R.color.tv111111));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, XTBindingConverters.converterToPeccancyResultScore(score));
            // Amount and status are shown only as the converters format them. A null model hands
            // null to both converters.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, XTBindingConverters.converterToOrderPrice(peccancy != null ? peccancy.getPeccancyAmount() : null));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, XTBindingConverters.converterToPeccancyStatus(peccancy != null ? peccancy.getStatus() : null));
        }
    }

    /**
     * All bits are set until invalidateAll in the constructor replaces this with 0x2.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): peccancy
        flag 1 (0x2L): null
    flag mapping end*/
}
