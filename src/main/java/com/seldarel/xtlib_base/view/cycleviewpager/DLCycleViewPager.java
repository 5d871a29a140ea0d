/*
 * Builds every page view up front into pages, one per item in data, and serves them through
 * PageAdapter. When cycle is on and there are at least two items, pages also gets a copy of the
 * last item at the front and a copy of the first item at the end. realPosition maps pager
 * positions back to data indexes, and a jump on scroll idle swaps a copy for its real page. Dots,
 * page callbacks and auto-advance all read data and pages, so setCycle, setIndicators and the
 * listener must be set before setData or refreshData for them to take effect.
 */
package com.seldarel.xtlib_base.view.cycleviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 加底部圆点。循环模式下首尾相接；轮播模式下每隔 WHEEL_INTERVAL 自动翻到下一页。
 */
public class DLCycleViewPager<T> extends FrameLayout {

    /**
     * Milliseconds between automatic page turns, and also the delay before the first turn.
     */
    private static final long WHEEL_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<T> data = new ArrayList<>();
    /**
     * Holds one view per data item, plus two copies when looping; refreshData rebuilds it.
     */
    private final List<View> pages = new ArrayList<>();
    private final List<ImageView> indicators = new ArrayList<>();
    private CycleViewPagerListener<T> listener;
    private int itemLayout = 0;
    private int indicatorNormal = 0;
    private int indicatorSelected = 0;
    private boolean showIndicator = true;
    private boolean cycle = false;
    private boolean wheel = false;
    /**
     * wheel is the requested setting, while wheeling says turns are currently scheduled. wheeling
     * stays true across a detach, so attaching again restarts the turns.
     */
    private boolean wheeling = false;
    private int indicatorSpacing;

