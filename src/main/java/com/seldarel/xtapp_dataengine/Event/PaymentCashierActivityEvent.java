/*
 * Event carrying a coupon-info model plus has-card and has-payment-password flags; every setter
 * returns this, so a sender can fill any subset in one chain.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;

public class PaymentCashierActivityEvent implements XTIEvent{

    /**
     * A receiver gets null here when only the flags were set.
     */
    private XTCouponInfoModel infoModel;
    private boolean hasCard;
    /**
     * Both flags default to false when their setters are not called.
     */
    private boolean hasPaypwd ;

    public XTCouponInfoModel getInfoModel() {
        return infoModel;
    }

    public PaymentCashierActivityEvent setInfoModel(XTCouponInfoModel infoModel) {
        this.infoModel = infoModel;
        return this;
    }

    public boolean isHasCard() {
        return hasCard;
    }

    public PaymentCashierActivityEvent setHasCard(boolean hasCard) {
        this.hasCard = hasCard;
        return this;
    }

    public boolean isHasPaypwd() {
        return hasPaypwd;
    }

    public PaymentCashierActivityEvent setHasPaypwd(boolean hasPaypwd) {
        this.hasPaypwd = hasPaypwd;
        return this;
    }
}
