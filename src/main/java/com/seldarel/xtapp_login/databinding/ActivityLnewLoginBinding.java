/*
 * Applies two boolean states to a login screen with two tabs. Each setter stores its value, marks
 * its own dirty bit and schedules a rebind. executeBindings then reads and clears the bits and
 * restyles only the views whose bit is set. Bit 0x1 is selected, 0x2 is highlighted and 0x4 means
 * everything; the constructor sets 0x4, so the first pass styles both tabs from the default false
 * values.
 */
package com.seldarel.xtapp_login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_main.R;

/**
 * Binding with two boolean variables. selected drives the size, colour and icon of sViewsWithIds
 * and ivSecondIcon; highlighted drives tvFirst and ivFirstIcon.
 */
public class ActivityLnewLoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes2 = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds2 = new SparseIntArray();
    static {
        // Slots 5 to 8 are found by id; slots 1 to 4 and the root at 0 are found by their tags,
        // which the constructor clears.
        sViewsWithIds2.put(R.id.iv_close, 5);
        sViewsWithIds2.put(R.id.rl_first, 6);
        sViewsWithIds2.put(R.id.rl_two, 7);
        sViewsWithIds2.put(com.seldarel.xtlib_net.R.id.fl_content, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout flContent;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    private final android.widget.ImageView ivFirstIcon;
    @NonNull
    private final android.widget.ImageView ivSecondIcon;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout rlFirst;
    @NonNull
    public final android.widget.RelativeLayout rlTwo;
    @NonNull
    public final android.widget.TextView tvFirst;
    @NonNull
    public final android.widget.TextView sViewsWithIds;
    // variables
    @Nullable
    private boolean selected;
    @Nullable
    private boolean highlighted;

    /**
     * After construction only bits 0x1, 0x2 and 0x4 are ever set on this field; the initial -1 is
     * overwritten by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityLnewLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Nine slots: the root, four tagged views and the four id views.
        final Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes2, sViewsWithIds2);
        this.flContent = (android.widget.FrameLayout) bindings[8];
        this.ivClose = (android.widget.ImageView) bindings[5];
        this.ivFirstIcon = (android.widget.ImageView) bindings[2];
        this.ivFirstIcon.setTag(null);
        this.ivSecondIcon = (android.widget.ImageView) bindings[4];
        this.ivSecondIcon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlFirst = (android.widget.RelativeLayout) bindings[6];
        this.rlTwo = (android.widget.RelativeLayout) bindings[7];
        this.tvFirst = (android.widget.TextView) bindings[1];
        this.tvFirst.setTag(null);
        this.sViewsWithIds = (android.widget.TextView) bindings[3];
        this.sViewsWithIds.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks used by executeBindings, 0x5 and 0x6, so both tabs
                // are restyled.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 52 and 10 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false. The object must be a non-null Boolean, because a null fails on unboxing
        // with a NullPointerException.
        if (52 == variableId) {
            setSelected((boolean) variable);
        }
        else if (10 == variableId) {
            setHighlighted((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelected(boolean selected) {
        // The value is stored before the dirty bit is set, so the rebind that follows reads the
        // new value.
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public boolean getSelected() {
        return selected;
    }
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        synchronized(this) {
            // Bit 0x2 falls only in the 0x6 mask, so setHighlighted alone restyles tvFirst and
            // ivFirstIcon and leaves the other tab as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public boolean getHighlighted() {
        return highlighted;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter called during this pass sets a
        // bit and requests a fresh pass instead of having its change dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = this.selected;
        boolean highlighted = this.highlighted;

        float selectedTextSize = 0;
        int selectedIconVisibility = 0;
        int highlightedTextColor = 0;
        int highlightedIconVisibility = 0;
        int selectedTextColor = 0;
        float highlightedTextSize = 0;

        // Entered for 0x1 (setSelected) or 0x4 (invalidateAll). Example: after setSelected(true)
        // alone the flags are 0x1, so 0x1 & 0x5 is nonzero while 0x1 & 0x6 is zero, and only the
        // second tab is restyled.
        if ((dirtyFlags & 0x5L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }


                // read selected ? @dimen/font_24 : @dimen/font_20
                selectedTextSize = selected ? sViewsWithIds.getResources().getDimension(com.seldarel.xtapp_login.R.dimen.font_24) : sViewsWithIds.getResources().getDimension(com.seldarel.xtapp_login.R.dimen.font_20);
                // read selected ? @color/white : @color/white_transparent
                selectedTextColor = selected ? getColorFromResource(sViewsWithIds, com.seldarel.xtapp_login.R.color.white) : getColorFromResource(sViewsWithIds, com.seldarel.xtapp_login.R.color.white_transparent);
                // read selected ? View.VISIBLE : View.GONE
                selectedIconVisibility = selected ? View.VISIBLE : View.GONE;
        }
        // Entered for 0x2 (setHighlighted) or 0x4. False gives font_20, white_transparent text and
        // a GONE icon; true gives font_24, white text and a VISIBLE icon.
        if ((dirtyFlags & 0x6L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                if(highlighted) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }


                // read highlighted ? @dimen/font_24 : @dimen/font_20
                highlightedTextSize = highlighted ? tvFirst.getResources().getDimension(com.seldarel.xtapp_login.R.dimen.font_24) : tvFirst.getResources().getDimension(com.seldarel.xtapp_login.R.dimen.font_20);
                // read highlighted ? @color/white : @color/white_transparent
                highlightedTextColor = highlighted ? getColorFromResource(tvFirst, com.seldarel.xtapp_login.R.color.white) : getColorFromResource(tvFirst, com.seldarel.xtapp_login.R.color.white_transparent);
                // read highlighted ? View.VISIBLE : View.GONE
                highlightedIconVisibility = highlighted ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each group of views is set only under the same mask its values were computed under,
            // so values left at 0 are never applied.
            this.ivFirstIcon.setVisibility(highlightedIconVisibility);
            this.tvFirst.setTextColor(highlightedTextColor);
            // getDimension returns pixels, and the adapter sets the text size in pixels.
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.tvFirst, highlightedTextSize);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.ivSecondIcon.setVisibility(selectedIconVisibility);
            this.sViewsWithIds.setTextColor(selectedTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.sViewsWithIds, selectedTextSize);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change triggers a rebind.
        return false;
    }
}