    private final Runnable wheelTask = new Runnable() {
        @Override
        public void run() {
            // When looping, next can be the last page, the copy of item 0, which the idle jump
            // then replaces with page 1. Without looping, the last page wraps to page 0. With one
            // page or fewer, nothing is rescheduled and the chain stops.
            if (wheeling && pages.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (!cycle && next >= pages.size()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
                postDelayed(this, WHEEL_INTERVAL);
            }
        }
    };

    public DLCycleViewPager(Context context) {
        this(context, null);
    }

    public DLCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorSpacing = dp(4);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // real is -1 only when data is empty, and then the listener is not called.
                int real = realPosition(position);
                updateIndicators(real);
                if (listener != null && real >= 0) {
                    listener.onPageSelected(pages.get(position), real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停在首尾的替身页时跳回对应的真实页
                if (state == ViewPager.SCROLL_STATE_IDLE && isLooping()) {
                    // With 3 items, pages holds 5 views. Stopping on page 0 jumps to page 3, and
                    // stopping on page 4 jumps to page 1, both without animation so the swap is
                    // not seen.
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(pages.size() - 2, false);
                    } else if (current == pages.size() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean isLooping() {
        // A single item never loops, so it gets no copies and no wraparound.
        return cycle && data.size() > 1;
    }

    /**
     * 页面位置换算成数据位置
     */
    private int realPosition(int position) {
        if (data.isEmpty()) {
            return -1;
        }
        if (!isLooping()) {
            return position;
        }
        int size = data.size();
        // Page 0 is the copy of the last item. For 3 items it gives ((-1 % 3) + 3) % 3 = 2, page 1
        // gives 0 and page 4 gives 0. Adding size before the last modulo keeps the result
        // non-negative, because Java's % keeps the sign of the dividend.
        return ((position - 1) % size + size) % size;
    }

    public void setOnCycleViewPagerListener(CycleViewPagerListener<T> listener) {
        this.listener = listener;
    }

    public void setData(List<T> list) {
        setData(list, 0);
    }

    /**
     * @param itemLayout 每页的布局，0 时每页是一个 ImageView
     */
    public void setData(List<T> list, int itemLayout) {
        // Stored for createPage, so it also applies to later refreshData calls.
        this.itemLayout = itemLayout;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        refreshData();
    }

    /**
     * 按当前数据重建页面和圆点
     */
    public void refreshData() {
        pages.clear();
        if (isLooping()) {
            // The leading copy shows the last item and the trailing copy shows the first, so a
            // swipe past either end shows the correct neighbor.
            pages.add(createPage(data.size() - 1));
            for (int i = 0; i < data.size(); i++) {
                pages.add(createPage(i));
            }
            pages.add(createPage(0));
        } else {
            for (int i = 0; i < data.size(); i++) {
                pages.add(createPage(i));
            }
        }
        // A new adapter each time makes the pager drop its old pages and read the new list.
        viewPager.setAdapter(new PageAdapter());
        buildIndicators();
        if (!pages.isEmpty()) {
            // When looping, the pager starts on page 1, the real first item, not on its copy at
            // page 0.
            viewPager.setCurrentItem(isLooping() ? 1 : 0, false);
            // Dot 0 is marked here directly rather than waiting for a page-change callback.
            updateIndicators(0);
        }
    }

    /**
     * index is a data index, so a copy page reports the same index as the item it duplicates, both
     * on tap and in loadImage.
     */
    private View createPage(final int index) {
        View view;
        if (itemLayout != 0) {
            view = LayoutInflater.from(getContext()).inflate(itemLayout, viewPager, false);
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = imageView;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, index);
                }
            }
        });
        // Data is bound only when pages are built. A listener set after setData leaves these pages
        // empty until refreshData runs.
        if (listener != null) {
            listener.loadImage(getContext(), view, data.get(index));
        }
        return view;
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        indicators.clear();
        // No dots are built unless setIndicators gave a normal drawable. The dot count follows
        // data, not pages.
        if (indicatorNormal == 0 || data.size() < 1) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = indicatorSpacing / 2;
            params.rightMargin = indicatorSpacing / 2;
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }
        indicatorLayout.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            // The selected dot falls back to the normal drawable when no selected drawable was
            // given.
            indicators.get(i).setImageResource(i == selected && indicatorSelected != 0 ? indicatorSelected : indicatorNormal);
        }
    }

    /**
     * 清空页面并停止轮播
     */
    public void reset() {
        // The timer is stopped first so no queued turn runs against an empty pager.
        stopWheel();
        data.clear();
        pages.clear();
        viewPager.setAdapter(null);
        indicatorLayout.removeAllViews();
        indicators.clear();
    }

    public void setIndicators(int normalRes, int selectedRes) {
        this.indicatorNormal = normalRes;
        this.indicatorSelected = selectedRes;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        indicatorLayout.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }

    public void setCycle(boolean cycle) {
        // Changes the page layout only on the next setData or refreshData.
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        // Turning the wheel on starts nothing by itself; startWheel must still be called.
        if (!wheel) {
            stopWheel();
        }
    }

    public void startWheel() {
        // Removing the task first keeps a repeated call from queueing a second chain of turns.
        removeCallbacks(wheelTask);
        wheeling = wheel;
        if (wheeling) {
            postDelayed(wheelTask, WHEEL_INTERVAL);
        }
    }

    public void stopWheel() {
        wheeling = false;
        removeCallbacks(wheelTask);
    }

    /**
     * @param spacing      圆点之间的间距（dp）
     * @param bottomMargin 圆点离底边的距离（dp）
     * @param pageMargin   相邻两页之间的间距（dp）
     */
    public void setImageParam(int spacing, int bottomMargin, int pageMargin) {
        // Dot spacing is read when dots are built, so it reaches only dots made by a later setData
        // or refreshData. The bottom margin and page spacing apply at once.
        this.indicatorSpacing = dp(spacing);
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.bottomMargin = dp(bottomMargin);
        indicatorLayout.setLayoutParams(params);
        viewPager.setPageMargin(dp(pageMargin));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the queued run is removed; wheeling keeps its value so onAttachedToWindow can
        // restart the turns.
        removeCallbacks(wheelTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts turning that was running at detach; startWheel checks wheel again itself.
        if (wheeling) {
            startWheel();
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            // A page view can still be in a container, for example after the adapter was replaced,
            // and addView throws for a child that already has a parent, so the view is detached
            // first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only removed from the container, because pages keeps it for reuse.
            container.removeView((View) object);
        }
    }
}
