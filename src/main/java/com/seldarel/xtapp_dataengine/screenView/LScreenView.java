/*
 * Lays out a list of text items as rounded, bordered tags that flow left to right and wrap into
 * rows, and lets a tap select one of them. setList stores the list and asks for a redraw. draw
 * measures each item's text, places it at the shared currentX/currentY cursor, stores its integer
 * bounds on the item, paints it, and then writes the total height into the layout params.
 * onTouchEvent treats a short press as a tap, finds the item whose stored bounds contain the
 * point, checks it and unchecks the others, redraws and notifies the listener. Hit testing depends
 * on bounds written by an earlier draw pass.
 */
package com.seldarel.xtapp_dataengine.screenView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.text.TextUtils;

import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

/**
 * 筛选view
 */

public class LScreenView extends View {

    private Context context;
    private ItemSelectListener listener;
    private List<LScreenItemModel> items;
    private Paint borderPaint;
    private Paint textPaint;
    /**
     * Layout cursor shared by draw and computeItemBounds: the bounds of each new item start at
     * this point, and draw resets it to zero at the start of every pass.
     */
    float currentX = 0;
    float horizontalPadding = 0;
    float verticalPadding = 0;
    /**
     * verticalPadding is still 0 when this initialiser runs, so this starts at 0; draw overwrites
     * it in any case.
     */
    float currentY = verticalPadding / 2;
    /**
     * Position of the last ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
     */
    int downY, downX;

    public LScreenView(Context context) {
        super(context);
        this.context = context;
        // initDimensions must run before the first draw, because computeItemBounds and drawItem
        // read both paddings in pixels.
        initLayout();
        initDimensions();
    }

