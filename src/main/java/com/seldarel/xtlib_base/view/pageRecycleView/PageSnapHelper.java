/*
 * Snaps a RecyclerView to whole pages, each one viewport wide or tall. The scroll listener adds
 * every dx/dy to running offsets, and the touch listener saves those offsets when a gesture
 * begins. When scrolling goes idle, or a fling arrives, the fling listener picks the start page or
 * its neighbour. One shared ValueAnimator then drives scrollBy to that page's offset, and when it
 * ends it reports the page and moves the start offsets there. attach must run before reset,
 * smoothScrollToPage or any callback, since they all read recyclerView.
 */
package com.seldarel.xtlib_base.view.pageRecycleView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class PageSnapHelper {
    RecyclerView recyclerView = null;

    private ScrollStateListener scrollListener = new ScrollStateListener();
    private PageFlingListener flingListener = new PageFlingListener();
    /**
     * Running sums of the dx/dy passed to onScrolled since the last reset, including scrolls made
     * by the animator; page numbers are derived from them.
     */
    private int verticalOffset = 0;
    private int horizontalOffset = 0;
    /**
     * Offsets where the current gesture began or the last snap finished; startPage divides these,
     * so a fling moves at most one page from here.
     */
    int startVerticalOffset = 0;
    int startHorizontalOffset = 0;

    Orientation orientation = Orientation.HORIZONTAL;

    /**
     * Created on the first onFling and reused afterwards by retargeting its values.
     */
    ValueAnimator animator = null;

    OnPageSelectedListener pageListener;

    /**
     * Replaces any fling, scroll and touch listeners already set on the view. reset reads the
     * layout manager, so without one the orientation stays HORIZONTAL.
     */
    public void attach(RecyclerView recycleView) {
        if (recycleView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        recyclerView = recycleView;
        recycleView.setOnFlingListener(flingListener);
        recycleView.setOnScrollListener(scrollListener);
        recycleView.setOnTouchListener(touchListener);
        reset();
    }

    private TouchStateListener touchListener = new TouchStateListener();
    /**
     * True between gestures; the first touch event after it copies the current offsets as the new
     * start.
     */
    private boolean idle = true;

    public class TouchStateListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (idle) {
                idle = false;
                startVerticalOffset = verticalOffset;
                startHorizontalOffset = horizontalOffset;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                idle = true;
            }
            // Returning false leaves the event to the RecyclerView's normal handling.
            return false;
        }
    }

    public void reset() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Vertical is tested first, so a layout that scrolls both ways is treated as vertical.
            if (layoutManager.canScrollVertically()) {
                orientation = Orientation.VERTICAL;
            } else if (layoutManager.canScrollHorizontally()) {
                orientation = Orientation.HORIZONTAL;
            } else {
                orientation = Orientation.NULL;
            }
            // ValueAnimator.cancel also runs the end listener, which reports a page and sets start
            // offsets; the zeroing below then overrides them.
            if (animator != null) {
                animator.cancel();
            }
            startHorizontalOffset = 0;
            startVerticalOffset = 0;
            horizontalOffset = 0;
            verticalOffset = 0;
        }
    }

    public void smoothScrollToPage(int page) {
        // With no animator yet, onFling(0, 0) creates one (snapping toward the start page) so it
        // can be retargeted below.
        if (animator == null)
            flingListener.onFling(0, 0);

        if (animator != null) {
            int startOffset = orientation == Orientation.VERTICAL ? verticalOffset : horizontalOffset;
            // Target is page times viewport size, e.g. page 2 with width 1080 gives 2160.
            int endOffset = orientation == Orientation.VERTICAL ? page * recyclerView.getHeight() : page * recyclerView.getWidth();
            // Equal offsets skip the start, so no end callback and no page report happen.
            if (startOffset != endOffset) {
                animator.setIntValues(startOffset, endOffset);
                animator.start();
            }
        }
    }

    /**
     * Integer division of the running offset, e.g. 2100 / 1080 gives page 1; a zero dimension
     * before layout gives page 0.
     */
    private int currentPage() {
        if (recyclerView.getHeight() == 0 || recyclerView.getWidth() == 0)
            return 0;
        int current = orientation == Orientation.VERTICAL ? verticalOffset / recyclerView.getHeight() : horizontalOffset / recyclerView.getWidth();
        return current;
    }

    private int startPage() {
        if (recyclerView.getHeight() == 0 || recyclerView.getWidth() == 0)
            return 0;
        int current = orientation == Orientation.VERTICAL ? startVerticalOffset / recyclerView.getHeight() : startHorizontalOffset / recyclerView.getWidth();
        return current;
    }

    public class ScrollStateListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            // On idle, a move of more than half a viewport since the gesture start becomes a ±1000
            // fling (one page that way); otherwise 0 snaps back. Example: width 1080, moved 600 >
            // 540, so x = 1000.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && orientation != Orientation.NULL) {
                int x = 0, y = 0;
                if (orientation == Orientation.VERTICAL) {
                    boolean moved = Math.abs(verticalOffset - startVerticalOffset) > recyclerView.getHeight() / 2;
                    if (moved)
                        y = verticalOffset - startVerticalOffset < 0 ? -1000 : 1000;
                } else {
                    boolean moved = Math.abs(horizontalOffset - startHorizontalOffset) > recyclerView.getWidth() / 2;
                    if (moved)
                        x = horizontalOffset - startHorizontalOffset < 0 ? -1000 : 1000;
                }
                flingListener.onFling(x, y);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            verticalOffset += dy;
            horizontalOffset += dx;
        }
    }

    public class PageFlingListener extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Returning false lets the RecyclerView run its own fling when no scroll axis exists.
            if(orientation == Orientation.NULL)
                return false;

            // Only the sign of the velocity matters; the target is one page before or after the
            // start page, or the start page itself for zero.
            int currentCache = startPage();
            int start = 0;
            int end = 0;
            if (orientation == Orientation.VERTICAL) {
                start = verticalOffset;
                if (velocityY < 0) {
                    currentCache--;
                } else if (velocityY > 0) {
                    currentCache++;
                }
                end = currentCache * recyclerView.getHeight();
            } else {
                start = horizontalOffset;
                if (velocityX < 0) {
                    currentCache--;
                } else if (velocityX > 0) {
                    currentCache++;
                }
                end = currentCache * recyclerView.getWidth();
            }
            // Keeps a backward fling from page 0 at offset 0 instead of -1 pages.
            if(end < 0)
                end = 0;

            if (animator == null) {
                animator = new ValueAnimator().ofInt(start, end);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value is an absolute offset, so subtracting the running
                        // offset gives this frame's step, e.g. value 500 with offset 480 scrolls
                        // 20.
                        int evaluator = (int) animation.getAnimatedValue();
                        if (orientation == Orientation.VERTICAL) {
                            evaluator -= verticalOffset;
                            recyclerView.scrollBy(0, evaluator);
                        } else {
                            evaluator -= horizontalOffset;
                            recyclerView.scrollBy(evaluator, 0);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The page comes from the final offset; stopScroll halts leftover motion,
                        // and the start offsets move so the next gesture is measured from the
                        // snapped page.
                        if(pageListener != null)
                            pageListener.onPageSelected(currentPage());
                        recyclerView.stopScroll();
                        startVerticalOffset = verticalOffset;
                        startHorizontalOffset = horizontalOffset;
                    }
                });
            } else {
                // Cancelling fires the end listener for the interrupted run before the animator
                // restarts from the current offset.
                animator.cancel();
                animator.setIntValues(start, end);
            }
            animator.start();
            return true;
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        pageListener = listener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    enum Orientation {
        HORIZONTAL, VERTICAL, NULL;
    }

}
