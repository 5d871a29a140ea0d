/*
 * Fills one row view from a single XTPeccancyInfoModel. The row holds an icon whose visibility and
 * drawable follow the model's show-check and check flags, message, place and time texts, a score
 * text colored by a converter, and two amounts formatted by XTBindingConverters. setPeccancy()
 * stores and observes the model and requests a rebind; a change the model reports under field id 0
 * also marks the row dirty. executeBindings() reads every getter in one pass and rewrites all
 * eight views together. selectRow and checkLabel stay public for callers.
 */
package com.seldarel.xtapp_car_illegal.a;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;

import java.math.BigDecimal;

/**
 * Binds one XTPeccancyInfoModel to a list row. Bit 0x1 tracks the model and bit 0x2 forces a full
 * rebind, and every write in executeBindings() checks their union 0x3.
 */
public class PeccancyItemBinding extends ViewDataBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts EMPTY_BINDING_INFO = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        VIEW_ID_MAP = new SparseIntArray();
        // Slots 8 and 9 are found by id; slots 0 to 7 are tagged views whose tags the constructor
        // clears, and 10 slots in all go to mapBindings.
        VIEW_ID_MAP.put(R.id.rl_check, 8);
        VIEW_ID_MAP.put(R.id.tv_server, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    public final RelativeLayout selectRow;
    @NonNull
    private final TextView msgText;
    @NonNull
    private final TextView placeText;
    @NonNull
    private final TextView timeText;
    @NonNull
    public final TextView checkLabel;
    @NonNull
    private final TextView scoreText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView orderPriceText;
    // variables
    @Nullable
    private XTPeccancyInfoModel peccancy;

    public PeccancyItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, used as local field id 0 by updateRegistration() and
        // onFieldChange().
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, EMPTY_BINDING_INFO, VIEW_ID_MAP);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.msgText = (TextView) bindings[2];
        this.msgText.setTag(null);
        this.placeText = (TextView) bindings[3];
        this.placeText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.scoreText = (TextView) bindings[5];
        this.scoreText.setTag(null);
        this.amountText = (TextView) bindings[6];
        this.amountText.setTag(null);
        this.orderPriceText = (TextView) bindings[7];
        this.orderPriceText.setTag(null);
        this.selectRow = (RelativeLayout) bindings[8];
        this.checkLabel = (TextView) bindings[9];
        setRootTag(root);
        // Runs after the all-ones field initializer, leaving dirtyFlags at 0x2 for the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending 0x1, which loses nothing because 0x2
            // alone passes every 0x3 test.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        // True from any setter, observed model change or invalidateAll() until executeBindings()
        // clears the flags.
        synchronized (this) {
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
        if (5 == variableId) {
            // Id 5 matches notifyPropertyChanged(5) in setPeccancy(). A value of another type
            // fails at this cast, and any other id returns false.
            setPeccancy((XTPeccancyInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPeccancy(@Nullable XTPeccancyInfoModel peccancy) {
        // registers the model for change observation
        updateRegistration(0, peccancy);
        // A null model still raises bit 0x1, so the row is rewritten with the defaults declared at
        // the start of executeBindings().
        this.peccancy = peccancy;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // handles a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the registered model; any other local id returns false, so no
                // rebind follows.
                return updateChangeFlags((XTPeccancyInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean updateChangeFlags(XTPeccancyInfoModel peccancyModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 raises the model bit and returns true, which lets the base class
            // schedule a rebind. A change reported under any other field id returns false and
            // leaves the row as it is until setPeccancy() or invalidateAll() runs.
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                return true;
            }
        }
        return false;
    }

    // applies the model's values to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // The model is read once into a local, so all eight views in this pass come from the
            // same object.
            XTPeccancyInfoModel peccancy = this.peccancy;
            int peccancyScrColorColor = 0;
            String peccancyPeccancyTime = null;
            String peccancyPeccancyMsg = null;
            String peccancyAmountText = null;
            String peccancyServerAmountText = null;
            String peccancyPeccancyScore = null;
            String peccancyPeccancyPlace = null;
            Drawable peccancyCheckBigIconViewAndroidDrawableImageViewPeccancyCheck = null;
            int peccancyShowCheckViewVISIBLEViewGONE = 0;
            BigDecimal peccancyServerAmount = null;

        // Everything below is computed only when the model bit or the full-rebind bit is set; with
        // neither, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
                BigDecimal peccancyPeccancyAmount = null;
                Integer peccancyScore = null;
                boolean peccancyShowCheck = false;
                boolean peccancyCheck = false;

                // With a null model no getter runs. Message, place and time stay null and both
                // check flags stay false, so the icon becomes GONE with the unselected drawable,
                // and the converters receive null amounts and a null score.
                if (peccancy != null) {
                    peccancyServerAmount = peccancy.getServerAmount();
                    peccancyShowCheck = peccancy.isShowCheck();
                    peccancyScore = peccancy.getPeccancyScore();
                    peccancyPeccancyPlace = peccancy.getPeccancyPlace();
                    peccancyCheck = peccancy.isCheck();
                    peccancyPeccancyAmount = peccancy.getPeccancyAmount();
                    peccancyPeccancyTime = peccancy.getPeccancyTime();
                    peccancyPeccancyMsg = peccancy.getPeccancyMsg();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (peccancyShowCheck) {
                        dirtyFlags |= 0x8L;
                    } else {
                        dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (peccancyCheck) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // The server amount and, below, the peccancy amount go through the same
                // converterToOrderPrice, so both amount texts share one format.
                peccancyServerAmountText = XTBindingConverters.converterToOrderPrice(peccancyServerAmount);
                // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
                peccancyShowCheckViewVISIBLEViewGONE = peccancyShowCheck ? View.VISIBLE : View.GONE;
                // This boolean selects the score color below: true picks tvA22327 from the
                // xtapp_main R, and false picks tv111111 from this module's R.
                boolean peccancyScoreColor = XTBindingConverters.converterToPeccancyScoreColor(peccancyScore);
                peccancyPeccancyScore = XTBindingConverters.converterToPeccancyScore(peccancyScore);
                // loads the check icon from resources
                peccancyCheckBigIconViewAndroidDrawableImageViewPeccancyCheck = peccancyCheck
                        ? getDrawableFromResource(this.iconView, R.drawable.peccancy_icon_selected)
                        : getDrawableFromResource(this.iconView, R.drawable.peccancy_icon_unselected);
                peccancyAmountText = XTBindingConverters.converterToOrderPrice(peccancyPeccancyAmount);
                if ((dirtyFlags & 0x3L) != 0) {
                    if (peccancyScoreColor) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // loads the score color from resources
                peccancyScrColorColor = peccancyScoreColor
                        ? getColorFromResource(this.scoreText, com.seldarel.xtapp_main.R.color.tvA22327)
                        : getColorFromResource(this.scoreText, R.color.tv111111);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Visibility and drawable are set together, so the icon already holds the current
            // check state whenever it becomes visible.
            this.iconView.setVisibility(peccancyShowCheckViewVISIBLEViewGONE);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, peccancyCheckBigIconViewAndroidDrawableImageViewPeccancyCheck);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgText, peccancyPeccancyMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.placeText, peccancyPeccancyPlace);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, peccancyPeccancyTime);
            // The color comes from the score converter's boolean, computed from the same
            // getPeccancyScore() value as the score text.
            this.scoreText.setTextColor(peccancyScrColorColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, peccancyPeccancyScore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, peccancyAmountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderPriceText, peccancyServerAmountText);
        }
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): peccancy
        flag 1 (0x2L): null
    flag mapping end*/
}
