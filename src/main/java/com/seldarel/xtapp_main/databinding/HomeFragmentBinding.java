/*
 * Gathers the home screen's views into typed final fields: the title and button images, the
 * pull-to-refresh layout and its scroll view, and the custom banner, model, middle-layer and
 * recommendation views. mapBindings fills a 13-slot array in which slot 0 is the root linear
 * layout and slots 1 to 12 come from the id table. The constructor casts each slot to its type, so
 * a slot number that points at the wrong kind of view fails with ClassCastException when the
 * binding is built. The dirty-flag methods keep the usual pending and rebind cycle but bind
 * nothing.
 */
package com.seldarel.xtapp_main.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.View.GHomeBannerView;
import com.seldarel.xtapp_main.View.GHomeMiddleLayerView;
import com.seldarel.xtapp_main.View.GHomeModelView;
import com.seldarel.xtapp_main.View.GHomeMovieRecommendView;
import com.seldarel.xtapp_main.View.GHomeRecommendView;
import com.seldarel.xtlib_materialrefreshlayout.view.MaterialRefreshLayout;

public class HomeFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each value is the index the constructor reads. For example, home_banner_view maps to 5,
    // which is cast to GHomeBannerView and becomes bannerView.
    sViewsWithIds.put(R.id.home_title, 1);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.home_qrcode, 2);
    sViewsWithIds.put(R.id.home_refresh_layout, 3);
    sViewsWithIds.put(R.id.home_scroll_view, 4);
    sViewsWithIds.put(R.id.home_banner_view, 5);
    sViewsWithIds.put(R.id.home_mode_view, 6);
    sViewsWithIds.put(R.id.home_layer_view, 7);
    sViewsWithIds.put(com.example.android.xintianpay.R.id.home_online_card, 8);
    sViewsWithIds.put(R.id.home_recommend_tv, 9);
    sViewsWithIds.put(R.id.home_recommend_view, 10);
    sViewsWithIds.put(R.id.home_movie_recommend_tv, 11);
    sViewsWithIds.put(R.id.home_movie_recommend_view, 12);
  }

  // views
  @NonNull
  public final GHomeBannerView bannerView;
  @NonNull
  public final GHomeMiddleLayerView middleLayerView;
  @NonNull
  public final GHomeModelView modelView;
  @NonNull
  public final TextView movieRecommendTitle;
  @NonNull
  public final GHomeMovieRecommendView movieRecommendView;
  @NonNull
  public final ImageView onlineCardButton;
  @NonNull
  public final ImageView qrcodeButton;
  @NonNull
  public final TextView recommendTitle;
  @NonNull
  public final GHomeRecommendView recommendView;
  @NonNull
  public final MaterialRefreshLayout refreshLayout;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final ImageView titleImage;

  /**
   * Starts at -1, with every bit set, so the binding counts as pending from the moment the field
   * is initialised.
   */
  private long dirtyFlags = -1;
  public HomeFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 13 covers the root at 0 plus the twelve mapped ids. A table entry above 12 would
    // fall outside this array.
    final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.bannerView = (GHomeBannerView) bindings[5];
    this.middleLayerView = (GHomeMiddleLayerView) bindings[7];
    this.modelView = (GHomeModelView) bindings[6];
    this.movieRecommendTitle = (TextView) bindings[11];
    this.movieRecommendView = (GHomeMovieRecommendView) bindings[12];
    this.onlineCardButton = (ImageView) bindings[8];
    this.qrcodeButton = (ImageView) bindings[2];
    this.recommendTitle = (TextView) bindings[9];
    this.recommendView = (GHomeRecommendView) bindings[10];
    this.refreshLayout = (MaterialRefreshLayout) bindings[3];
    this.rootLayout = (LinearLayout) bindings[0];
    // Only the root is taken from slot 0. Its tag is reset after mapping has consumed it.
    this.rootLayout.setTag(null);
    this.scrollView = (NestedScrollView) bindings[4];
    this.titleImage = (ImageView) bindings[1];
    setRootTag(root);
    // The binding is marked dirty immediately, so a first pass is scheduled right after
    // construction.
    invalidateAll();
  }

  /**
   * Invalidates all binding expressions.
   */
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * The flags are read under the same lock that invalidateAll and executeBindings use. A reader
   * therefore never sees a torn 64-bit value mid-update.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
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
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Accepts any variable id and returns true without storing it, because this binding keeps no
   * variable fields.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
