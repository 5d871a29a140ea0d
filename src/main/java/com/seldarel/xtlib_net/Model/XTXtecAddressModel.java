/*
 * Holds one delivery address and converts it both ways between JSON and fields. parseJson reads
 * thirteen keys into the fields, and getJsonStr writes the same thirteen keys back out, so its
 * output has the layout parseJson reads. The place is stored as four code and name pairs,
 * province, city, area and street, next to free-text details. Nothing checks that the codes agree
 * with each other or with the names.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery address of the customer. isDefault is "1" for the default address.
 */
public class XTXtecAddressModel extends XTBaseModel {

    private String addressId = null;
    private String consignee = null;
    private String phone = null;
    private String provinceCode = null;
    private String provinceName = null;
    private String cityCode = null;
    private String cityName = null;
    private String areaCode = null;
    private String areaName = null;
    private String streetCode = null;
    private String streetName = null;
    private String addressDetails = null;
    /**
     * Kept as the raw server text. Only isDefault() interprets it, and setIsDefault stores any
     * string as it is.
     */
    private String isDefault = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        if (jsobj != null) {
            setAddressId(JsonUtils.getString(jsobj, "addressId"));
            setConsignee(JsonUtils.getString(jsobj, "consignee"));
            setPhone(JsonUtils.getString(jsobj, "phone"));
            setProvinceCode(JsonUtils.getString(jsobj, "provinceCode"));
            setProvinceName(JsonUtils.getString(jsobj, "provinceName"));
            setCityCode(JsonUtils.getString(jsobj, "cityCode"));
            setCityName(JsonUtils.getString(jsobj, "cityName"));
            setAreaCode(JsonUtils.getString(jsobj, "areaCode"));
            setAreaName(JsonUtils.getString(jsobj, "areaName"));
            setStreetCode(JsonUtils.getString(jsobj, "streetCode"));
            setStreetName(JsonUtils.getString(jsobj, "streetName"));
            setAddressDetails(JsonUtils.getString(jsobj, "addressDetails"));
            // Assigned directly rather than through setIsDefault, with the same effect, since that
            // setter only stores the value.
            isDefault = JsonUtils.getString(jsobj, "isDefault");
        }
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    /**
     * True only for the exact text "1". Values such as "0", null, "true" or " 1" all give false.
     */
    public boolean isDefault() {
        return "1".equals(isDefault);
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * The address as JSON text, for the web pages that take it.
     */
    public String getJsonStr() {
        // With org.json, putting a null value removes the key, so any field still null is left out
        // of the text rather than written as null.
        JSONObject json = new JSONObject();
        try {
            json.put("addressId", addressId);
            json.put("consignee", consignee);
            json.put("phone", phone);
            json.put("provinceCode", provinceCode);
            json.put("provinceName", provinceName);
            json.put("cityCode", cityCode);
            json.put("cityName", cityName);
            json.put("areaCode", areaCode);
            json.put("areaName", areaName);
            json.put("streetCode", streetCode);
            json.put("streetName", streetName);
            json.put("addressDetails", addressDetails);
            // Writes the raw string, not the boolean from isDefault(), so the page sees the same
            // "1" or other text the server sent.
            json.put("isDefault", isDefault);
        } catch (JSONException e) {
            // If a put fails, the error is logged and the keys put before it are still returned as
            // partial JSON text.
            LogUtils.logException(e);
        }
        return json.toString();
    }
}
