/*
 * Holds the views of a room item under a LinearLayout root: an image, name, description and price
 * texts, and an arrow. The constructor fills six slots from the ids in sViewsWithIds and keeps
 * each view in a public field, through which callers set the content. No values are bound, so a
 * binding pass only clears the dirty flag set by invalidateAll.
 */
package com.seldarel.xtapp_hotel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;

public class HotelRoomItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // maps view ids to their index in the bindings array
    static {
        // The name id comes from another module's R class and the rest from the main module's.
        // Each slot number is what the constructor casts, so an id that points at a view of
        // another type fails at construction.
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(com.seldarel.xtapp_bills.R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_des, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
        sViewsWithIds.put(R.id.iv_arrow, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public HotelRoomItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five mapped views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.arrowImage = (ImageView) bindings[5];
        this.image = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the mapped views keep theirs.
        this.rootLayout.setTag(null);
        // priceText takes slot 4, registered for tv_price, and descText takes slot 3, registered for
        // tv_des.
        this.priceText = (TextView) bindings[4];
        this.nameText = (TextView) bindings[2];
        this.descText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Holds -1 until the constructor's invalidateAll sets 1; executeBindings returns it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView arrowImage;


    @NonNull
    public final ImageView image;


    @NonNull
    public final TextView priceText;


    @NonNull
    public final TextView nameText;


    @NonNull
    public final TextView descText;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id and ignores the value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this is always false.
        return false;
    }
}
