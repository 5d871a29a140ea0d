/*
 * Holds the owner details for one car read from a JSON object. parseObject copies carNo,
 * ownerName, ownerPhone and ownerIdCard as strings through JsonUtils, and parseArray does nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The owner details kept for a car.
 */
public class XTPeccancyOwnerBean extends XTBaseBean {

    /**
     * None of the four values gets a format check; each is stored exactly as read or set.
     */
    private String carNo = null;
    private String ownerName = null;
    private String ownerPhone = null;
    private String ownerIdCard = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        // A null object leaves the fields unchanged, so a reused bean keeps the previous car's
        // owner.
        if (jsobj != null) {
            setCarNo(JsonUtils.getString(jsobj, "carNo"));
            setOwnerName(JsonUtils.getString(jsobj, "ownerName"));
            setOwnerPhone(JsonUtils.getString(jsobj, "ownerPhone"));
            setOwnerIdCard(JsonUtils.getString(jsobj, "ownerIdCard"));
        }
    }

    @Override
    public void parseArray(JSONArray jsarr) {
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerIdCard() {
        return ownerIdCard;
    }

    public void setOwnerIdCard(String ownerIdCard) {
        this.ownerIdCard = ownerIdCard;
    }
}
