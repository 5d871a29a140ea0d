/*
 * Holds a hotel date range as a start day, an end day and a day count, all set through setters.
 * parseJson is empty, so nothing is filled from JSON.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;

import org.json.JSONObject;

public class XTDatePeriodForHotelModel extends XTBaseModel {
    private XTDayForHotelModel startDay;
    private XTDayForHotelModel endDay;
    /**
     * Stored separately rather than computed from the two days; setting either day does not update
     * it.
     */
    private Integer dayBetweenNum;

    public XTDayForHotelModel getStartDay() {
        return startDay;
    }

    public XTDayForHotelModel getEndDay() {
        return endDay;
    }

    public Integer getDayBetweenNum() {
        return dayBetweenNum;
    }

    public void setStartDay(XTDayForHotelModel startDay) {
        this.startDay = startDay;
    }

    public void setEndDay(XTDayForHotelModel endDay) {
        this.endDay = endDay;
    }

    public void setDayBetweenNum(Integer dayBetweenNum) {
        this.dayBetweenNum = dayBetweenNum;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
    }
}
