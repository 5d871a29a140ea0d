/*
 * Holds one night's date and total cost, parsed from JSON, plus a room count that callers set
 * themselves.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * The price of one night. roomNum is the room count the user picked.
 */
public class XTHotelNightlyRatesModel extends XTBaseModel {

    private String date = null;
    private String totalCost = null;
    /**
     * parseJson never reads or clears this field. It stays null until setRoomNum is called and
     * keeps that value after any later parse.
     */
    private String roomNum = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        if (jsobj != null) {
            setDate(JsonUtils.getString(jsobj, "date"));
            setTotalCost(JsonUtils.getString(jsobj, "totalCost"));
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }
}
