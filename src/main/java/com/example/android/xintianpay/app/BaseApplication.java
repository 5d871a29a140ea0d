/*
 * Starts app-wide services when the process is created: the JPush SDK with debug logging off, the
 * message observer registration that turns pushed messages into notifications, and the Baidu map
 * SDK. It then switches off the hidden API warning dialog.
 */
package com.example.android.xintianpay.app;

import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.seldarel.xtapp_dataengine.Data.XTApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplication extends XTApplication {

    /**
     * Set to true by MyBroadCast and MyReceiver when a notification opens MainActivity.
     */
    public static boolean isNotifyClick = false;

    @Override
    public void onCreate() {
        super.onCreate();

        JPushInterface.setDebugMode(false);    // 关闭调试日志
        JPushInterface.init(this);

        //注册观察者
        MsgController.getInstance().registerObserver();
        //百度地图
        SDKInitializer.initialize(getApplicationContext());

        disableAPIDialog();
    }


    private void disableAPIDialog(){
        // Below API 28 nothing is done.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            // Reflection sets mHiddenApiWarningShown to true on the current ActivityThread, so the
            // warning counts as already shown. Any failure is only printed, and startup continues.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
