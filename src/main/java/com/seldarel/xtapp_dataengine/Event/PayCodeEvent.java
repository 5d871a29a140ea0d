/*
 * Event carrying whether a payment password is set, false by default; setHasPaypwd returns this so
 * it can be chained.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

public class PayCodeEvent implements XTIEvent {

    private boolean hasPaypwd; //是否设置支付密码

    public boolean isHasPaypwd() {
        return hasPaypwd;
    }

    public PayCodeEvent setHasPaypwd(boolean hasPaypwd) {
        this.hasPaypwd = hasPaypwd;
        return this;
    }
}
