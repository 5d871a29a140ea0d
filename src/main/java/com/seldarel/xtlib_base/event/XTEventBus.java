/*
 * Routes register, post and cancel calls to the default greenrobot EventBus instance, so every
 * XTEventBus object shares one bus.
 */
package com.seldarel.xtlib_base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 常用方法抽象
 */

public class XTEventBus implements XTIBus {

    @Override
    public void register(Object subscriber) {
        // The isRegistered checks turn repeated register or unregister calls for the same
        // subscriber into no-ops instead of passing them on to EventBus.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    @Override
    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public void post(XTIEvent event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void postSticky(XTIEvent event) {
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void cancelEventDelivery(XTIEvent event) {
        EventBus.getDefault().cancelEventDelivery(event);
    }

}
