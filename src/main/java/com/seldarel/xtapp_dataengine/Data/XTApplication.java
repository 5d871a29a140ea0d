/*
 * Runs at process start: after the base class setup it turns off Umeng analytics debug mode and
 * sets the normal scenario type, then configures AppBootstrap (init, debug, file logging, crash
 * reporting, network) and finally starts ARouter.
 */
package com.seldarel.xtapp_dataengine.Data;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap;
import com.seldarel.xtlib_base.base.XTBaseApp;
import com.umeng.analytics.MobclickAgent;

public class XTApplication extends XTBaseApp {

    @Override
    public void onCreate() {
        super.onCreate();

        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        initKeyBoard();
    }

    private void initKeyBoard() {

        AppBootstrap.AppInitializer.init(this);
        AppBootstrap.AppInitializer.setDebug(false);
        AppBootstrap.AppInitializer.setLogToFile(false);
        AppBootstrap.AppInitializer.setCrashReporting(false);
        AppBootstrap.AppInitializer.setupNetwork();

        if (AppBootstrap.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }

        // ARouter's openLog and openDebug only take effect when called before init, so init comes
        // last.
        ARouter.init(this);


    }

}
