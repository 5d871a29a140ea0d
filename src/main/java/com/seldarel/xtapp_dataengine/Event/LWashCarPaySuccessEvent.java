/*
 * Event carrying a single success flag, false unless setSuccess(true) is called; the setter
 * returns this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

/**
 * Describe: 支付成功界面回调类
 */
public class LWashCarPaySuccessEvent implements XTIEvent {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public LWashCarPaySuccessEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
