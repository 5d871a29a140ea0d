/*
 * Callbacks for DLCycleViewPager: loadImage binds an item to its page view when pages are built,
 * and the other two report taps and page changes.
 */
package com.seldarel.xtlib_base.view.cycleviewpager;

import android.content.Context;
import android.view.View;

/**
 * DLCycleViewPager 的回调，position 都是数据里的位置
 */
public interface CycleViewPagerListener<T> {

    /**
     * 把一项数据显示到它的页面视图上（setData(list) 时视图是 ImageView，setData(list, layout) 时是该布局）
     */
    void loadImage(Context context, View view, T item);

    void onItemClick(View view, int position);

    void onPageSelected(View view, int position);
}
