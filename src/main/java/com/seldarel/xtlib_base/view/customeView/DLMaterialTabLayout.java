/*
 * Keeps a list of Tab objects, each owning one equal-width TextView child, plus one selectedTab
 * that drives text colors and the indicator drawn in dispatchDraw. Every selection goes through
 * the private selectTab, which recolors the old and new tab, redraws and notifies the listener;
 * fromUser is true only for a tap. A page change on the attached ViewPager selects the matching
 * tab, but selecting a tab never moves the pager. setPagerAdapter rebuilds all tabs from the page
 * titles and then selects the tab for the pager's current page.
 */
package com.seldarel.xtlib_base.view.customeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtlib_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向等宽标签栏，选中的标签下面画一条指示线。
 * 和 ViewPager 联动：翻页时选中对应标签；选中标签时回调 OnTabSelectedListener（由页面自己切换 ViewPager）。
 */
public class DLMaterialTabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;
    private ViewPager viewPager;
    private OnTabSelectedListener tabSelectedListener;
    private int tabPadding;
    /**
     * Stored in pixels; applyMargin puts half of it on each side of every tab.
     */
    private int tabMargin;
    /**
     * Stored in pixels. A value of 0 makes dispatchDraw size the indicator from the tab's text.
     */
    private int indicatorWidth;
    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;
    private final int normalColor;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            // Skipping the tab that is already selected avoids a second listener call when the
            // pager is moved to match a tab tap.
            if (tab != null && tab != selectedTab) {
                selectTab(tab, false);
            }
        }
    };

    public DLMaterialTabLayout(Context context) {
        this(context, null);
    }

    public DLMaterialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        selectedColor = ContextCompat.getColor(context, R.color.blue_title);
        normalColor = ContextCompat.getColor(context, R.color.base_text_gray);
        indicatorPaint.setColor(selectedColor);
        indicatorHeight = dp(2);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 与 ViewPager 联动：翻页时选中同位置的标签
     */
    public DLMaterialTabLayout setupWithViewPager(ViewPager viewPager) {
        // The listener is removed from the previous pager first, so only one pager drives the
        // tabs. Passing null just detaches.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        return this;
    }

    /**
     * 按适配器的页数和页标题重建标签，并选中 ViewPager 当前页
     */
    public DLMaterialTabLayout setPagerAdapter(PagerAdapter adapter) {
        // Removing from the end keeps the indexes below i valid. Each removal of the selected tab
        // selects its neighbor, so the listener can fire several times, with fromUser false, while
        // the old tabs are cleared.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            removeTabAt(i);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        // addTab has already selected tab 0; this moves the selection to the pager's current page
        // when that is a different tab.
        if (viewPager != null) {
            Tab current = getTabAt(viewPager.getCurrentItem());
            if (current != null && current != selectedTab) {
                selectTab(current, false);
            }
        }
        return this;
    }

    /**
     * 标签左右内边距（dp）
     */
    public DLMaterialTabLayout setTabPadding(int padding) {
        // Converted from dp and applied to tabs that already exist; addTab applies it to tabs
        // added later.
        this.tabPadding = dp(padding);
        for (Tab tab : tabs) {
            tab.view.setPadding(tabPadding, tab.view.getPaddingTop(), tabPadding, tab.view.getPaddingBottom());
        }
        return this;
    }

    /**
     * 标签之间的间距（dp）
     */
    public DLMaterialTabLayout setTabMargin(int margin) {
        this.tabMargin = dp(margin);
        for (Tab tab : tabs) {
            applyMargin(tab.view);
        }
        return this;
    }

    /**
     * 指示线宽度（dp），0 时与标签文字同宽
     */
    public DLMaterialTabLayout setIndicatorWidth(int width) {
        this.indicatorWidth = dp(width);
        invalidate();
        return this;
    }

    public DLMaterialTabLayout setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
        return this;
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        // A tab's position is its index in tabs, and removeTabAt keeps it in step.
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setPadding(tabPadding, tab.view.getPaddingTop(), tabPadding, tab.view.getPaddingBottom());
        addView(tab.view);
        applyMargin(tab.view);
        // The first tab added to an empty bar becomes selected, so the listener already fires
        // during setup.
        if (selectedTab == null) {
            selectTab(tab, false);
        } else {
            tab.updateView();
        }
    }

    private void applyMargin(TextView view) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Uses integer halves: a 9 px margin gives 4 px per side, which leaves 8 px between
        // neighbors.
        params.leftMargin = tabMargin / 2;
        params.rightMargin = tabMargin / 2;
        view.setLayoutParams(params);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void removeTabAt(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        Tab removed = tabs.remove(index);
        removeView(removed.view);
        // Tabs after the removed one move down one index.
        for (int i = index; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
        if (removed == selectedTab) {
            selectedTab = null;
            if (!tabs.isEmpty()) {
                // The tab before the removed one is chosen, or the new first tab when index 0 was
                // removed. For example, removing selected tab 2 selects tab 1.
                selectTab(tabs.get(Math.max(0, index - 1)), false);
            }
        }
        invalidate();
    }

    public void selectTab(Tab tab) {
        selectTab(tab, false);
    }

    private void selectTab(Tab tab, boolean fromUser) {
        // The previous tab is recolored after selectedTab changes, so its updateView sees it as
        // unselected.
        Tab previous = selectedTab;
        selectedTab = tab;
        if (previous != null) {
            previous.updateView();
        }
        tab.updateView();
        invalidate();
        // The listener fires even when the tab was already selected; only the page-change paths
        // skip that case.
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(tab, fromUser);
        }
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab == null) {
            return;
        }
        TextView view = selectedTab.view;
        float center = view.getLeft() + view.getWidth() / 2f;
        // A fixed width takes priority; otherwise the text's drawn width is used, capped at the
        // tab's width. For a tab at left 100 with width 200 and text 80 px wide, the bar runs from
        // x 160 to 240 across the bottom indicatorHeight pixels.
        float width = indicatorWidth > 0 ? indicatorWidth
                : Math.min(view.getWidth(), view.getPaint().measureText(String.valueOf(view.getText())));
        canvas.drawRect(center - width / 2f, getHeight() - indicatorHeight, center + width / 2f, getHeight(), indicatorPaint);
    }

    public interface OnTabSelectedListener {
        /**
         * @param fromUser 是否由点击标签触发
         */
        void onTabSelected(Tab tab, boolean fromUser);
    }

    public class Tab {
        private final TextView view;
        /**
         * Stays -1 until addTab places the tab in the list.
         */
        private int position = -1;

        private Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setSingleLine(true);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            view.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this, true);
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public Tab setIcon(int resId) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this, false);
        }

        private void updateView() {
            view.setTextColor(this == selectedTab ? selectedColor : normalColor);
        }
    }
}
