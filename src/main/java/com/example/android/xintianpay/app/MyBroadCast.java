/*
 * Receives taps on notifications built by NotificationObserver. It stores the attached
 * JpushMessage in the app data, marks the tap through BaseApplication.isNotifyClick and brings
 * MainActivity to the front.
 */
package com.example.android.xintianpay.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.android.xintianpay.activity.MainActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_net.Bean.JpushMessage;

public class MyBroadCast extends BroadcastReceiver {
    public MyBroadCast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JpushMessage message = (JpushMessage) intent
                .getSerializableExtra("JpushMessage");
        BaseApplication.isNotifyClick = true;
        XTAppManager.getInstance().getAppData().setJpushMessage(message);
        XTAppManager.getInstance().getActivityStack().finishActivityToTop(MainActivity.class);
        Intent intent2 = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TOP reuses an
        // existing MainActivity and removes anything above it.
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
    }
}
