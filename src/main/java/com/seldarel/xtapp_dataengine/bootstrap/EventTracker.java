package com.seldarel.xtapp_dataengine.bootstrap;

import android.content.Context;

import com.seldarel.xtlib_base.engine.XTIMobclickAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Umeng analytics: page start/end and resume/pause from the base screens (as the engine's
 * XTIMobclickAgent) and named click events from the screens.
 */
public class EventTracker implements XTIMobclickAgent {

    /**
     * 统计点击事件
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
