/*
 * Draws a bordered white box with a black dot centred in it, and one flag switches the dot's size.
 * The three paints are built once in the constructor. onMeasure works out the radius limits from
 * the measured size. setExpanded stores the flag and invalidates, so onDraw picks the radius from
 * it.
 */
package com.seldarel.xtapp_login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LPasswordFrameView extends View {


    private int minRadius;
    private int maxRadius;
    private int currentRadius;

    private boolean expanded;

    private Paint borderPaint = new Paint();
    private Paint backgroundPaint;
    private Paint circlePaint;

    private int viewWidth;
    private int viewHeight;


    public LPasswordFrameView(Context context) {
        this(context, null);
    }

    public LPasswordFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All paint setup happens here, so onDraw allocates nothing per frame. The border is a
     * one-pixel grey stroke, and the background and dot are fills.
     */
    public LPasswordFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#999999"));
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.BLACK);
        circlePaint.setStyle(Paint.Style.FILL);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        minRadius = 0;
        // The expanded radius is a tenth of the larger side, using integer division: a 400 by 90
        // view gives 40, and a 95 by 30 view gives 9.
        maxRadius = viewHeight > viewWidth ? viewHeight / 10 : viewWidth / 10;
        currentRadius = minRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is worked out from the flag on every draw, so the value reset in onMeasure
        // lasts only until the next frame.
        if (expanded) {
            currentRadius = maxRadius;
        } else {
            currentRadius = minRadius;
        }
        // The fill is drawn before the stroke so the border stays on top; the dot's centre uses
        // integer halves of the size.
        canvas.drawRect(0, 0, viewWidth, viewHeight, backgroundPaint);
        canvas.drawRect(0, 0, viewWidth, viewHeight, borderPaint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, currentRadius, circlePaint);
    }

    private void applyExpanded(boolean expanded) {
        this.expanded = expanded;
        invalidate();
    }

    public void setExpanded(boolean expanded) {
        applyExpanded(expanded);
    }
}
