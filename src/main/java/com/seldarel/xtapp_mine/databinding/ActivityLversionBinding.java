/*
 * Binds the version and about layout. Two nullable String variables, version and about, fill two
 * TextViews, while the about and version rows are exposed by id. Each setter sets a dirty bit and
 * requests a rebind, and executeBindings writes only the texts whose own bit, or the full-rebind
 * bit, is set.
 */
package com.seldarel.xtapp_mine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.example.android.xintianpay.R;

public class ActivityLversionBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 hold the two bound TextViews, so the rows registered by id take slots 3
        // and 4; slot 0 is the root.
        sViewsWithIds.put(R.id.ll_about, 3);
        sViewsWithIds.put(R.id.ll_version, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout aboutLayout;
    @NonNull
    public final android.widget.LinearLayout versionLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView aboutView;
    @NonNull
    private final android.widget.TextView versionView;
    // variables
    @Nullable
    private String version;
    @Nullable
    private String about;

    public ActivityLversionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, two text views and two rows.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.aboutLayout = (android.widget.LinearLayout) bindings[3];
        this.versionLayout = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aboutView = (android.widget.TextView) bindings[1];
        this.aboutView.setTag(null);
        this.versionView = (android.widget.TextView) bindings[2];
        this.versionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits are 0x1 for version, 0x2 for about and 0x4 for a full rebind; the initial -1 is
     * replaced by 0x4 when the constructor calls invalidateAll().
     */
    private long mDirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable ids 54 and 56 map to version and about; any other id returns false.
        if (54 == variableId) {
            setVersion((String) variable);
        }
        else if (56 == variableId) {
            setAbout((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVersion(@Nullable String Version) {
        this.version = Version;
        synchronized(this) {
            // ORed in, so a pending about change is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public String getVersion() {
        return version;
    }

    public void setAbout(@Nullable String About) {
        this.about = About;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    public String getAbout() {
        return about;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String version = this.version;
        String about = this.about;

        // 0x6 is about's 0x2 plus the full bit 0x4. Example: setAbout followed by a rebind gives
        // flags 0x2; 0x2 & 0x6 is nonzero, so aboutView updates, and 0x2 & 0x5 is zero, so
        // versionView is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.aboutView, about);
        }
        // 0x5 is version's 0x1 plus 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.versionView, version);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
