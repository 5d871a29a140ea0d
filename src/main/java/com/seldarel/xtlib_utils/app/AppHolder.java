/*
 * Process-wide holder for the Application and a debug flag, created lazily with double-checked
 * locking on a volatile field. setDebug records the flag here and also passes it to LogUtils.
 * setLogEnabled only forwards to LogUtils and keeps nothing in this object.
 */
package com.seldarel.xtlib_utils.app;

import android.annotation.SuppressLint;
import android.app.Application;

import com.seldarel.xtlib_utils.utils.LogUtils;

public class AppHolder{

    /**
     * The lint warning is suppressed because the singleton keeps an Application, which lives as
     * long as the process does.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppHolder instance;

    private Application application;
    private boolean debug = false;

    protected static AppHolder create(){
        return new AppHolder();
    }

    public static AppHolder getInstance() {
        if (instance == null) {
            synchronized (AppHolder.class) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    private AppHolder() {

    }


    public void setApplication(Application app) {
        application = app;
    }

    /**
     * 获取Application
     */
    public Application getApplication() {
        // Null until setApplication has been called.
        return application;
    }

    /**
     * 设置是否为Debug模式
     * @param debug
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        LogUtils.setDebug(debug);
    }

    /**
     *  是否开启本地日志
     * @param DIY_logEnabled 本地开关 true为开启 false为关闭
     */
    public void setLogEnabled(boolean DIY_logEnabled){
        LogUtils.setLogEnabled(DIY_logEnabled);
    }

}