    public LScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
        initDimensions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps it at 75 px, and UNSPECIFIED falls back to 75
     * px; for example, AT_MOST 600 gives 75. The real height is pushed later by draw through the
     * layout params.
     */
    private int measureHeight(int measureSpec) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int result;
        switch (specMode) {
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                result = Math.min(75, specSize);
                break;
            }
            case MeasureSpec.UNSPECIFIED:
            default: {
                result = 75;
            }
        }
        return result;
    }

    /**
     * Uses the same rules as measureHeight: exact size, or at most 75 px, or 75 px when
     * unspecified.
     */
    private int measureWidth(int measureSpec) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int result;
        switch (specMode) {
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                result = Math.min(75, specSize);
                break;
            }
            case MeasureSpec.UNSPECIFIED:
            default: {
                result = 75;
            }
        }
        return result;
    }

    private void initDimensions() {
        // Converted to pixels once; for example, at 3 px per dp this gives 45 px horizontally and
        // 30 px vertically.
        horizontalPadding = DensityUtils.dp2px(context, 15f);
        verticalPadding = DensityUtils.dp2px(context, 10f);
    }

    private void initLayout() {
    }

    public List<LScreenItemModel> getList() {
        return items;
    }

    /**
     * Keeps the caller's list by reference; the redraw lays the items out and stores the rects
     * that findItemAt needs.
     */
    public void setList(List<LScreenItemModel> items) {
        this.items = items;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The paints are created on the first draw; textPaint must exist before computeItemBounds
        // measures any text.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(1);
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(DensityUtils.spToPx(context, 14f));
        }

        RectF currentRect = new RectF();
        // Rows wrap against the full canvas width, with no side margin.
        float maxWidth = canvas.getWidth();
        currentX = 0;
        currentY = 0;
        // With a null list nothing is drawn and the layout height is left unchanged.
        if (items == null) return;
        for (int index = 0; index < items.size(); index++) {
            LScreenItemModel currentItem = items.get(index);
            if (currentItem == null) {
                continue;
            }

            // The next item is looked at only to decide whether the row wraps after the current
            // item.
            LScreenItemModel nextItem = null;
            if (index < items.size() - 1) {
                nextItem = items.get(index + 1);
            }
            // The bounds are taken at the cursor before it moves, so this item's left and top are
            // the current cursor.
            currentRect = computeItemBounds(currentRect, currentItem.getName());
            float currentItemWidth = currentRect.right - currentRect.left;
            float currentItemHeight = currentRect.bottom - currentRect.top;
            float nextItemWidth = 0;
            if (nextItem != null) {
                RectF nextRect = new RectF();
                nextRect = computeItemBounds(nextRect, nextItem.getName());
                nextItemWidth = nextRect.right - nextRect.left;
            }

            // wrap to the next row when the following item would not fit
            currentX += currentItemWidth + horizontalPadding / 2;
            // A missing next item counts as width 0. Example: maxWidth 1080, currentX 900 after
            // moving, next width 200 gives 1100 > 1080, so x returns to 0 and y grows by the item
            // height plus one verticalPadding.
            if ((currentX + nextItemWidth) > maxWidth) {
                currentX = 0;
                currentY = currentY + verticalPadding / 2 + currentItemHeight + verticalPadding / 2;
            }

            // This integer copy is what findItemAt tests touches against.
            Rect rect = new Rect();
            rect.left = (int) currentRect.left;
            rect.top = (int) currentRect.top;
            rect.bottom = (int) currentRect.bottom;
            rect.right = (int) currentRect.right;
            currentItem.setRect(rect);

            drawItem(canvas, currentItem, currentRect);
        }

        // Height is the top of the last row plus the last item's height plus twice
        // verticalPadding; for example, 150 + 85 + 60 = 295.
        int requiredHeight = (int) (currentY + verticalPadding * 2 + (currentRect.bottom - currentRect.top));
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = requiredHeight;

        setLayoutParams(params);
    }

    /**
     * Reuses the same rect and returns it. Width is the text width plus 2 × horizontalPadding, and
     * height is the text height plus 1.5 × verticalPadding; for text 100×40 with paddings 45 and
     * 30, that gives 190×85. An empty name leaves only the padding.
     */
    private RectF computeItemBounds(RectF rect, String item) {
        int w = 0, h = 0;
        if (StringUtils.isNotEmpty(item)) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(item, 0, item.length(), bounds);
            w = bounds.width();
            h = bounds.height();
            LogUtils.log("w=" + w + "  h=" + h);
        }
        rect.left = currentX;
        rect.top = currentY;
        rect.right = (rect.left) + w + (horizontalPadding * 2);
        rect.bottom = (rect.top) + h + verticalPadding + verticalPadding / 2;
        return rect;
    }

    /**
     * The border and text colours follow isCheck. The text starts horizontalPadding in from the
     * left, with its baseline verticalPadding above the bottom.
     */
    private void drawItem(Canvas canvas, LScreenItemModel item, RectF rect) {
        // selected items are drawn in the highlight color
        if (item.isCheck()) {
            borderPaint.setColor(0xFFB09B86);
            textPaint.setColor(0xFFB09B86);
        } else {
            borderPaint.setColor(0xFFA2A2A2);
            textPaint.setColor(0xFFA2A2A2);
        }
        canvas.drawRoundRect(rect, 5, 5, borderPaint);
        if (StringUtils.isNotEmpty(item.getName())) {
            canvas.drawText(item.getName(), rect.left + horizontalPadding, rect.bottom - verticalPadding, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = 0, y = 0;
        y = (int) event.getY();
        x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Movement larger than the touch slop on either axis is taken as a drag, and no
                // selection happens.
                int dX = x - downX;
                int dY = y - downY;
                int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                if ((dX > 0 ? dX : (-1 * dX)) > touchSlop ||
                        (dY > 0 ? dY : (-1 * dY)) > touchSlop) {
                    break;
                }

                LScreenItemModel item = findItemAt(x, y);
                if (item != null) {
                    // Items whose name equals the tapped one keep their state, so duplicate names
                    // can stay checked together.
                    item.setCheck(true);
                    for (int index = 0; index < items.size(); index++) {
                        LScreenItemModel model = items.get(index);
                        if (model != null && !TextUtils.equals(model.getName(), item.getName())) {
                            model.setCheck(false);
                        }
                    }
                    invalidate();
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
                break;
        }
        // Consumes every event so that the view still receives ACTION_UP after ACTION_DOWN.
        return true;
    }

    /**
     * Returns the first item in list order whose stored rect contains the point, edges included;
     * items that have never been drawn have no rect and are skipped.
     */
    private LScreenItemModel findItemAt(int x, int y) {
        if (items == null) return null;
        for (int index = 0; index < items.size(); index++) {
            LScreenItemModel item = items.get(index);
            if (item != null && item.getRect() != null) {
                if (item.getRect().left <= x && item.getRect().right >= x) {
                    if (item.getRect().top <= y && item.getRect().bottom >= y) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public interface ItemSelectListener {
        void onItemSelected(LScreenItemModel item);
    }

    public ItemSelectListener getListener() {
        return listener;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
