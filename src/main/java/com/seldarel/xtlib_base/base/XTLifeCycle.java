/*
 * Registers every activity in XTActivityStack on creation and removes it on destruction. It takes
 * effect only once it is registered as the application's lifecycle callbacks. The other callbacks
 * are left empty.
 */
package com.seldarel.xtlib_base.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 把页面的创建和销毁登记到 XTActivityStack
 */
public class XTLifeCycle implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        XTActivityStack.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // If a finish method in XTActivityStack already removed this page, the remove finds
        // nothing and leaves the list as it is.
        XTActivityStack.getInstance().removeActivity(activity);
    }
}
