/*
 * Contract for an analytics backend: page start and end by name, and resume and pause hooks for
 * each activity.
 */
package com.seldarel.xtlib_base.engine;

import android.content.Context;

/**
 * 第三方统计接口
 */
public interface XTIMobclickAgent {

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void onResume(Context context);

    void onPause(Context context);
}
