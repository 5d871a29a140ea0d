/*
 * Carries a delivery-info model and a refresh flag as an XTIEvent; each setter returns the same
 * instance, so a sender can set both values in one chained expression.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;

public class AddAddressActivityEvent implements XTIEvent {
    private XTDeliveryInfoModel xtDeliveryInfoModel;
    /**
     * Starts false, so an event built without setRefreshData(true) reports no refresh.
     */
    private boolean isRefreshData = false;

    public XTDeliveryInfoModel getXTDeliveryInfoModel() {
        return xtDeliveryInfoModel;
    }

    public AddAddressActivityEvent setXTDeliveryInfoModel(XTDeliveryInfoModel xtDeliveryInfoModel) {
        this.xtDeliveryInfoModel = xtDeliveryInfoModel;
        return this;
    }

    public boolean isRefreshData() {
        return isRefreshData;
    }

    public AddAddressActivityEvent setRefreshData(boolean refreshData) {
        isRefreshData = refreshData;
        return this;
    }
}
