/*
 * Shows short toasts with the application context. From the main thread the toast is shown
 * directly; from any other thread it is posted to a main-looper handler. A null context, or a null
 * or empty message, shows nothing.
 */
package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.seldarel.xtlib_utils.app.AppHolder;

/**
 * Short toasts, shown on the main thread whatever thread asks. The forms without a Context use the
 * Application held by AppHolder.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence message) {
        show(AppHolder.getInstance().getApplication(), message);
    }

    public static void show(int resId) {
        Context context = AppHolder.getInstance().getApplication();
        if (context != null) {
            show(context, context.getText(resId));
        }
    }

    public static void show(Context context, final CharSequence message) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
        } else {
            // The message is captured as given, so a mutable CharSequence changed before the post
            // runs shows its later text.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
