/*
 * Event carrying one XTXtecAddressModel, null until setAddressModel is called; the setter returns
 * this, so creation and filling fit in one chained expression.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTXtecAddressModel;

public class SeleteAddressEvent implements XTIEvent{

    private XTXtecAddressModel addressModel;

    public XTXtecAddressModel getAddressModel() {
        return addressModel;
    }

    public SeleteAddressEvent setAddressModel(XTXtecAddressModel addressModel) {
        this.addressModel = addressModel;
        return this;
    }
}
