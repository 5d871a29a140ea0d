/*
 * Draws a filled wave along the bottom edge whose height follows the refresh phase. onPullReset
 * hides it, onRefreshBegin raises it to half the view height and onRefreshing raises it to the
 * full height. Each of these sets waveFraction and calls invalidate, and onDraw then rebuilds one
 * shared Path from the current size.
 */
package com.seldarel.xtlib_materialrefreshlayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 加载更多时底部的波浪背景：开始时从底边鼓起，刷新中保持，重置后消失。
 */
public class MaterialWaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * 波峰高度占视图高度的比例，0 表示不画
     */
    private float waveFraction = 0f;

    public MaterialWaveView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void onPullReset(MaterialRefreshLayout materialRefreshLayout) {
        waveFraction = 0f;
        invalidate();
    }

    public void onRefreshBegin(MaterialRefreshLayout materialRefreshLayout) {
        waveFraction = 0.5f;
        invalidate();
    }

    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        waveFraction = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero fraction skips drawing entirely, which is how onPullReset hides the wave.
        if (waveFraction <= 0f) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // With height 100 and waveFraction 0.5, top is 50. The sides sit at 75 and the control
        // point at 25, so the curve's middle reaches exactly 50.
        float top = height * (1f - waveFraction);
        // The Path field is reused for every frame, so it must be reset before each rebuild or old
        // segments would be drawn again.
        path.reset();
        path.moveTo(0, height);
        path.lineTo(0, height - (height - top) / 2f);
        path.quadTo(width / 2f, top - (height - top) / 2f, width, height - (height - top) / 2f);
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
