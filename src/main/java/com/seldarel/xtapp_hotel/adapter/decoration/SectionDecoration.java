/*
 * Draws section headers over a RecyclerView of cities, where entry i of the sections list matches
 * layout position i. getItemOffsets reserves sectionHeight above each item whose section differs
 * from the item before it. onDraw paints a background bar and the section text into that reserved
 * gap. onDrawOver paints a sticky header at the top for the first visible item's section, which is
 * pushed upward as the next section reaches it. Positions 0 and 1 never get a header in the list,
 * and the sticky header shows only once the first visible position is past 1. Colors and sizes
 * come from theme attributes read once in the constructor.
 */
package com.seldarel.xtapp_hotel.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;

import java.util.List;

/**
 * 说明:区头部
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    private int sectionHeight;//Header Title的高度
    private int sectionTextColor;//Title的颜色
    private int sectionTextSize;//Title的字体大小
    private int sectionBackground;//Header的背景颜色

    private Paint backgroundPaint;
    private TextPaint textPaint;
    private Rect textBounds;

    private List<XTCityForHotelModel> sections;

    public SectionDecoration(Context context,List<XTCityForHotelModel> sections) {
        this.sections = sections;
        // One TypedValue is reused, so each resolveAttribute overwrites it. Each value is
        // therefore read right after its own resolve.
        final TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.cpSectionBackground,typedValue,true);
        sectionBackground = context.getResources().getColor(typedValue.resourceId);

        context.getTheme().resolveAttribute(R.attr.cpSectionHeight,typedValue,true);
        sectionHeight = context.getResources().getDimensionPixelSize(typedValue.resourceId);

        context.getTheme().resolveAttribute(R.attr.cpSectionTextSize,typedValue,true);
        sectionTextSize = context.getResources().getDimensionPixelSize(typedValue.resourceId);

        context.getTheme().resolveAttribute(R.attr.cpSectionTextColor,typedValue,true);
        sectionTextColor = context.getResources().getColor(typedValue.resourceId);

        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(sectionBackground);

        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(sectionTextSize);
        this.textPaint.setColor(sectionTextColor);

        textBounds = new Rect();
    }

    /**
     * Replacing the list affects the next draw. Offsets already computed stay until the next
     * layout pass calls getItemOffsets again.
     */
    public void setSections(List<XTCityForHotelModel> sections){
        this.sections = sections;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();//获得parent的左侧padding值
        final int right = parent.getWidth() - parent.getPaddingRight();//获得parent内容的宽度 注意先要用getWidth
        final int childCount = parent.getChildCount();//获得RecyclerView的内容个数
        //遍历循环画ItemView的Section部分
        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);//获得子View
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int adapterPos = params.getViewLayoutPosition();//当前这个childView在Adapter中的position
            if (sections != null && !sections.isEmpty() && (adapterPos <= sections.size() - 1) && (adapterPos > -1)) {//列表不为空且position不越界才进入循环体
                // Position 0 is sent to drawSectionHeader, but that method skips positions 0 and
                // 1, so no header is drawn there.
                if (adapterPos == 0) {
                    drawSectionHeader(c, left, right, child, params, adapterPos);
                } else {
                    //与上一项的section不同时绘制Header
                    if (sections.get(adapterPos).getSection() != null && !sections.get(adapterPos).getSection().equals(sections.get(adapterPos - 1).getSection())) {
                        drawSectionHeader(c, left, right, child, params, adapterPos);
                    }
                }
            }
        }
    }

    private void drawSectionHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int adapterPos) {
        // The bar fills the gap above the child left by getItemOffsets. For sectionHeight 30,
        // child top 100 and topMargin 0, it spans y 70 to 100. With a text height of 12, the
        // baseline is 100 - (15 - 6) = 91.
        if (adapterPos > 1){
            c.drawRect(left, child.getTop() - params.topMargin - sectionHeight, right, child.getTop() - params.topMargin, backgroundPaint);
            textPaint.getTextBounds(sections.get(adapterPos).getSection(), 0, sections.get(adapterPos).getSection().length(), textBounds);
            // The text x position is the child's own left padding, not the parent's.
            c.drawText(sections.get(adapterPos).getSection(), child.getPaddingLeft(), child.getTop() - params.topMargin - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // The cast requires a LinearLayoutManager. A negative first position means nothing is
        // visible.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstPosition < 0)
            return;

        if (sections != null && !sections.isEmpty()) {
            String firstSectionOfCurrentPosition = sections.get(firstPosition).getSection();
            View firstViewOfCurrentPosition = parent.findViewHolderForLayoutPosition(firstPosition).itemView;
            boolean flag = false;
            // This pushes the sticky header up when the next item starts a new section and the
            // first item's bottom is above sectionHeight. For sectionHeight 30 and a first view
            // bottom of 20, the canvas moves by -10, so the header ends at y 20, where the next
            // header begins.
            if ((firstPosition + 1 < sections.size()) && firstSectionOfCurrentPosition != null && !firstSectionOfCurrentPosition.equals(sections.get(firstPosition + 1).getSection()) && (firstViewOfCurrentPosition.getHeight() + firstViewOfCurrentPosition.getTop()) < sectionHeight) {
                c.save();//每遍历到离头部距离小于sectionHeight的条目，就保存当前画布
                flag = true;
                c.translate(0, firstViewOfCurrentPosition.getHeight() + firstViewOfCurrentPosition.getTop() - sectionHeight);//这里至于为什么是负数，大家自己可以计算一下
            }
            if (firstPosition>1){
                c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                        parent.getPaddingTop() + sectionHeight, backgroundPaint);

                textPaint.getTextBounds(firstSectionOfCurrentPosition, 0, firstSectionOfCurrentPosition.length(), textBounds);
                // For paddingTop 0, sectionHeight 30 and a text height of 12, the baseline is 0 +
                // 30 - (15 - 6) = 21, which centers the text in the bar.
                c.drawText(firstSectionOfCurrentPosition, firstViewOfCurrentPosition.getPaddingLeft(),
                        parent.getPaddingTop() + sectionHeight - (sectionHeight / 2 - textBounds.height() / 2), textPaint);//这里是固定头的Header,注意textBounds字符串的开始和结束顺序必须和实际绘制的文字顺序一致不然不能够正确获得文字宽高
            }
            // restore runs only when save ran, so the save and restore calls stay paired.
            if (flag) {//当前处于压缩状态的话要回滚之前保存的画布
                c.restore();
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int adapterPos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();//当前这个childView在Adapter中的position
        if (sections != null && !sections.isEmpty() && (adapterPos <= sections.size() - 1) && (adapterPos > -1)) {
            //前两项不留Header空间，其余项在section变化时留出Header高度
            if (adapterPos != 0 && adapterPos != 1 && sections.get(adapterPos).getSection() != null && !sections.get(adapterPos).getSection().equals(sections.get(adapterPos - 1).getSection())) {
                outRect.set(0, sectionHeight, 0, 0);
            }
        }
    }
}
