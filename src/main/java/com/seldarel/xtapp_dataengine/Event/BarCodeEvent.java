/*
 * Event carrying one XTBarModel; the getter returns null until setXTBarModel is called, and the
 * setter returns this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTBarModel;

public class BarCodeEvent implements XTIEvent {

    private XTBarModel xtBarModel;

    public XTBarModel getXTBarModel() {
        return xtBarModel;
    }

    public BarCodeEvent setXTBarModel(XTBarModel xtBarModel) {
        this.xtBarModel = xtBarModel;
        return this;
    }
}
