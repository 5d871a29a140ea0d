/*
 * Collects the data for a hotel booking request through setters and turns it into a request body
 * with getJsonObject. parseJson reads nothing, so every field comes from the caller. The date
 * getters strip dashes before the values are serialized, and numberOfRooms is converted to an
 * integer on the way out.
 */
package com.seldarel.xtlib_net.Model;

import android.text.TextUtils;

import com.seldarel.xtlib_base.base.XTBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来预定酒店使用
 */
public class XTHotelCheckinInfoModel extends XTBaseModel {

    private String ratePlanId = null;
    private String mobile = null;
    private String numberOfRooms = null;
    private String hotelId = null;
    private String departureDate = null;
    private String arrivalDate = null;
    private String totalCost = null;

    /**
     * Created empty in the constructor. getJsonObject iterates it directly, so it must not be
     * replaced with null.
     */
    private List<String> occupants = null;
    private String roomTypeId = null;

    public XTHotelCheckinInfoModel(){
        occupants = new ArrayList<>();
    }


    @Override
    public void parseJson(JSONObject jsonObject) {

    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNumberOfRooms() {
        return numberOfRooms;
    }

    public void setNumberOfRooms(String numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * Removes every '-' and stores the result back in the field, so a value in yyyy-MM-dd form
     * comes out, and stays, as yyyyMMdd. Later calls find no dashes and return it unchanged, and
     * empty or null values are returned as they are.
     */
    public String getDepartureDate() {
        if(!TextUtils.isEmpty(departureDate))
        {
            departureDate = departureDate.replace("-","");
        }
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    /**
     * Uses the same dash stripping and write-back as getDepartureDate.
     */
    public String getArrivalDate() {
        if(!TextUtils.isEmpty(arrivalDate))
        {
            arrivalDate = arrivalDate.replace("-","");
        }
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public List<String> getOccupants() {
        return occupants;
    }

    public void setOccupants(List<String> occupants) {
        this.occupants = occupants;
    }

    /**
     * numberOfRooms must hold a decimal integer: otherwise Integer.parseInt throws
     * NumberFormatException, which escapes because only JSONException is caught here. Keys whose
     * values are null are left out, since Android's JSONObject.put removes a key that is given
     * null.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("ratePlanId",getRatePlanId());
            jsonObject.put("mobile",getMobile());
            jsonObject.put("numberOfRooms",Integer.parseInt(getNumberOfRooms()));
            jsonObject.put("hotelId",getHotelId());
            jsonObject.put("departureDate",getDepartureDate());
            jsonObject.put("arrivalDate",getArrivalDate());
            jsonObject.put("totalCost",getTotalCost());
            jsonObject.put("roomTypeId",getRoomTypeId());

            // Each non-null occupant becomes an object with a name key and null entries are
            // skipped, so ["A", null, "B"] yields two objects.
            JSONArray occupantsJsonArray = new JSONArray();
            for (int i = 0; i < occupants.size(); i++) {
                String name = occupants.get(i);

                if(name!=null){
                    JSONObject nameJsonObj = new JSONObject();
                    nameJsonObj.put("name",name);
                    occupantsJsonArray.put(nameJsonObj);
                }
            }
            jsonObject.put("occupants",occupantsJsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }
}
