/*
 * Holds the application instance and a debug flag in static state, and sets up the shared base
 * libraries at startup. init keeps the first application it receives and registers it with the
 * holder and base engine. It then applies the dialog styling and decodes three GIF resources into
 * looping animations, which go to the refresh cache, the base engine and the loading dialog.
 * setupNetwork reads the stored instance, so init must run before it. The debug, log and crash
 * setters each pass one flag on to one or more libraries.
 */
package com.seldarel.xtapp_dataengine.bootstrap;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_base.base.XTBaseApp;
import com.seldarel.xtlib_base.engine.XTBaseConfig;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_materialrefreshlayout.util.AnimationCache;
import com.seldarel.xtlib_net.request.NetManager;
import com.seldarel.xtlib_net.request.RequestHelper;
import com.seldarel.xtlib_utils.app.AppHolder;
import com.seldarel.xtlib_utils.utils.BitmapUtils;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.GifDecoder;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.InputStream;

/**
 * App启动与初始化引导类，负责各基础库的初始化。
 */
public class AppBootstrap {

    /** 获取应用实例 */
    public static XTBaseApp getApp() {
        // Null until AppInitializer.init has run at least once.
        return AppInitializer.app;
    }

    /** 是否为调试模式 */
    public static boolean isDebug() {
        return AppInitializer.debugMode;
    }

    /**
     * 应用初始化器：集中管理各基础库的初始化逻辑
     */
    public static class AppInitializer {
        /**
         * The suppression covers keeping an Application in a static field; an Application object
         * lives as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        private static XTBaseApp app;
        private static boolean debugMode;

        /**
         * 基础初始化
         */
        public static void init(XTBaseApp application) {
            // Only the first application passed is kept, but later calls still run every library
            // setup below with the new argument.
            if (app == null) {
                app = application;
            }
            // Application Holder
            AppHolder.getInstance().setApplication(application);
            // 初始化基础引擎
            XTBaseEngine.XTBase.init(application);
            XTBaseEngine.XTBase.setMobclickAgent(XTAppManager.getInstance().getMobclickAgentEngine());
            XTBaseEngine.XTBase.setvDownFile(new RequestHelper());
            // 全局Dialog样式配置
            XTBaseEngine.XTBase.setConfig(new XTBaseConfig()
                    .setDialog_show_line(false)
                    .setDialog_left_bg(R.drawable.g_background_btn_gray)
                    .setDialog_right_bg(R.drawable.g_background_btn_golden)
                    .setDialog_left_text_color(R.color.tv999999)
                    .setDialog_right_text_color(R.color.white));
            // 加载Loading / 刷新 / 背景资源
            initLoadingDrawables();
        }

        /**
         * 网络层初始化
         */
        public static void setupNetwork() {
            // Uses the stored app, which is still null if init has not been called yet.
            NetManager.getInstance().init(app);
            // token失效时通知监听者
            NetManager.getInstance().setCallback(new NetManager.Callback() {
                @Override
                public void onTokenError() {
                    // The listener is looked up on each token error, so one registered after setup
                    // still receives it; with none registered the error is ignored.
                    if (XTAppManager.getInstance().getEventListener().getTokenErrorListener() != null) {
                        XTAppManager.getInstance().getEventListener().getTokenErrorListener().showTokenError();
                    }
                }
            });
        }

        /** 设置调试模式，同步到各基础库 */
        public static void setDebug(boolean debug) {
            // Kept here so that isDebug can answer without asking the libraries.
            debugMode = debug;
            XTBaseEngine.XTBase.setDebug(debugMode);
            NetManager.getInstance().setDebugMode(debugMode);
            AppHolder.getInstance().setDebug(debugMode);
        }

        /** 设置是否将日志写入文件 */
        public static void setLogToFile(boolean enabled) {
            // Unlike the debug flag, this value is not stored here and cannot be read back.
            XTBaseEngine.XTBase.setWriteLogToFile(enabled);
            NetManager.getInstance().setLogEnabled(enabled);
            AppHolder.getInstance().setLogEnabled(enabled);
        }

        /** 设置crash开关 */
        public static void setCrashReporting(boolean enabled) {
            XTBaseEngine.XTBase.setCrash(enabled);
        }

        /**
         * 加载GIF动画资源：刷新、下拉刷新、Loading，以及Loading背景与默认占位图
         */
        private static void initLoadingDrawables() {
            // ---- 刷新加载GIF ----
            int[] rs = {R.drawable.refresh_loading, R.drawable.refresh_loading_pull, R.drawable.xtloading};
            // Each GIF is decoded on its own; a failure shows a toast and skips only that
            // resource, which leaves its target without an animation.
            for (int r : rs) {
                InputStream is = app.getResources().openRawResource(r);
                GifDecoder gifDecoder = new GifDecoder();
                // The code treats 0 as success, 1 as not a GIF, and any other value as a read
                // failure.
                int readCode = gifDecoder.read(is);
                AnimationDrawable anim;
                if (readCode == 0) {
                    GifDecoder.GifFrame[] frames = gifDecoder.getFrames();
                    anim = new AnimationDrawable();
                    for (GifDecoder.GifFrame frame : frames) {
                        // Each frame's delay becomes its display duration, so the animation keeps
                        // the GIF's timing.
                        anim.addFrame(new BitmapDrawable(app.getResources(), frame.image), frame.delay);
                    }
                    // Not one-shot, so the animation loops until it is stopped.
                    anim.setOneShot(false);
                } else if (readCode == 1) {
                    ToastUtils.show("该图片不是gif格式");
                    continue;
                } else {
                    ToastUtils.show("gif图片读取失败");
                    continue;
                }
                // The resource id picks the destination; the refresh animation goes to both the
                // refresh cache and the base engine.
                if (r == R.drawable.refresh_loading) {
                    AnimationCache.getInstance().setHeaderFooterDrawable(anim);
                    XTBaseEngine.XTBase.setRefreshDrawable(anim);
                } else if (r == R.drawable.refresh_loading_pull) {
                    AnimationCache.getInstance().setPullDrawable(anim);
                    XTBaseEngine.XTBase.setRefreshPullDrawable(anim);
                } else if (r == R.drawable.xtloading) {
                    LoadingDialog.getInstance().setAnimation(anim);
                }
            }
            // The background drawable is rasterised to a 150 by 150 dp ARGB_8888 bitmap, converted
            // to pixels with the screen density, e.g. 300 by 300 px at density 2.
            LoadingDialog.getInstance().setBackground(BitmapUtils.drawableToBitmap(app.getResources().getDrawable(R.drawable.background_loading),
                    DensityUtils.dp2px(app, 150.0F), DensityUtils.dp2px(app, 150.0F), Bitmap.Config.ARGB_8888));
            // Registers this drawable id as the default placeholder for image loading.
            ImageLoaderHolder.setDefaultPlaceholder(R.drawable.home_mrtp2);
        }
    }
}
