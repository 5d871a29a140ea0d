/*
 * Event carrying one flag on whether a coupon was obtained, false by default; its setter returns
 * this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

public class PaymentSuccessEvent implements XTIEvent {

    private boolean havGetCoupon = false;

    public boolean isHavGetCoupon() {
        return havGetCoupon;
    }

    public PaymentSuccessEvent setHavGetCoupon(boolean havGetCoupon) {
        this.havGetCoupon = havGetCoupon;
        return this;
    }
}
