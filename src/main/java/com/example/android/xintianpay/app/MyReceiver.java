/*
 * Handles JPush broadcasts by action. Registration, connection changes and rich-push callbacks are
 * only logged. Custom messages are built into a JpushMessage and sent through MsgController, so
 * NotificationObserver posts a local notification. Received or opened notifications go to
 * processCustomMessage, which stores the message in the app data and then either reopens
 * MainActivity or forwards a payment result to PayCodeActivity. Every branch reads its values from
 * the intent extras under the JPush key names.
 */
package com.example.android.xintianpay.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.android.xintianpay.activity.MainActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_main.activity.PayCodeActivity;
import com.seldarel.xtlib_net.Bean.JpushMessage;
import com.seldarel.xtlib_net.Bean.XTRotationPayCode;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is caught and logged, including one from a missing extras bundle, so the receiver
        // never crashes.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle walks every extra to build the log line, so it runs on each broadcast
            // whatever the action is.
            LogUtils.debug("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged here, not stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.debug("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Custom messages go through MsgController, where NotificationObserver posts a
                // local notification whose tap reaches MyBroadCast.
                dealCustomMessage(context, bundle);
            } else if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the id extra is missing.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.debug("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // Received and opened notifications share one handler; a received notification is
                // only handled in the foreground, so the tap alone brings the app forward.
                if (!CommonUtils.isAppInBackground(context)) {
                    // This call runs only in the foreground, so inside processCustomMessage it
                    // takes the else branch.
                    processCustomMessage(context, bundle);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 用户点击打开了通知");
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.error("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                LogUtils.debug("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            LogUtils.error("[MyReceiver] onReceive failed: " + e);
        }

    }

    /**
     * app 内部分控制逻辑
     *
     * @param context
     * @param bundle
     */
    private void dealCustomMessage(Context context, Bundle bundle) {
        // The TITLE extra becomes the title and MESSAGE the content. The EXTRA string goes to
        // jsonData before title and content are set.
        String message = bundle.getString("cn.jpush.android.TITLE");
        String content = bundle.getString("cn.jpush.android.MESSAGE");
        String extrasJson = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.debug(" extras : " + extrasJson);
        JpushMessage jpushMessage = new JpushMessage();
        jpushMessage.jsonData(extrasJson);
        jpushMessage.setTitle(message);
        jpushMessage.setContent(content);
        //对 Message 进行响应处理
        MsgController.getInstance().sendMsg(context, jpushMessage);
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is printed by its known type: the notification id as an int, the connection
        // flag as a boolean, EXTRA expanded one JSON field at a time, and anything else as a
        // string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line and is logged instead.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.debug("This message has no Extra data", new Object[0]);
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    // For example, EXTRA {"a":"1","b":"2"} adds two lines,
                    // "key:cn.jpush.android.EXTRA, value: [a - 1]" and one for b. Invalid JSON
                    // adds no lines and logs an error.
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils.error("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * app push 通知处理
     *
     * @param context
     * @param bundle
     */
    private void processCustomMessage(Context context, Bundle bundle) {
      // Builds the message the same way as dealCustomMessage, then stores it in the app data in
      // every case, even when no screen is opened.
      String message = bundle.getString("cn.jpush.android.TITLE");
      String content = bundle.getString("cn.jpush.android.MESSAGE");
      String extrasJson = bundle.getString("cn.jpush.android.EXTRA");
      LogUtils.debug(" extras : " + extrasJson);
      JpushMessage jpushMessage = new JpushMessage();
      jpushMessage.jsonData(extrasJson);
      jpushMessage.setTitle(message);
      jpushMessage.setContent(content);
        XTAppManager.getInstance().getAppData().setJpushMessage(jpushMessage);
        // In the background, any message with a link type brings MainActivity to the front with
        // the push extras attached.
        if (CommonUtils.isAppInBackground(context)) {
            if (StringUtils.isNotEmpty(jpushMessage.getLink_type())) {
                BaseApplication.isNotifyClick = true;
                // Finishing the activities above MainActivity and then starting it with CLEAR_TOP
                // and NEW_TASK brings the existing MainActivity to the top; the original bundle is
                // copied onto the intent.
                XTAppManager.getInstance().getActivityStack().finishActivityToTop(MainActivity.class);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        else {
            // In the foreground only link type "3" is acted on, and only when PayCodeActivity is current;
            // its extras are cast to XTRotationPayCode. Messages with no link type are only
            // stored.
            if (StringUtils.isNotEmpty(jpushMessage.getLink_type())) {
                if (jpushMessage.getLink_type().equals("3")) {
                    if (XTAppManager.getInstance().getActivityStack().currentActivity() instanceof PayCodeActivity) {
                        PayCodeActivity payCodeActivity = (PayCodeActivity) XTAppManager.getInstance().getActivityStack().currentActivity();
                        if (payCodeActivity != null) {
                            payCodeActivity.navigateToResult((XTRotationPayCode) jpushMessage.getExtras());
                        }
                    }
                }
            }
        }
    }
}
