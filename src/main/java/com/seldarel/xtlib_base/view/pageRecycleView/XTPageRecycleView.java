/*
 * Stacks a MaterialRefreshLayout that wraps a RecyclerView above a row of page dots. A
 * PageSnapHelper attached to the RecyclerView reports page selections; its callback updates
 * currentPage, redraws the dots and forwards the page to PageChangeListener. The dot count is
 * setItemCount's total divided by pageSize, and pageSize is set by setGridLayout or setLinearMode,
 * so setItemCount has to be called again after switching mode or changing the data size. Pull
 * refresh and load more start off, and the setters enable them on the inner refresh layout.
 */
package com.seldarel.xtlib_base.view.pageRecycleView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_materialrefreshlayout.view.MaterialRefreshLayout;

/**
 * 分页列表：整页翻动的 RecyclerView，下面一排页码圆点。
 * 网格模式每页 rows 行 span 列、按行排列，页与页横向相接；线性模式每项一页。
 */
public class XTPageRecycleView extends LinearLayout {

    private final MaterialRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final LinearLayout indicatorLayout;
    /**
     * Attached again each time the layout manager is replaced.
     */
    private final PageSnapHelper snapHelper = new PageSnapHelper();
    private final DividerDecoration divider = new DividerDecoration();
    private PageChangeListener listener;

    /**
     * Items per page; only setItemCount reads it.
     */
    private int pageSize = 1;
    /**
     * Stays 0 until setItemCount, which keeps the dots hidden.
     */
    private int pageCount = 0;
    private int currentPage = 0;
    private boolean indicatorVisible = true;
    /**
     * A value of 0 means the built-in banner drawables are used for that state.
     */
    private int indicatorSelectedRes = 0;
    private int indicatorNormalRes = 0;
    /**
     * Dot size and spacing in px, converted from dp.
     */
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorMargin;

    public XTPageRecycleView(Context context) {
        this(context, null);
    }

    public XTPageRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical so the list area sits above the dot row.
        setOrientation(VERTICAL);
        indicatorWidth = dp(6);
        indicatorHeight = dp(6);
        indicatorMargin = dp(3);

