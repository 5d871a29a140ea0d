/*
 * Draws a one-pixel horizontal line under every visible row of a RecyclerView, using the theme's
 * list divider drawable. It leaves one pixel of space below each row so the line fills that gap
 * instead of covering the next row.
 */
package com.seldarel.xtapp_hotel.adapter.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CityDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;


    public CityDividerDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        // Index 0 is the only attribute requested, android:listDivider; the array is recycled
        // right after the drawable is taken.
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }


    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line is inset 40 pixels from each side of the row's margin box.
            final int left = child.getLeft() - params.leftMargin + 40;
            final int right = child.getRight() + params.rightMargin - 40;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + 1;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // One pixel at the bottom matches the height drawn in drawVertical.
        outRect.set(0, 0, 0, 1);
    }

}
