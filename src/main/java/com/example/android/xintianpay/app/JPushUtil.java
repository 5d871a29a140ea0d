/*
 * Static helpers for push handling: showing a toast and checking for a network connection.
 */
package com.example.android.xintianpay.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.seldarel.xtlib_utils.utils.BackgroundTask;

public class JPushUtil {

    /****
     * 显示toast
     *
     * @param toast
     */
    public static void showToast(final String toast, final Context context) {
        // The toast is made in postTask; preTask and doinBack are empty, so the task only exists
        // to run that step.
        new BackgroundTask() {
            @Override
            public void preTask() {

            }

            @Override
            public void doinBack() {

            }

            @Override
            public void postTask() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /****
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and the lack of an active network both give false.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();

    }

}