        refreshLayout = new MaterialRefreshLayout(context);
        // Pull refresh and load more stay off until setPullRefreshEnable and setPushRefreshEnable
        // turn them on.
        refreshLayout.setRefresh(false);
        refreshLayout.setLoadMore(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        refreshLayout.addView(recyclerView, new MaterialRefreshLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 fills whatever space the dots leave; onMeasure switches this to
        // wrap when the height is not exact.
        addView(refreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.topMargin = dp(4);
        indicatorParams.bottomMargin = dp(4);
        addView(indicatorLayout, indicatorParams);

        // The divider is added once and toggled by its enabled flag; the 1 × 1 grid gives one item
        // per page until a mode is chosen.
        recyclerView.addItemDecoration(divider);
        setGridLayout(1, 1);
        snapHelper.setOnPageSelectedListener(new PageSnapHelper.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicators();
                if (listener != null) {
                    listener.onPageChanged(position);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度自适应时，列表按内容高度而不是按剩余空间排
        LayoutParams params = (LayoutParams) refreshLayout.getLayoutParams();
        // The params are changed before super.onMeasure, so this same pass uses them. An exact
        // 300px height gives the list 300px minus the dot row; a wrap_content height gives the
        // list its content height, which for the grid is item height times rows.
        boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        params.height = exact ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = exact ? 1f : 0f;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        // The cast truncates, so 6dp at density 2.75 (16.5px) becomes 16px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void useLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper is attached again for the new manager and the page resets to 0;
        // pageCount is not recomputed here.
        snapHelper.attach(recyclerView);
        currentPage = 0;
        updateIndicators();
    }

    /**
     * 网格分页：每页 rows 行、span 列
     */
    public XTPageRecycleView setGridLayout(int rows, int span) {
        // Math.max keeps pageSize at least 1 so the division in setItemCount never divides by
        // zero; 2 rows by 4 columns gives 8.
        pageSize = Math.max(1, rows * span);
        useLayoutManager(new PageGridLayoutManager(rows, span));
        return this;
    }

    /**
     * 线性分页：每项占一页
     *
     * @param orientation LinearLayout.HORIZONTAL 或 VERTICAL
     */
    public XTPageRecycleView setLinearMode(int orientation) {
        pageSize = 1;
        useLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        return this;
    }

    public XTPageRecycleView setPullRefreshEnable(boolean enable) {
        refreshLayout.setRefresh(enable);
        return this;
    }

    public XTPageRecycleView setPushRefreshEnable(boolean enable) {
        refreshLayout.setLoadMore(enable);
        return this;
    }

    public XTPageRecycleView setRefreshing(boolean refreshing) {
        // true goes through autoRefresh, which posts the start; false ends both refresh and load
        // more.
        if (refreshing) {
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        return this;
    }

    public XTPageRecycleView setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        return this;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public XTPageRecycleView setDividerEnabled(boolean enabled) {
        divider.enabled = enabled;
        // Decorations are invalidated so the lines appear or vanish without waiting for the next
        // layout.
        recyclerView.invalidateItemDecorations();
        return this;
    }

    public XTPageRecycleView setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        updateIndicators();
        return this;
    }

    /**
     * @param selectedRes 当前页圆点的图
     * @param normalRes   其他页圆点的图
     */
    public XTPageRecycleView setIndicatorColors(int selectedRes, int normalRes) {
        indicatorSelectedRes = selectedRes;
        indicatorNormalRes = normalRes;
        updateIndicators();
        return this;
    }

    /**
     * 圆点的宽、高和间距（dp）
     */
    public XTPageRecycleView setIndicatorStyle(int width, int height, int margin) {
        indicatorWidth = dp(width);
        indicatorHeight = dp(height);
        indicatorMargin = dp(margin);
        // Existing dots are removed so updateIndicators creates new ones with the new size,
        // because dots that are reused keep their old LayoutParams.
        indicatorLayout.removeAllViews();
        updateIndicators();
        return this;
    }

    /**
     * 列表的总项数，用来算页数
     */
    public XTPageRecycleView setItemCount(int count) {
        // Ceiling division: 10 items with pageSize 4 gives (10 + 3) / 4 = 3 pages; zero or a
        // negative count gives 0 pages, which hides the dots.
        pageCount = count <= 0 ? 0 : (count + pageSize - 1) / pageSize;
        // Only the highlighted dot moves back to the first page; nothing here scrolls the list.
        if (currentPage >= pageCount) {
            currentPage = 0;
        }
        updateIndicators();
        return this;
    }

    public XTPageRecycleView setListener(PageChangeListener listener) {
        this.listener = listener;
        return this;
    }

    private void updateIndicators() {
        // Dots are hidden for zero or one page or when turned off; the early return leaves the old
        // dots as children until a later visible update trims them.
        boolean show = indicatorVisible && pageCount > 1;
        indicatorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        // Extra dots are trimmed from the end and missing ones are appended, then every dot gets
        // its image again. The margin is split by integer halving, so 9px gives 4px on each side.
        while (indicatorLayout.getChildCount() > pageCount) {
            indicatorLayout.removeViewAt(indicatorLayout.getChildCount() - 1);
        }
        while (indicatorLayout.getChildCount() < pageCount) {
            ImageView dot = new ImageView(getContext());
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams params = new LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = indicatorMargin / 2;
            params.rightMargin = indicatorMargin / 2;
            indicatorLayout.addView(dot, params);
        }
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = (ImageView) indicatorLayout.getChildAt(i);
            // The fallback is decided per dot, so giving only a selected image leaves the other
            // pages on the built-in unselected drawable.
            int res = i == currentPage ? indicatorSelectedRes : indicatorNormalRes;
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                dot.setImageResource(i == currentPage ? R.drawable.banner_circular_select : R.drawable.banner_circular_no_select);
            }
        }
    }

    public interface PageChangeListener {
        void onPageChanged(int page);
    }

    /**
     * 细分隔线，画在每项的右边和下边
     */
    private class DividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * The decoration reserves no space; the lines are drawn over each item's last pixel column
         * and row, so the layout does not move.
         */
        boolean enabled = true;
        private final Paint paint = new Paint();

        DividerDecoration() {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.base_line));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 0);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (!enabled) {
                return;
            }
            // onDrawOver runs after the children draw, so the lines sit on top of the item
            // content.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Right edge, 1px wide.
                c.drawRect(child.getRight() - 1, child.getTop(), child.getRight(), child.getBottom(), paint);
                // Bottom edge, 1px tall.
                c.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
            }
        }
    }

    /**
     * 网格分页的排布：第 i 项在第 i / (rows*span) 页，页内按行排列；每页与列表同宽，横向滚动。
     * 项数很少（一屏几页），所以全部排出，不做回收。
     */
    static class PageGridLayoutManager extends RecyclerView.LayoutManager {
        private final int rows;
        private final int span;
        /**
         * Horizontal scroll in px from the left edge of page 0, kept between 0 and maxOffset.
         */
        private int offsetX = 0;
        /**
         * Set in onMeasure only when the height is not exact; 0 makes layout split the available
         * height by rows.
         */
        private int itemHeight = 0;

        PageGridLayoutManager(int rows, int span) {
            this.rows = Math.max(1, rows);
            this.span = Math.max(1, span);
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        private int pageWidth() {
            return getWidth() - getPaddingLeft() - getPaddingRight();
        }

        private int itemWidth() {
            return pageWidth() / span;
        }

        private int pages() {
            // Ceiling of items per page: 10 items with 2 rows by 3 columns gives (10 + 5) / 6 = 2
            // pages.
            return (getItemCount() + rows * span - 1) / (rows * span);
        }

        private int maxOffset() {
            // The left edge of the last page: with 3 pages of 1080px this is 2160; zero or one
            // page gives 0.
            return Math.max(0, (pages() - 1) * pageWidth());
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = View.MeasureSpec.getSize(heightSpec);
            // Reset so an exact pass falls back to dividing the height by rows.
            itemHeight = 0;
            if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
                // 高度自适应：按第一项的高度乘行数
                View first = recycler.getViewForPosition(0);
                addView(first);
                int itemWidthSpec = View.MeasureSpec.makeMeasureSpec(
                        (width - getPaddingLeft() - getPaddingRight()) / span, View.MeasureSpec.EXACTLY);
                first.measure(itemWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemHeight = first.getMeasuredHeight();
                removeAndRecycleView(first, recycler);
                // Fewer items than one page's rows shrink the height: 5 items with span 3 use 2
                // rows, so an item height of 100 and 3 rows gives 200px, which an AT_MOST limit of
                // 150 caps to 150.
                int rowsUsed = Math.min(rows, (state.getItemCount() + span - 1) / span);
                height = itemHeight * rowsUsed + getPaddingTop() + getPaddingBottom();
                if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
                    height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Every item is scrapped and added again, so each layout pass binds all items.
            detachAndScrapAttachedViews(recycler);
            int count = getItemCount();
            if (count == 0) {
                offsetX = 0;
                return;
            }
            // Clamped in case the item count shrank and the old offset points past the new last
            // page.
            offsetX = Math.min(offsetX, maxOffset());
            int width = itemWidth();
            int height = itemHeight > 0 ? itemHeight : (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
            int perPage = rows * span;
            for (int i = 0; i < count; i++) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                int page = i / perPage;
                int index = i % perPage;
                // With pageWidth 1080, span 3 and 6 per page, item 7 is on page 1 at index 1 (row
                // 0, column 1), so left = 1080 + 360 − offsetX, which is 360 when scrolled to page
                // 1.
                int left = getPaddingLeft() + page * pageWidth() + (index % span) * width - offsetX;
                int top = getPaddingTop() + (index / span) * height;
                layoutDecorated(view, left, top, left + width, top + height);
            }
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // The offset is clamped and only the consumed part is returned, which tells
            // RecyclerView the edge was reached: at offset 2000 with max 2160, dx 300 consumes
            // 160. Every item is already laid out, so shifting the children is enough.
            int target = Math.max(0, Math.min(maxOffset(), offsetX + dx));
            int consumed = target - offsetX;
            offsetX = target;
            offsetChildrenHorizontal(-consumed);
            return consumed;
        }

        @Override
        public int computeHorizontalScrollOffset(RecyclerView.State state) {
            // Offset, range (all pages) and extent (one page) are all in px, matching offsetX.
            return offsetX;
        }

        @Override
        public int computeHorizontalScrollRange(RecyclerView.State state) {
            return pages() * pageWidth();
        }

        @Override
        public int computeHorizontalScrollExtent(RecyclerView.State state) {
            return pageWidth();
        }
    }
}
