/*
 * Holds one hotel from a search result, read from JSON by parseJson into seven string fields.
 * Price, star rate and distance stay as the text received, so any arithmetic or sorting on them
 * needs parsing first.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A hotel in the search results.
 */
public class XTHotelModel extends XTBaseModel {

    private String hotelId = null;
    private String hotelName = null;
    private String hotelImage = null;
    /**
     * As a string it sorts by character: "98" comes after "128" because '9' is greater than '1'.
     * Sort by the parsed number instead.
     */
    private String lowestPrice = null;
    private String starRate = null;
    private String businessZone = null;
    private String distance = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // Null input leaves every field untouched; any other object overwrites all seven, one key
        // each.
        if (jsobj != null) {
            setHotelId(JsonUtils.getString(jsobj, "hotelId"));
            setHotelName(JsonUtils.getString(jsobj, "hotelName"));
            setHotelImage(JsonUtils.getString(jsobj, "hotelImage"));
            setLowestPrice(JsonUtils.getString(jsobj, "lowestPrice"));
            setStarRate(JsonUtils.getString(jsobj, "starRate"));
            setBusinessZone(JsonUtils.getString(jsobj, "businessZone"));
            setDistance(JsonUtils.getString(jsobj, "distance"));
        }
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelImage() {
        return hotelImage;
    }

    public void setHotelImage(String hotelImage) {
        this.hotelImage = hotelImage;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public String getBusinessZone() {
        return businessZone;
    }

    public void setBusinessZone(String businessZone) {
        this.businessZone = businessZone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
