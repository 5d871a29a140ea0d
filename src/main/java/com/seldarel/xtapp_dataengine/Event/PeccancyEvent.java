/*
 * Event carrying one XTPeccancyOwnerBean, explicitly null until set; setXtPeccancyOwnerBean
 * returns this, so the event can be created and filled in one expression.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;

public class PeccancyEvent implements XTIEvent {

    private XTPeccancyOwnerBean xtPeccancyOwnerBean = null;

    public XTPeccancyOwnerBean getXtPeccancyOwnerBean() {
        return xtPeccancyOwnerBean;
    }

    public PeccancyEvent setXtPeccancyOwnerBean(XTPeccancyOwnerBean xtPeccancyOwnerBean) {
        this.xtPeccancyOwnerBean = xtPeccancyOwnerBean;
        return this;
    }
}
