/*
 * Holds a company address and a freight value read from a JSON object. parseObject copies
 * fullAddress, lat, lng and tnptCost through JsonUtils, and parseArray does nothing, so callers
 * must pass the object form.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The company pick-up address and the delivery freight.
 */
public class XTCompanyAddressBean extends XTBaseBean {

    private String fullAddress = null;
    /**
     * lat and lng are kept as strings exactly as received, so anything needing numbers has to
     * parse them and handle null.
     */
    private String lat = null;
    private String lng = null;
    private String tnptCost = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        // A null object leaves every field unchanged.
        if (jsobj != null) {
            setFullAddress(JsonUtils.getString(jsobj, "fullAddress"));
            setLat(JsonUtils.getString(jsobj, "lat"));
            setLng(JsonUtils.getString(jsobj, "lng"));
            setTnptCost(JsonUtils.getString(jsobj, "tnptCost"));
        }
    }

    @Override
    public void parseArray(JSONArray jsarr) {
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getTnptCost() {
        return tnptCost;
    }

    public void setTnptCost(String tnptCost) {
        this.tnptCost = tnptCost;
    }
}
