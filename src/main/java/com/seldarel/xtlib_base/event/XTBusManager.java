/*
 * Holds one process-wide XTEventBus, created when the class loads, behind the XTIBus interface.
 */
package com.seldarel.xtlib_base.event;

/**
 * 事件总线入口
 */
public class XTBusManager {

    private static final XTIBus bus = new XTEventBus();

    public static XTIBus getBus() {
        return bus;
    }
}
