package com.seldarel.xtlib_base.view.customeView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 网格列表。没有页面给它加头部或底部，按普通 GridView 排列。
 */
public class DLGridViewWithHeaderAndFooter extends GridView {

    public DLGridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public DLGridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLGridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
