package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/*
 * 可限制最大高度的自定义ListView
 */
public class MaxListView extends ListView {

    /**
     * Height cap in pixels. Defaults to -1, no cap.
     */
    private int listViewHeight = -1;

    public int getListViewHeight() {
        return listViewHeight;
    }

    /*
     * 要设置ListView的高度
     */
    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        // Any value above -1 replaces the parent's height spec with AT_MOST that value. -1 (the
        // default) or less keeps the parent's spec. For example, 400 lets the list
        // grow up to 400 px.
        if (listViewHeight > -1) {
            expandSpec = MeasureSpec.makeMeasureSpec(listViewHeight,
                    MeasureSpec.AT_MOST);
        } else {
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
