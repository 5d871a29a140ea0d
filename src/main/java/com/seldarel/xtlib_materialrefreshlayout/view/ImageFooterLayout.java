/*
 * Draws the load-more footer: a wave view fills the layout, with a 50dp looping image centered
 * over it. Child views are built only in onAttachedToWindow. A wave color or animation set before
 * then is kept in fields and applied at attach time, and the callbacks null-check the views. The
 * refresh layout drives the footer through onPullReset, onRefreshBegin and onRefreshing, which
 * pass the event to the wave view and then hide, show or run the image animation.
 */
package com.seldarel.xtlib_materialrefreshlayout.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.seldarel.xtlib_materialrefreshlayout.util.DensityUtil;

/**
 * 类  名：ImageFooterLayout
 * 类描述：底部视图
 */
public class ImageFooterLayout extends FrameLayout {
    private AnimationDrawable loadingDrawable;
    private ImageView imageView;
    private MaterialWaveView waveView;
    private int waveColor;

    public ImageFooterLayout(Context context) {
        this(context, null);
    }

    public ImageFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFooterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    /**
     * Edit mode skips setup so layout previews do not fail. setClipToPadding(false) lets children
     * draw into the padding area. setWillNotDraw(false) keeps drawing enabled for this
     * FrameLayout.
     */
    protected void initView(AttributeSet attrs, int defStyle) {
        if (isInEditMode()) {
            return;
        }
        setClipToPadding(false);
        setWillNotDraw(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        waveView = new MaterialWaveView(getContext());
        waveView.setColor(waveColor);
        LayoutParams waveParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        waveParams.gravity = Gravity.CENTER;
        waveView.setLayoutParams(waveParams);
        addView(waveView);

        // The image view is added after the wave view, so it is drawn on top of the wave.
        imageView = new ImageView(getContext());
        // Only a drawable passed to setAnimationDrawable before attach is shown here; one set
        // later is not placed in an image view until the next attach. The restart is posted so it
        // runs after layout. Stopping first makes start begin again, because
        // AnimationDrawable.start does nothing while the animation is already running.
        if (null != loadingDrawable) {
            imageView.setImageDrawable(loadingDrawable);
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    stopAnimation();
                    startAnimation();
                }
            });
        }
        LayoutParams imageParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 50.0F), DensityUtil.dpToPx(getContext(), 50.0F));
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);
        addView(imageView);
    }

    public void onPullReset(MaterialRefreshLayout materialRefreshLayout) {
        if (null != waveView) {
            waveView.onPullReset(materialRefreshLayout);
        }
        stopAnimation();
        // Scale 0 hides the image while it keeps its place in the layout, ready for onRefreshBegin
        // to scale it back to 1.
        if (null != imageView) {
            ViewCompat.setTranslationY(imageView, 0);
            ViewCompat.setScaleX(imageView, 0);
            ViewCompat.setScaleY(imageView, 0);
        }
    }

    public void onRefreshBegin(MaterialRefreshLayout materialRefreshLayout) {
        if (null != waveView) {
            waveView.onRefreshBegin(materialRefreshLayout);
        }
        startAnimation();
        if (null != imageView) {
            ViewCompat.setScaleX(imageView, 1f);
            ViewCompat.setScaleY(imageView, 1f);
        }
    }

    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        if (null != waveView) {
            waveView.onRefreshing(materialRefreshLayout);
        }
        startAnimation();
    }


    public void setWaveColor(int rgb) {
        this.waveColor = rgb;
        if (null != waveView) {
            waveView.setColor(this.waveColor);
        }
    }

    public void stopAnimation() {
        if (null != loadingDrawable) {
            loadingDrawable.stop();
        }
    }

    public void startAnimation() {
        if (null != loadingDrawable) {
            loadingDrawable.start();
        }
    }


    /**
     * Copies the frames and durations into a new AnimationDrawable owned by this footer. A null
     * argument is ignored and keeps the previous drawable.
     */
    public void setAnimationDrawable(AnimationDrawable loadingDrawable) {
        if (null != loadingDrawable) {
            this.loadingDrawable = new AnimationDrawable();
            for (int i = 0; i < loadingDrawable.getNumberOfFrames(); i++) {
                this.loadingDrawable.addFrame(loadingDrawable.getFrame(i), loadingDrawable.getDuration(i));
            }
        }
    }
}
