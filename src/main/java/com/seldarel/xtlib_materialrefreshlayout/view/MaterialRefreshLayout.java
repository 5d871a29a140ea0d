/*
 * FrameLayout with a header at the top (height 0 at rest), a footer at the bottom (GONE at rest)
 * and the first other child added as the content. A downward drag past the touch slop while the
 * content is at its top starts a pull; onTouchEvent then sets the header height to half the drag
 * and moves the content down by the same amount. Releasing at or past headHeight starts a refresh,
 * otherwise the header animates back. An upward drag while the content is at its bottom starts
 * load more at once, with no drag. isRefreshing and isLoadMoreing stay set until finishRefresh and
 * finishLoadMore.
 */
package com.seldarel.xtlib_materialrefreshlayout.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldarel.xtlib_materialrefreshlayout.util.AnimationCache;
import com.seldarel.xtlib_materialrefreshlayout.util.DensityUtil;

/**
 * 包住一个可滚动子视图的下拉刷新、上拉加载布局。
 * 子视图在顶部时下拉露出头部，拉过头部高度松手即刷新；子视图到底部时继续上拉即加载更多。
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final float HEAD_HEIGHT_DP = 70f;
    /**
     * The raw drag is capped at twice this, so the header never grows past it.
     */
    private static final float WAVE_HEIGHT_DP = 140f;
    private static final float FOOTER_HEIGHT_DP = 70f;
    /**
     * Header animation length in milliseconds.
     */
    private static final long ANIMATION_DURATION = 250;

    private ImageHeaderLayout headerView;
    private ImageFooterLayout footerView;
    /**
     * The first child added that is neither header nor footer.
     */
    private View childView;
    private MaterialRefreshListener refreshListener;

    private float headHeight;
    private float waveHeight;
    private int touchSlop;

    private boolean canRefresh = true;
    private boolean canLoadMore = false;
    private boolean isRefreshing = false;
    private boolean isLoadMoreing = false;

    /**
     * Set on ACTION_DOWN; each move measures the whole drag from here.
     */
    private float touchStartY;
    private float currentY;
    /**
     * Set when the intercept takes the gesture, and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean pulling = false;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headHeight = DensityUtil.dpToPx(context, HEAD_HEIGHT_DP);
        waveHeight = DensityUtil.dpToPx(context, WAVE_HEIGHT_DP);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new ImageHeaderLayout(context);
        headerView.setmHeadHeight(headHeight);
        // Height 0 hides the header until setHeaderHeight grows it.
        LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        headerParams.gravity = Gravity.TOP;
        headerView.setLayoutParams(headerParams);
        addView(headerView);

        footerView = new ImageFooterLayout(context);
        footerView.setWaveColor(Color.WHITE);
        LayoutParams footerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, FOOTER_HEIGHT_DP));
        footerParams.gravity = Gravity.BOTTOM;
        footerView.setLayoutParams(footerParams);
        // Shown only while load more runs.
        footerView.setVisibility(View.GONE);
        addView(footerView);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first other child becomes the content; later children are never moved or tested
        // for scrolling.
        if (child != headerView && child != footerView && childView == null) {
            childView = child;
            // 头部和底部画在内容之上
            headerView.bringToFront();
            footerView.bringToFront();
        }
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 是否允许下拉刷新（autoRefresh 不受影响）
     */
    public void setRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * 是否在头部、底部显示 AnimationCache 里的刷新动画
     */
    public void setShowImage(boolean showImage) {
        if (showImage) {
            AnimationCache cache = AnimationCache.getInstance();
            headerView.setAnimationDrawable(cache.getHeaderDrawable());
            headerView.setAnimationPullDrawable(cache.getPullDrawable());
            footerView.setAnimationDrawable(cache.getFooterDrawable());
        }
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    private boolean canChildScrollUp() {
        // With no content both scroll checks return false, so a pull can start and load more can
        // trigger.
        return childView != null && childView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return childView != null && childView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing every gesture is taken from the content, and onTouchEvent hands it to
        // the plain FrameLayout handling, so the list cannot be scrolled.
        if (isRefreshing) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                currentY = touchStartY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down position, not from the previous move.
                float dy = ev.getY() - touchStartY;
                if (dy > touchSlop && canRefresh && !canChildScrollUp()) {
                    pulling = true;
                    headerView.onPullStart(this);
                    if (refreshListener != null) {
                        refreshListener.onPullDown();
                    }
                    // Returning true takes the rest of the gesture, so the following moves arrive
                    // in onTouchEvent.
                    return true;
                } else if (dy < -touchSlop && canLoadMore && !isLoadMoreing && !canChildScrollDown()) {
                    startLoadMore();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isRefreshing || !pulling) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentY = e.getY();
                // At density 2 the header is 140px and the cap 280px: a 400px drag gives 200px
                // (progress about 1.43), a 700px drag is capped at 560 and gives 280px, and an
                // upward drag gives 0.
                float dy = Math.max(0, Math.min(waveHeight * 2, currentY - touchStartY)) / 2;
                setHeaderHeight(dy);
                headerView.onPulling(this, dy / headHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // The decision uses the header height from the last move, which is half the drag.
                float height = headerView.getLayoutParams().height;
                headerView.onPullRelease(this, height / headHeight);
                // With a 140px header, 200px starts a refresh, while 100px animates back and
                // resets the header.
                if (height >= headHeight) {
                    startRefresh();
                } else {
                    animateHeaderTo(0, new Runnable() {
                        @Override
                        public void run() {
                            headerView.onPullReset(MaterialRefreshLayout.this);
                        }
                    });
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    private void setHeaderHeight(float height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // The height is truncated to whole px; the content is moved by translation, not by layout.
        params.height = (int) height;
        headerView.setLayoutParams(params);
        if (childView != null) {
            childView.setTranslationY(height);
        }
    }

    private void animateHeaderTo(float target, final Runnable end) {
        // Starts from the header's current height, so it works from any pull depth or from 0.
        ValueAnimator animator = ValueAnimator.ofFloat(headerView.getLayoutParams().height, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void startRefresh() {
        // The flag is set first so further touches are taken at once. The header settles to
        // exactly headHeight from above or below, and onRefresh is called without waiting for the
        // animation.
        isRefreshing = true;
        headerView.resetScale();
        headerView.onRefreshing(this);
        animateHeaderTo(headHeight, null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // The footer appears with no animation, and the listener is told at once.
        isLoadMoreing = true;
        footerView.setVisibility(View.VISIBLE);
        footerView.onRefreshBegin(this);
        footerView.onRefreshing(this);
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    /**
     * 代码触发一次刷新。放到消息队列执行，调用之后再设置的监听也会收到 onRefresh。
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, so several calls before it runs start only
                // one refresh.
                if (!isRefreshing) {
                    startRefresh();
                }
            }
        });
    }

    /**
     * 结束刷新，收起头部
     */
    public void finishRefresh() {
        // Returns early when not refreshing, so onRefreshFinish fires once per refresh.
        if (!isRefreshing) {
            return;
        }
        // Cleared before the header collapses, so touches reach the content again during the
        // animation.
        isRefreshing = false;
        animateHeaderTo(0, new Runnable() {
            @Override
            public void run() {
                headerView.onPullReset(MaterialRefreshLayout.this);
                if (refreshListener != null) {
                    refreshListener.onRefreshFinish();
                }
            }
        });
    }

    /**
     * 结束加载更多，隐藏底部
     */
    public void finishLoadMore() {
        // Runs whether or not load more is active and hides the footer at once, with no animation.
        isLoadMoreing = false;
        footerView.onPullReset(this);
        footerView.setVisibility(View.GONE);
    }
}
