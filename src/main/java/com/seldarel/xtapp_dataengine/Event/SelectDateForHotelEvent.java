/*
 * Event carrying one XTDatePeriodForHotelModel, null until setDatePeriodModel is called; the
 * setter returns this, so a sender can create and fill the event in one expression.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;

/**
 * Describe: 日期选择类事件
 */
public class SelectDateForHotelEvent implements XTIEvent {

    private XTDatePeriodForHotelModel datePeriodForHotel;

    public XTDatePeriodForHotelModel getDatePeriodModel() {
        return datePeriodForHotel;
    }

    public SelectDateForHotelEvent setDatePeriodModel(XTDatePeriodForHotelModel datePeriodForHotel) {
        this.datePeriodForHotel = datePeriodForHotel;
        return this;
    }
}
