/*
 * Draws a horizontal track with one or two round thumbs and maps touch positions to float values
 * between rsb_min and rsb_max. Values come from setValue and setRangeValue or from dragging. Every
 * change goes through changed, which redraws and sends the current pair to the listener, flagged
 * as from the user or from code. xOf and valueOf convert between values and x positions, and
 * touchingLeft holds the dragged thumb from ACTION_DOWN until the gesture ends.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seldarel.xtapp_hotel.R;

/**
 * A seek bar with one thumb (mode single) or two (mode range) over rsb_min..rsb_max. The line
 * between the thumbs, or up to the single thumb, is drawn in the progress colour.
 */
public class RangeSeekBar extends View {

    /**
     * onRangeChanged follows every value change; a start and stop pair brackets each drag and
     * names the thumb held.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    private static final int MODE_SINGLE = 1;

    private float minValue;
    private float maxValue;
    private boolean single;
    private float leftValue;
    private float rightValue;
    private int defaultColor = Color.LTGRAY;
    private int progressColor = Color.rgb(0xE0, 0xB0, 0x60);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineWidth;
    /**
     * Null when no drag is in progress; true while the left or single thumb is held, false for the
     * right one.
     */
    private Boolean touchingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thumb radius and line width are fixed at 10 and 3 dp, converted to pixels here.
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        lineWidth = 3 * density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        minValue = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        maxValue = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        single = a.getInt(R.styleable.RangeSeekBar_rsb_mode, MODE_SINGLE) == MODE_SINGLE;
        a.recycle();
        leftValue = minValue;
        rightValue = maxValue;
        thumbPaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The single thumb's value (the left thumb in range mode).
     */
    public void setValue(float value) {
        leftValue = clamp(value);
        // Pushes the right thumb up so the pair never ends out of order: left 70 with right 50
        // moves right to 70.
        if (!single && leftValue > rightValue) {
            rightValue = leftValue;
        }
        changed(false);
    }

    public void setRangeValue(float min, float max) {
        // Either argument order works: (80, 20) gives left 20 and right 80, each clamped to the
        // scale.
        leftValue = clamp(Math.min(min, max));
        rightValue = clamp(Math.max(min, max));
        changed(false);
    }

    public void setLineColor(int defaultColor, int progressColor) {
        this.defaultColor = defaultColor;
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for one thumb diameter plus vertical padding and two spare pixels; the width
        // comes from the parent's spec.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // In single mode the progress runs from the scale minimum to the thumb, in range mode
        // between the thumbs.
        float start = xOf(single ? minValue : leftValue);
        float end = xOf(single ? leftValue : rightValue);
        linePaint.setColor(defaultColor);
        canvas.drawLine(left(), y, right(), y, linePaint);
        linePaint.setColor(progressColor);
        canvas.drawLine(start, y, end, y, linePaint);
        drawThumb(canvas, xOf(leftValue), y);
        if (!single) {
            drawThumb(canvas, xOf(rightValue), y);
        }
    }

    private void drawThumb(Canvas canvas, float x, float y) {
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(progressColor);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearer thumb: with left 20 and right 80, a touch at 45 is 25 from left
                // and 35 from right, so left moves. With both thumbs on one value, touches at or
                // below it take the left thumb and touches above it take the right, so the pair
                // can be pulled apart either way.
                touchingLeft = single || (leftValue == rightValue ? value <= leftValue
                        : Math.abs(value - leftValue) <= Math.abs(value - rightValue));
                // Keeps a scrolling parent from taking over the gesture once a drag starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchingLeft);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchingLeft != null) {
                    move(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingLeft != null) {
                    // The release point is applied before the stop callback, and touchingLeft is
                    // cleared afterwards so the next gesture chooses its thumb again.
                    move(value);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, touchingLeft);
                    }
                }
                touchingLeft = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        if (touchingLeft) {
            // A thumb stops where it meets the other, so left never passes right; in single mode
            // only the clamp in valueOf applies.
            leftValue = single ? value : Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        changed(true);
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            // In single mode both reported values are the single thumb's value.
            listener.onRangeChanged(this, leftValue, single ? leftValue : rightValue, fromUser);
        }
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        float range = maxValue - minValue;
        // Linear map: with scale 0..100, left() 20 and right() 220, value 25 gives 20 + 0.25 * 200
        // = 70. An empty scale puts every value at the left end.
        return left() + (range == 0 ? 0 : (value - minValue) / range * (right() - left()));
    }

    private float valueOf(float x) {
        float width = right() - left();
        // Inverse of xOf, clamped: with the same numbers, x 120 gives fraction 0.5 and value 50.
        // Before layout the width is not positive, so every touch reads as the minimum.
        float fraction = width <= 0 ? 0 : (x - left()) / width;
        return clamp(minValue + fraction * (maxValue - minValue));
    }
}
