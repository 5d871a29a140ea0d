/*
 * Singleton front for one shared MsgService of JpushMessage. registerObserver creates the service
 * and adds NotificationObserver, sendMsg passes a message and its context to the registered
 * observers, and unRegisterObserver clears the service and drops it. The service is static, so
 * sendMsg needs registerObserver to have run first; BaseApplication does this at startup.
 */
package com.example.android.xintianpay.app;

import android.content.Context;

import com.seldarel.xtlib_net.Bean.JpushMessage;

public class MsgController {

    private static volatile MsgController msgController;

    private static MsgService<JpushMessage> service;

    public static MsgController getInstance() {

        if (msgController == null) {

            synchronized (MsgController.class) {
                if (msgController == null)
                    msgController = new MsgController();
            }

        }

        return msgController;

    }

    private MsgController() {

    }


    /**
     * 发送消息
     */
    public void sendMsg(Context context, JpushMessage message) {

        service.sendMsg(context, message);

    }

    /**
     * 注册观察者
     */
    public void registerObserver() {
        // Calling it again while a service exists does nothing, so NotificationObserver is
        // registered only once.
        if (service == null) {
            service = new MsgService<>();
            service.register(NotificationObserver.getInstance());
        }
    }

    /**
     * 解绑观察者
     */
    public void unRegisterObserver() {

        if (service != null) {

            service.clear();

            service = null;

        }

    }

}
