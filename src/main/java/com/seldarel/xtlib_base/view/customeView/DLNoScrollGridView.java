/*
 * Makes a GridView report the full height of all its rows, so a scrolling parent does the
 * scrolling instead.
 */
package com.seldarel.xtlib_base.view.customeView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动视图里的 GridView：按全部行的高度测量，自身不滚动
 */
public class DLNoScrollGridView extends GridView {

    public DLNoScrollGridView(Context context) {
        super(context);
    }

    public DLNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLNoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes GridView measure every row and report their total height.
        // The shift keeps the size within the bits MeasureSpec leaves after its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
