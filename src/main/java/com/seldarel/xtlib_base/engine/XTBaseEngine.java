/*
 * Keeps the library's process-wide state in static fields of the nested XTBase class and exposes
 * it through read-only static getters on XTBaseEngine. Setup code writes the state through XTBase.
 * init stores the application, resets the config to defaults, and hands the application to
 * AppHolder and the image loader. The other setters store a value, and for debug and the refresh
 * drawables they also push it to AppHolder or AnimationCache. Getters return whatever was last
 * set, or null or false before setup.
 */
package com.seldarel.xtlib_base.engine;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;

import com.seldarel.xtlib_base.base.XTBaseApp;
import com.seldarel.xtlib_base.update.Downloader;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_materialrefreshlayout.util.AnimationCache;
import com.seldarel.xtlib_utils.app.AppHolder;

public class XTBaseEngine {

    public static boolean isDebug() {
        return XTBase.debug;
    }

    /**
     * 获取应用程序Application对象
     */
    public static XTBaseApp app() {
        return XTBase.app;
    }

    /**
     * 获取第三方统计类
     */
    public static XTIMobclickAgent mobclickAgent() {
        return XTBase.mobclickAgent;
    }

    /**
     * 获取文件下载类
     */
    public static Downloader vDownFile() {
        return XTBase.vDownFile;
    }

    /**
     * 获取下拉刷新动画
     */
    public static AnimationDrawable getRefreshDrawable() {
        return XTBase.refreshDrawable;
    }

    /**
     * 获取下拉刷新的拉动动画
     */
    public static AnimationDrawable getRefreshPullDrawable() {
        return XTBase.refreshPullDrawable;
    }

    /**
     * Returns null until XTBase.init or setConfig has run.
     */
    public static XTBaseConfig config() {
        return XTBase.config;
    }

    // 模块数据静态类(保存属于模块内部的数据)
    public static class XTBase {
        // application实例
        @SuppressLint("StaticFieldLeak")
        private static XTBaseApp app;
        // 是否开启调试模式
        private static boolean debug = false;
        // 第三方统计类
        private static XTIMobclickAgent mobclickAgent;
        // 文件下载
        private static Downloader vDownFile;
        // 下拉刷新动画
        private static AnimationDrawable refreshDrawable;
        private static AnimationDrawable refreshPullDrawable;
        private static XTBaseConfig config;


		/**
         * 初始化
         */
        public static void init(XTBaseApp mApp) {
            // Only the first application passed is kept; later init calls leave it in place but
            // still run the steps below with the new argument.
            if (XTBase.app == null) {
                XTBase.app = mApp;
            }

            // Runs on every init and replaces any config set earlier, so a custom XTBaseConfig
            // must be passed to setConfig after init.
            setConfig(XTBaseConfig.DefaultConfig());

            AppHolder.getInstance().setApplication(mApp);

            ImageLoaderHolder.getLoader().init(mApp);
        }

        /**
         * 引入配置文件
         */
        public static void setConfig(XTBaseConfig config) {
            XTBase.config = config;
        }

        /**
         * 设置是否开启调试模式
         */
        public static void setDebug(boolean value) {
            // The flag is kept here for isDebug and also forwarded, so AppHolder sees the same
            // setting.
            XTBase.debug = value;
            AppHolder.getInstance().setDebug(value);
        }

        /**
         * 设置是否保存log到本地文件
         */
        public static void setWriteLogToFile(boolean value) {
            AppHolder.getInstance().setLogEnabled(value);
        }


        /**
         * 设置是否实时捕捉异常
         */
        public static void setCrash(boolean value) {
            // Passing false does nothing, and a handler installed earlier stays installed. Call
            // init first, because this calls through the stored application.
            if (value) {
                app.initCrashHandle();
            }
        }

        /**
         * 设置第三方SDK管理实例类
         */
        public static void setMobclickAgent(XTIMobclickAgent mobclickAgent) {
            XTBase.mobclickAgent = mobclickAgent;
        }

        /**
         * 设置文件下载所需类
         */
        public static void setvDownFile(Downloader vDownFile) {
            XTBase.vDownFile = vDownFile;
        }

        /**
         * 设置下拉刷新动画(刷新)
         */
        public static void setRefreshDrawable(AnimationDrawable refreshDrawable) {
            XTBase.refreshDrawable = refreshDrawable;
            AnimationCache.getInstance().setHeaderFooterDrawable(refreshDrawable);
        }

        /**
         * 设置下拉刷新动画（拉动）
         */
        public static void setRefreshPullDrawable(AnimationDrawable refreshPullDrawable) {
            XTBase.refreshPullDrawable = refreshPullDrawable;
            AnimationCache.getInstance().setPullDrawable(refreshPullDrawable);
        }
    }
}
