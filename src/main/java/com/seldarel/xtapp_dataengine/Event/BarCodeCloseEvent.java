/*
 * Event carrying one close flag; the chained setter returns this, and an unset flag reads as
 * false.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

public class BarCodeCloseEvent implements XTIEvent {

    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public BarCodeCloseEvent setClose(boolean close) {
        isClose = close;
        return this;
    }
}
