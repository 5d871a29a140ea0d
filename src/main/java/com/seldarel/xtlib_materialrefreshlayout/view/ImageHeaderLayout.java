/*
 * Shows the pull-to-refresh header as two stacked 50dp images, one for the pull animation and one
 * for the refresh animation, both hidden at first. The refresh layout calls onPullStart,
 * onPulling, onPullRelease, onRefreshing and onPullReset as the gesture moves. These callbacks
 * swap which image is visible and scale and fade the whole header. Each start or stop helper pairs
 * a visibility change with starting or stopping its drawable, so an image is visible only between
 * its start and stop calls. Animations are copied in through the two setters, and the switch
 * height comes from setmHeadHeight.
 */
package com.seldarel.xtlib_materialrefreshlayout.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.seldarel.xtlib_materialrefreshlayout.util.DensityUtil;

public class ImageHeaderLayout extends FrameLayout {

    private Context context;

    private ImageView refreshView;
    private ImageView pullView;

    private AnimationDrawable refreshDrawable;
    private AnimationDrawable pullDrawable;
    private float headHeight;

    public ImageHeaderLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImageHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Both images share the center. refreshView is added last, so it draws above pullView if both
     * are visible.
     */
    private void initView(Context context) {
        this.context = context;

        pullView = new ImageView(context);
        LayoutParams pullViewParams = new LayoutParams(DensityUtil.dpToPx(context, 50.0F), DensityUtil.dpToPx(context, 50.0F));
        pullViewParams.gravity = Gravity.CENTER;
        pullView.setLayoutParams(pullViewParams);
        addView(pullView);

        refreshView = new ImageView(context);
        LayoutParams refreshParams = new LayoutParams(DensityUtil.dpToPx(context, 50.0F), DensityUtil.dpToPx(context, 50.0F));
        refreshParams.gravity = Gravity.CENTER;
        refreshView.setLayoutParams(refreshParams);
        addView(refreshView);
        pullView.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
    }

    public void onPullReset(MaterialRefreshLayout materialLayout) {
        stopPullAnimation();
        stopRefreshAnimation();
        ViewCompat.setScaleX(this, 0);
        ViewCompat.setScaleY(this, 0);
    }

    public void onPullStart(MaterialRefreshLayout materialLayout) {
        startPullAnimation();
        // A tiny nonzero scale leaves the header almost invisible at the start; onPulling then
        // grows it with the drag.
        ViewCompat.setScaleX(this, 0.001F);
        ViewCompat.setScaleY(this, 0.001F);
    }


    public void onPulling(MaterialRefreshLayout materialLayout, float fraction) {
        float progress = DensityUtil.computeProgress(1.0f, fraction);

        // Once the header's layout height exceeds headHeight, the pull animation is replaced by
        // the refresh animation. headHeight is 0 until setmHeadHeight is called, so until then any
        // positive height triggers the switch. getLayoutParams must be non-null here, so the
        // header needs layout params before pulling. The same progress value drives scale and
        // alpha.
        if (getLayoutParams().height > getmHeadHeight()) {
            stopPullAnimation();
            startRefreshAnimation();
        }
        ViewCompat.setScaleX(this, progress);
        ViewCompat.setScaleY(this, progress);
        ViewCompat.setAlpha(this, progress);

    }

    /**
     * Both animations stop and both images are hidden. The header keeps its current scale until
     * onPullReset or resetScale runs.
     */
    public void onPullRelease(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        stopRefreshAnimation();
        stopPullAnimation();

    }

    public void onRefreshing(MaterialRefreshLayout materialLayout) {
        stopPullAnimation();
        startRefreshAnimation();
    }

    public void stopRefreshAnimation() {
        refreshView.setVisibility(View.GONE);
        if (null != refreshDrawable) {
            refreshDrawable.stop();
        }
    }

    public void startRefreshAnimation() {
        refreshView.setVisibility(View.VISIBLE);
        if (null != refreshDrawable) {
            refreshDrawable.start();
        }
    }

    public void stopPullAnimation() {
        pullView.setVisibility(View.GONE);
        if (null != pullDrawable) {
            pullDrawable.stop();
        }
    }

    public void startPullAnimation() {
        pullView.setVisibility(View.VISIBLE);
        if (null != pullDrawable) {
            pullDrawable.start();
        }
    }

    /**
     * Unlike the footer, this copy is placed into refreshView at once. Null input leaves the
     * current drawable unchanged.
     */
    public void setAnimationDrawable(AnimationDrawable animationDrawable) {
        if (null != animationDrawable) {
            refreshDrawable = new AnimationDrawable();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                refreshDrawable.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
            }
            refreshView.setImageDrawable(refreshDrawable);
        }
    }

    public void resetScale() {
        ViewCompat.setScaleX(this, 1f);
        ViewCompat.setScaleY(this, 1f);
        ViewCompat.setAlpha(this, 1f);
    }

    public void setAnimationPullDrawable(AnimationDrawable animationDrawable) {
        if (null != animationDrawable) {
            pullDrawable = new AnimationDrawable();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                pullDrawable.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
            }
            pullView.setImageDrawable(pullDrawable);
        }
    }

    public float getmHeadHeight() {
        return headHeight;
    }

    public void setmHeadHeight(float headHeight) {
        this.headHeight = headHeight;
    }
}
