/*
 * Event carrying one XTWashCarShopListBean, null until setCarShopListBean is called; the setter
 * keeps the reference it is given and returns this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean;

public class WashCarShopListEvent implements XTIEvent{

    private XTWashCarShopListBean carShopListBean;

    public XTWashCarShopListBean getCarShopListBean() {
        return carShopListBean;
    }

    public WashCarShopListEvent setCarShopListBean(XTWashCarShopListBean carShopListBean) {
        this.carShopListBean = carShopListBean;
        return this;
    }
}
