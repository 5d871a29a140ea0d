/*
 * Gives process-wide access to the shared in-memory app data, the activity stack, the event
 * listener and the event tracker through one lazily created singleton.
 */
package com.seldarel.xtapp_dataengine.Data;

import com.seldarel.xtapp_dataengine.bootstrap.EventTracker;
import com.seldarel.xtlib_base.base.XTActivityStack;

/**
 *   最后缓存数据位置
 */


public class XTAppManager {
    private static volatile XTAppManager instance;
    /**
     * Created together with the manager, so there is one XTAppData per process.
     */
    private XTAppData appData = new XTAppData();
    private EventTracker mobclickAgentEngine = new EventTracker();




    private static XTAppManager newInstance() {
        return new XTAppManager();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static XTAppManager getInstance() {
        if(instance == null) {
            synchronized (XTAppManager.class) {
                if(instance == null) {
                    instance = newInstance();
                }
            }
        }

        return instance;
    }

    /***
     * App最全的缓存数据存放
     */
    public XTAppData getAppData() {
        return appData;
    }

    /***
     *  Activity 缓存数据位置
     */
    public XTActivityStack getActivityStack(){
        // Delegates to XTActivityStack's own singleton on every call instead of holding a
        // reference.
        return XTActivityStack.getInstance();
    }

    /***
     * 事件监听
     */
    public XTEventListener getEventListener(){
        return XTEventListener.getInstance();
    }


    /***
     * umeng 统计接口
     */
    public EventTracker getMobclickAgentEngine(){
        return mobclickAgentEngine;
    }


}
