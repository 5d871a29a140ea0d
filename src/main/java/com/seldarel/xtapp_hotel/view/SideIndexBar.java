/*
 * Draws a vertical column of index labels, two fixed headings followed by A to Z and #, and turns
 * touches on it into index selections. onSizeChanged splits the height into equal rows and centers
 * them, and onDraw paints each label in its row. onTouchEvent maps the touch y to a row,
 * highlights it, shows its label in the optional hint view and notifies the listener. Lifting or
 * cancelling the touch clears the highlight and hides the hint.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 侧边栏字母组件
 */
public class SideIndexBar extends View {

    private final static String[] INDEX_LABELS = new String[]{"搜索", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * The row highlighted while touched; -1 means none.
     */
    private int selectedIndex = -1;
    private List<String> indexes;
    private int textSize;
    private int normalColor;
    private int selectedColor;
    private Paint normalPaint;
    private Paint selectedPaint;
    private int viewWidth, viewHeight;
    private float offsetY;
    private float itemHeight;
    private TextView hintView;
    private IndexChangeListener listener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        indexes = new ArrayList<>();
        indexes.addAll(Arrays.asList(INDEX_LABELS));

        TypedValue typedValue = new TypedValue();
        // Size and colors come from theme attributes, so the hosting theme must define all three.
        // Each is resolved to a resource id and then loaded.
        context.getTheme().resolveAttribute(R.attr.cpIndexBarTextSize, typedValue, true);
        textSize = context.getResources().getDimensionPixelSize(typedValue.resourceId);

        context.getTheme().resolveAttribute(R.attr.cpIndexBarNormalTextColor, typedValue, true);
        normalColor = context.getResources().getColor(typedValue.resourceId);

        context.getTheme().resolveAttribute(R.attr.cpIndexBarSelectedTextColor, typedValue, true);
        selectedColor = context.getResources().getColor(typedValue.resourceId);

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < indexes.size(); i++) {
            String index = indexes.get(i);
            Paint.FontMetrics fontMetrics = normalPaint.getFontMetrics();
            float textWidth = normalPaint.measureText(index);
            float x = (viewWidth - textWidth) / 2;
            // Puts the text baseline at the vertical center of row i: half the row height, plus
            // half the font height, minus the font's bottom metric. That position is then shifted
            // down by i rows and the centering offset.
            float y = itemHeight / 2 +
                    (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom +
                    +itemHeight * i + offsetY;
            canvas.drawText(index, x, y, i == selectedIndex ? selectedPaint : normalPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        // Row height uses integer division, and the leftover pixels are split above and below.
        // With a height of 600 and 29 labels, each row is 20 px and offsetY is (600 - 580) / 2 =
        // 10. Taking the max of the new and old height keeps the larger one when the view shrinks.
        viewHeight = Math.max(h, oldh);
        itemHeight = viewHeight / indexes.size();
        offsetY = (viewHeight - itemHeight * indexes.size()) / 2f;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called for every touch event, including each move.
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                int itemCount = indexes.size();
                // Touch y is mapped to a row and clamped to the list. For example, y 215 gives
                // (215 - 10) / 20 = 10, the letter I, and touches above or below the column land
                // on the first or last row.
                int curIndex = (int) ((y - offsetY) / itemHeight);
                if (curIndex < 0) {
                    curIndex = 0;
                } else if (curIndex >= itemCount) {
                    curIndex = itemCount - 1;
                }
                // The selection changes only when a listener is set and the row differs from the
                // current one, so dragging within one row notifies only once.
                if (listener != null && curIndex >= 0 && curIndex < itemCount && curIndex != selectedIndex) {
                    selectedIndex = curIndex;
                    if (hintView != null) {
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setText(indexes.get(curIndex));
                    }
                    listener.onIndexSelected(indexes.get(curIndex), curIndex);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                invalidate();
                break;
        }
        // Always consuming the event keeps the following move and up events coming to this view.
        return true;
    }

    /**
     * 设置提示view
     */
    public SideIndexBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    /**
     * 设置监听器
     */
    public SideIndexBar setListener(IndexChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 索引项改变监听器
     */
    public interface IndexChangeListener {

        /**
         * 某条索引被选中
         */
        void onIndexSelected(String index, int position);
    }
}
