/*
 * Singleton that installs a to-main listener on the shared event listener, so other modules can
 * return to MainActivity without referring to it. registerListener must run before those events
 * fire. toMain finishes the activities above MainActivity and then switches its tab, backMain only
 * finishes them, and toNewMain starts a new MainActivity from the given context.
 */
package com.example.android.xintianpay.app;

import android.content.Context;
import android.content.Intent;

import com.example.android.xintianpay.activity.MainActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;

public class BaseListener {

    /**
     * Volatile, so the double-checked lazy init in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile BaseListener instance = null;

    private BaseListener() {

    }


    private static BaseListener newInstance() {
        return new BaseListener();
    }

    public static BaseListener getInstance() {

        if (instance == null) {
            synchronized (BaseListener.class) {
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }

        return instance;

    }

    public void registerListener() {
        registerToMain();
    }


    private void registerToMain() {
        XTAppManager.getInstance().getEventListener().setToMainListener(new XTEventListener.onMainListener() {
            @Override
            public void toMain(int index) {
                // The cast on the next line assumes MainActivity is the current activity once
                // everything above it has been finished.
                XTAppManager.getInstance().getActivityStack().finishActivityToBottom(MainActivity.class);
                ((MainActivity) XTAppManager.getInstance().getActivityStack().currentActivity()).switchTab(index);
            }

            @Override
            public void backMain() {
                XTAppManager.getInstance().getActivityStack().finishActivityToBottom(MainActivity.class);
            }

            @Override
            public void toNewMain(Context context) {
                context.startActivity(new Intent(context, MainActivity.class));
            }
        });
    }
}
