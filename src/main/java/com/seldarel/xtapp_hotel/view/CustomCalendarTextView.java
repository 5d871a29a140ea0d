/*
 * Text view for calendar cells that can paint a filled circle in the g_color_golden_start color
 * behind its text, depending on the back type the caller sets.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.seldarel.xtapp_hotel.R;

public class CustomCalendarTextView extends AppCompatTextView {

    private Paint paint;
    private int backType;

    public CustomCalendarTextView(Context context) {
        super(context);
    }

    public CustomCalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.g_color_golden_start));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // back type 1002 draws a filled circle behind the text
        if (backType == 1002) {
            // The circle is centred in the view with a radius of half the height, using integer
            // division; a 40x30 view gets centre (20,15) and radius 15. It is drawn before
            // super.onDraw so the text lands on top of it.
            canvas.drawCircle(width / 2, height / 2, height / 2, paint);
        }
        super.onDraw(canvas);
    }

    public void setBackType(int type) {
        this.backType = type;
    }
}
