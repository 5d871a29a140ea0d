/*
 * Holds an order's consignee, address and shipping details, filled from a server JSON object by
 * parseJson and read back through getters. parseJson copies thirteen string keys into the fields.
 * getJson writes only the address part back out: the region ids, consignee, phone and street, plus
 * addressId when isPost is true. IsHasSendWay is worked out from the waybill and carrier fields,
 * so it only reflects what parseJson or the setters stored before it is called.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单的配送方式和地址信息
 */
public class XTDeliveryInfoModel extends XTBaseModel {

    /**
     * areaId, cityId, cnee, street and cneePhone are written by getJson on every call; addressId
     * is written only when isPost is true.
     */
    private String areaId = null;
    private String cnee = null;
    private String street = null;
    private String cityId = null;
    private String cneePhone = null;
    private String addressId = null;

    /**
     * These fields and the two below are read by parseJson but are not written by getJson.
     */
    private String area = null;
    private String city = null;
    private String fullAddress = null;
    private String wayCompany = null;
    private String wayBill = null;

    private String isMail = null; // Y 快递 N 没有
    private String tnptCost = null; //总运费

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null object leaves every field unchanged. Otherwise each field is overwritten with the
        // result of JsonUtils.getString for its key, so a second call replaces the earlier values.
        if(jsonObject!=null) {
            setAddressId(JsonUtils.getString(jsonObject,"addressId"));
            setArea(JsonUtils.getString(jsonObject,"area"));
            setAreaId(JsonUtils.getString(jsonObject,"areaId"));
            setCity(JsonUtils.getString(jsonObject,"city"));
            setCityId(JsonUtils.getString(jsonObject,"cityId"));
            setCnee(JsonUtils.getString(jsonObject,"cnee"));
            setCneePhone(JsonUtils.getString(jsonObject,"cneePhone"));
            setStreet(JsonUtils.getString(jsonObject,"street"));
            setFullAddress(JsonUtils.getString(jsonObject,"fullAddress"));
            setWayBill(JsonUtils.getString(jsonObject,"wayBill"));
            setWayCompany(JsonUtils.getString(jsonObject,"wayCompany"));
            setIsMail(JsonUtils.getString(jsonObject,"isMail"));
            setTnptCost(JsonUtils.getString(jsonObject,"tnptCost"));
        }
    }

    /**
     * True only when both the waybill and the carrier pass StringUtils.isNotEmpty; for example, a
     * waybill with no carrier gives false.
     */
    public boolean IsHasSendWay(){
        return StringUtils.isNotEmpty(getWayBill()) && StringUtils.isNotEmpty(getWayCompany());
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCnee() {
        return cnee;
    }

    public void setCnee(String cnee) {
        this.cnee = cnee;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCneePhone() {
        return cneePhone;
    }

    public void setCneePhone(String cneePhone) {
        this.cneePhone = cneePhone;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    /**
     * Builds a new JSONObject on each call. With Android's org.json, put with a null value removes
     * the key, so unset fields are absent rather than sent as null. If put throws JSONException,
     * the stack trace is printed and the object built so far is returned.
     */
    public JSONObject getJson(boolean isPost) {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("areaId",getAreaId());
            jsonObject.put("cityId",getCityId());
            jsonObject.put("cnee",getCnee());
            jsonObject.put("street",getStreet());
            jsonObject.put("cneePhone",getCneePhone());
            if(isPost){
                jsonObject.put("addressId",getAddressId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getWayCompany() {
        return wayCompany;
    }

    public void setWayCompany(String wayCompany) {
        this.wayCompany = wayCompany;
    }

    public String getWayBill() {
        return wayBill;
    }

    public void setWayBill(String wayBill) {
        this.wayBill = wayBill;
    }

    public String getIsMail() {
        return isMail;
    }

    public void setIsMail(String isMail) {
        this.isMail = isMail;
    }

    public String getTnptCost() {
        return tnptCost;
    }

    public void setTnptCost(String tnptCost) {
        this.tnptCost = tnptCost;
    }
}
