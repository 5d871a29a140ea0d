/*
 * Singleton observer that turns each pushed JpushMessage into a local notification. handle first
 * lets the base class pass the message to any MsgListener. Then, if the context from _handle is
 * still alive, it builds and posts the notification. Tapping the notification sends a broadcast
 * carrying the message to MyBroadCast, and the tap also dismisses it.
 */
package com.example.android.xintianpay.app;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.example.android.xintianpay.R;
import com.seldarel.xtlib_net.Bean.JpushMessage;

public class NotificationObserver extends BaseObserver<JpushMessage> {

    /**
     * Holds the singleton; it is volatile for the double-checked init in getInstance.
     */
    private static volatile NotificationObserver mLogoutObserver;



    private NotificationObserver() {

    }

    /**
     * Fixed id shared by all notifications. With the title as the tag, a new message with the same
     * title replaces the one on screen, while messages with different titles stack.
     */
    private static final int _id = 213144234;

    public static NotificationObserver getInstance() {

        if (mLogoutObserver == null) {

            synchronized (NotificationObserver.class) {
                if (mLogoutObserver == null)
                    mLogoutObserver = new NotificationObserver();
            }

        }

        return mLogoutObserver;

    }

    @Override
    public void handle(final JpushMessage message) {
        super.handle(message);
        try {
            // Returns quietly if the context has been collected; any failure while building or
            // posting is printed and swallowed.
            if (!isContextAlive()) {
                return;
            }
            showNotification(getContext(), _id, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void showNotification(Context context, int id, JpushMessage message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(message.getTitle()).setContentText(message.getContent())
                .setSmallIcon(R.drawable.logo);
        mBuilder.setOngoing(false);
        mBuilder.setPriority(Notification.PRIORITY_MAX);          //设置该通知优先级
        Intent mintent = new Intent(context, MyBroadCast.class);
        mintent.putExtra("JpushMessage", message);
        // The uptime-based request code makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT
        // does not overwrite the extras of an earlier notification's intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) SystemClock.uptimeMillis(), mintent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);                           //设置这个标志当用户单击面板就可以让通知将自动取消
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);          //使用系统默认提示音
        if (notificationManager != null) {
            notificationManager.notify(message.getTitle(), id, mBuilder.build());
        }
    }

}
