/*
 * Event carrying one refresh flag that is false by default; setRefresh returns this so calls can
 * be chained.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

/**
 * Describe: 充值界面回调事件类
 */
public class LRechargeEvent implements XTIEvent {

    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public LRechargeEvent setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }
}
