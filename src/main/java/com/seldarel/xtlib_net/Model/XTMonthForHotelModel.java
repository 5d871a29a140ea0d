/*
 * Adds a month string to XTSelectDateForHotelModel; it is set only by the constructor, because no
 * setter exists, and stays null with the no-argument constructor.
 */
package com.seldarel.xtlib_net.Model;

public class XTMonthForHotelModel extends XTSelectDateForHotelModel {

    private String month = null;

    public XTMonthForHotelModel() {

    }

    public XTMonthForHotelModel(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }
}
