/*
 * Binds the settings screen layout. Three nullable String variables, summary, subtitle and
 * version, each go to one TextView, and five rows plus a switch image and a top view are exposed
 * by id. Each setter records a dirty bit and asks for a rebind; executeBindings then writes only
 * the texts whose bits are set, and invalidateAll marks all three.
 */
package com.seldarel.xtapp_mine.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.seldarel.xtlib_net.R;

public class ActivityLSettingBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 3 are the root and the three bound TextViews, so views with ids start at slot
        // 4: topview takes 4, the switch 5 and the four rows 6 to 9.
        sViewsWithIds.put(R.id.topview, 4);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.sw_switch, 5);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_about, 6);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_version, 7);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_cache, 8);
        sViewsWithIds.put(com.example.android.xintianpay.R.id.ll_logout, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout aboutLayout;
    @NonNull
    public final android.widget.LinearLayout cacheLayout;
    @NonNull
    public final android.widget.LinearLayout logoutLayout;
    @NonNull
    public final android.widget.LinearLayout versionLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView labelView;
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.TextView summaryView;
    @NonNull
    public final android.widget.ImageView switchView;
    // variables
    @Nullable
    private String summary;
    @Nullable
    private String subtitle;
    @Nullable
    private String version;
    @Nullable
    public final View topView;

    public ActivityLSettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root, the three text views and the six views registered by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.aboutLayout = (android.widget.LinearLayout) bindings[6];
        this.cacheLayout = (android.widget.LinearLayout) bindings[8];
        this.logoutLayout = (android.widget.LinearLayout) bindings[9];
        this.versionLayout = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView = (android.widget.TextView) bindings[1];
        this.labelView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.summaryView = (android.widget.TextView) bindings[3];
        this.summaryView.setTag(null);
        this.switchView = (android.widget.ImageView) bindings[5];
        this.topView = (android.view.View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Dirty bits are 0x1 for summary, 0x2 for subtitle, 0x4 for version and 0x8 for everything.
     * The initial -1 has all bits set; the constructor's invalidateAll() replaces it with 0x8.
     */
    private long mDirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the bit that each of the three masks in executeBindings includes, so a full
            // rebind rewrites all three texts.
            mDirtyFlags = 0x8L;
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
        // Accepts the variable ids 1, 6 and 54 for summary, subtitle and version; any other id
        // returns false so the caller can tell it was not handled. A non-String value fails the
        // cast.
        if (1 == variableId) {
            setSummary((String) variable);
        }
        else if (6 == variableId) {
            setSubtitle((String) variable);
        }
        else if (54 == variableId) {
            setVersion((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSummary(@Nullable String Summary) {
        this.summary = Summary;
        synchronized(this) {
            // OR-ing keeps bits already set by the other setters, so several changes made before
            // one rebind are all applied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public String getSummary() {
        return summary;
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setVersion(@Nullable String Version) {
        this.version = Version;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public String getVersion() {
        return version;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String version = this.version;
        String subtitle = this.subtitle;
        String summary = this.summary;

        // 0xc is version's bit 0x4 plus the full-rebind bit 0x8, and the version text goes to
        // labelView. Example: after only setVersion the flags are 0x4; 0x4 & 0xc is nonzero, so
        // labelView updates, while 0x4 & 0xa and 0x4 & 0x9 are zero, leaving the other two texts
        // alone.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, version);
        }
        // 0xa is subtitle's 0x2 plus 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        // 0x9 is summary's 0x1 plus 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryView, summary);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
