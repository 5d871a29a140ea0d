/*
 * Gives the hotel introduction screen typed references to its picture, text views and facilities
 * container, and runs the data-binding lifecycle with nothing to bind. The constructor maps the
 * views into final fields once, then calls invalidateAll, which marks the binding dirty and asks
 * the library to schedule a rebind. executeBindings only clears the dirty flag, because there are
 * no variables or expressions, and hasPendingBindings reports that flag. Every read and write of
 * the flag is synchronized on the binding.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.seldarel.xtapp_hotel.R;

/**
 * Binding of activity_introduction_for_hotel. Hotel introduction page: picture, text, room count, renovation year and the facility groups. It has no variables; every view is found by id.
 */
public class HotelIntroBinding2 extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns; these slot numbers must
        // match the indexes the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_image, 1);
        sViewsWithIds.put(R.id.intro_text_tv, 2);
        sViewsWithIds.put(R.id.intro_room_count, 3);
        sViewsWithIds.put(R.id.intro_renovation_date, 4);
        sViewsWithIds.put(R.id.intro_facilities_ll, 5);
    }
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView introText;
    @NonNull
    public final android.widget.TextView roomCountText;
    @NonNull
    public final android.widget.TextView renovationDateText;
    @NonNull
    public final android.widget.LinearLayout facilitiesLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings;
     * after that only 0x1 or 0 is stored.
     */
    private long dirtyFlags = -1L;

    public HotelIntroBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // The root at slot 0 and one slot per view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast fails at construction if the view with that id in the layout is of another
        // type.
        this.imageView = (android.widget.ImageView) bindings[1];
        this.introText = (android.widget.TextView) bindings[2];
        this.roomCountText = (android.widget.TextView) bindings[3];
        this.renovationDateText = (android.widget.TextView) bindings[4];
        this.facilitiesLayout = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
