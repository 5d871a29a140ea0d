/*
 * Animates a PointF along a quadratic Bézier curve. evaluate maps an animator's fraction through
 * the control point fixed at construction. Every call returns the same tmpPoint object, so a
 * caller that keeps a point past the next evaluation must copy it.
 */
package com.seldarel.xtapp_refueling.View;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    PointF tmpPoint = new PointF();
    PointF controlPoint;

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        return computePoint((fraction), startValue, endValue);
    }

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    public PointF computePoint(float t, PointF startPointF, PointF endPointF) {
        return quadraticBezier(startPointF, endPointF, controlPoint, t);
    }

    /**
     * 贝塞尔公式，计算动画位置
     *
     * @param start   起始点
     * @param end     结束点
     * @param control 带入的点
     * @param t       [0,1]中的关联关系
     * @return 点
     */
    private PointF quadraticBezier(PointF start, PointF end, PointF control, float t) {
        PointF resultPointF = this.tmpPoint;
        float _t = 1 - t;
        float _t2 = _t * _t;
        float t2 = t * t;
        // At t = 0.5 the weights are 0.25, 0.5 and 0.25. With start (0,0), control (100,0) and end
        // (100,100), the result is (75,25).
        float t2_ = 2 * t * _t;
        resultPointF.x = _t2 * start.x + t2_ * control.x + t2 * end.x;
        resultPointF.y = _t2 * start.y + t2_ * control.y + t2 * end.y;

        return resultPointF;
    }

}
