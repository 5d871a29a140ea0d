/*
 * Event carrying one refresh flag, false until setRefresh is called; the setter returns this so it
 * chains.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

/**
 * Describe: 订单回调类
 */
public class LHotelOrderEvent implements XTIEvent {

    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public LHotelOrderEvent setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }
}
