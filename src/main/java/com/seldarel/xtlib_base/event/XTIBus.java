/*
 * Contract for the event bus: subscribers register and unregister, and events are posted, posted
 * sticky or cancelled.
 */
package com.seldarel.xtlib_base.event;

/**
 * 事件总线接口
 */
public interface XTIBus {

    void register(Object subscriber);

    void unregister(Object subscriber);

    void post(XTIEvent event);

    void postSticky(XTIEvent event);

    void cancelEventDelivery(XTIEvent event);
}
