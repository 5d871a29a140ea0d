/*
 * Parses the statement for a hotel room that precedes an order from one JSON object: five string
 * fields read directly, plus a descriptions list and a nightly rates list built from their arrays.
 * Both lists are allocated once and cleared only when their array is present, so a missing array
 * keeps the results of an earlier parse. Array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTExtraMessageModel;
import com.seldarel.xtlib_net.Model.XTHotelNightlyRatesModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelStatementBeforeOrderBean extends XTBaseBean {

    /**
     * Kept as the raw string from the response; no numeric conversion is done here, so callers
     * must parse it before comparing quantities.
     */
    private String roomRemainingQuantity;
    private String roomId;
    /**
     * Stored as received rather than summed from nightlyRates, so nothing in this class keeps the
     * two consistent.
     */
    private String totalCost;
    private String hotelId;
    private String roomTypeId;
    private List<XTExtraMessageModel> descriptions = new ArrayList<>();
    private List<XTHotelNightlyRatesModel> nightlyRates = new ArrayList<>();


    @Override
    public void parseArray(JSONArray jsonArr) {

    }

    @Override
    public void parseObject(JSONObject jsonObj) {
        if(jsonObj != null) {

            // These five setters run on every non-null parse, each taking whatever
            // JsonUtils.getString returns for its key.
            setRoomRemainingQuantity(JsonUtils.getString(jsonObj, "roomRemainingQuantity"));
            setRoomId(JsonUtils.getString(jsonObj, "roomId"));
            setTotalCost(JsonUtils.getString(jsonObj, "totalCost"));
            setHotelId(JsonUtils.getString(jsonObj, "hotelId"));
            setRoomTypeId(JsonUtils.getString(jsonObj, "roomTypeId"));

            JSONArray jsonArr = JsonUtils.getArray(jsonObj, "descriptions");
            if(jsonArr != null) {
                // Each non-null element of "descriptions" becomes one XTExtraMessageModel, in
                // array order.
                descriptions.clear();
                for (int i=0; i<jsonArr.length(); i++) {
                    JSONObject obj = JsonUtils.getObjectAt(jsonArr, i);
                    if(obj != null) {
                        XTExtraMessageModel model = new XTExtraMessageModel();
                        model.parseJson(obj);
                        descriptions.add(model);
                    }
                }
            }

            // The same variable is reused for the second array, and the nightly rates follow the
            // same clear-then-fill rule, e.g. an array of three objects yields three models in
            // order.
            jsonArr = JsonUtils.getArray(jsonObj, "nightlyRates");
            if(jsonArr != null) {
                nightlyRates.clear();
                for (int i=0; i<jsonArr.length(); i++) {
                    JSONObject obj = JsonUtils.getObjectAt(jsonArr, i);
                    if(obj != null) {
                        XTHotelNightlyRatesModel model = new XTHotelNightlyRatesModel();
                        model.parseJson(obj);
                        nightlyRates.add(model);
                    }
                }
            }
        }
    }

    public String getRoomRemainingQuantity() {
        return roomRemainingQuantity;
    }

    public void setRoomRemainingQuantity(String roomRemainingQuantity) {
        this.roomRemainingQuantity = roomRemainingQuantity;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<XTHotelNightlyRatesModel> getNightlyRates() {
        return nightlyRates;
    }

    public void setNightlyRates(List<XTHotelNightlyRatesModel> nightlyRates) {
        this.nightlyRates = nightlyRates;
    }

    public List<XTExtraMessageModel> getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(List<XTExtraMessageModel> descriptions) {
        this.descriptions = descriptions;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }
}
