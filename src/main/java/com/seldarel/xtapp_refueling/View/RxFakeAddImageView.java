/*
 * An image view whose position follows a PointF. setMPointF and setmPointF behave the same: each
 * moves the view to the point's x and y with setX/setY and stores the point, which getmPointF
 * returns.
 */
package com.seldarel.xtapp_refueling.View;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

public class RxFakeAddImageView extends android.support.v7.widget.AppCompatImageView {

    private PointF mPointF;

    public RxFakeAddImageView(Context context) {
        super(context);
    }

    public RxFakeAddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxFakeAddImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMPointF(PointF mPointF) {
        // A null point throws NullPointerException here, before the field is changed.
        this.setX(mPointF.x);
        this.setY(mPointF.y);
        this.mPointF = mPointF;
    }


    public PointF getmPointF() {
        return mPointF;
    }

    public void setmPointF(PointF mPointF) {
        this.setX(mPointF.x);
        this.setY(mPointF.y);
        this.mPointF = mPointF;
    }
}
