/*
 * Shows a still image over the camera preview after a capture, plays an animation chosen by the
 * caller, then hides the view and reports the capture. The model and listener are plain fields
 * filled by the two setters. Both must be set before playAnimation runs, or the end callback skips
 * the report without any sign.
 */
package com.seldarel.xtlib_base.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 拍完后盖在预览上的定格画面：播放一段动画后隐藏，并把这次拍摄交给 CaptureListener.onMediaCaptured
 */
public class DLTempImageView extends ImageView {

    private DLCameraModel cameraModel;
    private DLCameraContainer.CaptureListener listener;

    public DLTempImageView(Context context) {
        super(context);
    }

    public DLTempImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraModel(DLCameraModel cameraModel) {
        this.cameraModel = cameraModel;
    }

    public void setListener(DLCameraContainer.CaptureListener listener) {
        this.listener = listener;
    }

    public void playAnimation(int animRes) {
        // The view is made visible before the animation starts, because the previous run left it
        // GONE.
        setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                // Both fields are read when the animation ends, not when it starts, so a setter
                // called during the animation still counts.
                if (listener != null && cameraModel != null) {
                    listener.onMediaCaptured(cameraModel);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }
}
