/*
 * Process-wide singleton that holds at most one loading dialog. The show methods return the dialog
 * already showing, or build a new AlertDialog with a looping frame animation, an optional
 * background bitmap and optional text. dismissLoading closes the dialog and drops the reference.
 * The animation is built once, from the first Context given, and reused by every later dialog. A
 * background set with setBackground applies only to dialogs created afterwards.
 */
package com.seldarel.xtlib_base.loading;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.base.XTActivityStack;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LoadingDialog {
    private Dialog dialog;
    private AnimationDrawable animation = null;
    private Bitmap background = null;

    /**
     * volatile makes the double-checked locking in getInstance safe, because other threads see
     * either null or a fully constructed instance.
     */
    private static volatile LoadingDialog instance;

    protected static LoadingDialog createInstance() {
        return new LoadingDialog();
    }

    public static LoadingDialog getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    /**
     * Seven frames at 100 ms each give a 700 ms cycle that repeats because one-shot is off.
     */
    private void buildAnimation(Context ctx) {
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.loading_1), 100);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.loading_2), 100);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.loading_3), 100);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.loading_4), 100);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.loading_5), 100);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.loading_6), 100);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.loading_7), 100);
        animation.setOneShot(false);
        setAnimation(animation);
    }

    public Dialog showLoading(Context ctx) {
        return showLoadingWithText(ctx, "");
    }

    public Dialog showLoadingOnCurrent() {
        // Shows the dialog over the current activity taken from the activity stack.
        return showLoadingWithText(XTActivityStack.getInstance().currentActivity(), "");
    }

    public Dialog showLoadingWithText(Context ctx, String text) {
        // While a dialog is showing, the call returns it unchanged and ignores the text. For
        // example, showLoadingWithText(ctx, "Saving") made during an earlier load does not show
        // "Saving".
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }
        if (animation == null) {
            buildAnimation(ctx);
        }
        // createDialog returns null on failure, which leaves the field null, so the next call
        // tries again.
        dialog = createDialog(ctx, text, animation);
        return dialog;
    }

    public void dismissLoading() {
        // A dialog that was closed some other way is not showing, so its reference stays until the
        // next show replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // Consumes the first back key press so the dialog cannot be dismissed with it
    private static DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Both the down and up events of a single press have repeat count 0, so the whole
            // press is consumed. Repeats from holding the key return false and get default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * The dialog is shown before the window is changed, because AlertDialog installs its own
     * layout during the first show. The setContentView below then replaces that layout.
     */
    private AlertDialog createDialog(Context context, String text, final AnimationDrawable animation) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(keyListener);
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // One third of the screen width: for example, a screen 1080 px wide gives a dialog
                // 360 px wide.
                lp.width = ScreenUtils.getScreenWidth(XTBaseEngine.app()) / 3;
                window.setAttributes(lp);
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.MyLoadDialog);
                // A ColorDrawable with the default color is transparent, so only the inflated
                // layout is visible.
                window.setBackgroundDrawable(new ColorDrawable());
                View view = window.getLayoutInflater().inflate(R.layout.fragment_loading, null);
                window.setContentView(view);

                ImageView bgIv = (ImageView) view.findViewById(R.id.iv_background);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                TextView textView = (TextView) window.findViewById(R.id.loading_text);

                if (background != null) {
                    bgIv.setImageBitmap(background);
                }

                if (animation != null) {
                    iv.setBackground(animation);
                    // The restart is posted so it runs after the view is attached. stop comes
                    // first because start does nothing while the drawable, which is shared with
                    // earlier dialogs, is still running.
                    bgIv.post(new Runnable() {
                        @Override
                        public void run() {
                            animation.stop();
                            animation.start();
                        }
                    });
                }
                if (StringUtils.isNotEmpty(text)) {
                    textView.setText(text);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
            return dialog;
        } catch (Exception e) {
            // Any failure is printed and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    public void setAnimation(AnimationDrawable animation) {
        this.animation = animation;
    }

    /**
     * Only dialogs created after this call use the new background. A null value keeps the layout's
     * own image.
     */
    public void setBackground(Bitmap background) {
        this.background = background;
    }
}
