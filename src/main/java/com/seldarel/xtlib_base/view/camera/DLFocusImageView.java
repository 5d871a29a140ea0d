/*
 * Shows a focus frame centred on a touch point. startFocus places it there and plays a short
 * shrink animation. Then onFocusSuccess or onFocusFailed swaps the image and schedules hideTask to
 * hide the frame after HIDE_DELAY, so startFocus should come first and a result method afterwards.
 */
package com.seldarel.xtlib_base.view.camera;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.seldarel.xtlib_base.R;

/**
 * 点击对焦时的对焦框：出现在触点，对焦成功或失败时换图，一秒后消失
 */
public class DLFocusImageView extends ImageView {

    private static final long HIDE_DELAY = 1000;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public DLFocusImageView(Context context) {
        super(context);
    }

    public DLFocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startFocus(Point point) {
        // Cancels any pending hide, so an earlier timer cannot hide the new frame too soon.
        removeCallbacks(hideTask);
        // The fixed layout size is used first, because getWidth() stays 0 until the view has been
        // laid out.
        int width = getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : getWidth();
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : getHeight();
        // Centres the frame on the touch: a 120-pixel frame touched at (500, 800) is placed at
        // (440, 740).
        setX(point.x - width / 2f);
        setY(point.y - height / 2f);
        setImageResource(R.drawable.base_focus_focusing);
        setVisibility(View.VISIBLE);
        // Starts 30 percent larger and shrinks to normal size over 300 ms.
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    public void onFocusSuccess() {
        setImageResource(R.drawable.base_focus_success);
        // Restarts the hide timer, so the frame stays up a full HIDE_DELAY after the latest
        // result.
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY);
    }

    public void onFocusFailed() {
        setImageResource(R.drawable.base_focus_failed);
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY);
    }
}
