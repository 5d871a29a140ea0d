/*
 * Event carrying one XTCityForHotelModel through the accessor pair getDatePeriodModel and
 * setDatePeriodModel; the field is null until set, and the setter returns this.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;

/**
 * Describe: 城市选择类事件
 */
public class SelectCityForHotelEvent implements XTIEvent {

    private XTCityForHotelModel hotelModel;

    public XTCityForHotelModel getDatePeriodModel() {
        return hotelModel;
    }

    public SelectCityForHotelEvent setDatePeriodModel(XTCityForHotelModel hotelModel) {
        this.hotelModel = hotelModel;
        return this;
    }
}
