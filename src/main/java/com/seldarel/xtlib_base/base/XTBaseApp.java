/*
 * Application base class. onCreate registers the XTLifeCycle activity callbacks, keeps the
 * application context in a static field for getContext, and installs a StrictMode VM policy.
 * attachBaseContext installs MultiDex. initCrashHandle and shouldInit are left for subclasses to
 * call; shouldInit reports whether the running process is the main process.
 */
package com.seldarel.xtlib_base.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.seldarel.xtlib_base.exception.XTGlobalException;
import com.seldarel.xtlib_utils.utils.CrashHandler;

import java.util.List;

public class XTBaseApp extends MultiDexApplication {

    @SuppressLint("StaticFieldLeak")
    private static Context ctx = null;
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new XTLifeCycle());
        // Until this line runs, getContext throws.
        ctx = getApplicationContext();

        /**
         * 使用空的 VmPolicy，不检查文件 Uri 暴露
         */
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 初始化全局崩溃处理
     */
    public void initCrashHandle() {
        CrashHandler.getInstance().init(getApplicationContext());
    }

    /**
     * Returns true only when a running process entry has this pid and is named after the package,
     * which is the default name of the main process. It returns false when no ActivityManager is
     * available.
     */
    public boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get the current Context object.
     */
    public static Context getContext(){
        // Fails with XTGlobalException instead of returning null, for example when it is called
        // before the application's onCreate has run.
        if (ctx == null) {
            throw new XTGlobalException("Application context is null. Maybe you haven't configured your application name with \"com.seldarel.xtlib_base\" in your AndroidManifest.xml. Or you can call XTBaseApp.initialize(Context) method instead.");
        }
        return ctx;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded by
        // the time onCreate runs.
        MultiDex.install(this);
    }

}
