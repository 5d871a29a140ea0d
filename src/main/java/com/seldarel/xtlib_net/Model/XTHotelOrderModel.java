/*
 * Represents a hotel order parsed from the server, either from raw text through parseJson(String)
 * or from a JSONObject. Parsing keeps a copy of the source JSON text, copies the string fields,
 * builds a nested XTExtraMessageModel from the payForCancle object and collects occupant names.
 * Most fields are overwritten on every parse. The total, the payForCancle model and the occupant
 * list keep their earlier values when their keys are absent.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店订单
 */
public class XTHotelOrderModel extends XTBaseModel {

    /**
     * All order fields are kept as the strings received; nights and roomCount are not converted to
     * numbers here.
     */
    private String roomCount = null;
    private String mobile = null;
    private String hotelAddress = null;
    private String hotelId = null;
    private String hotelName = null;
    private String arrivalDate = null;
    private String departureDate = null;
    private String orderState = null;
    private String hotelOrderId = null;
    private String productRoomName = null;
    private String nights = null;
    private String orderNo = null;
    private String orderTime = null;
    private String roomImage = null;

    /**
     * Stays null until a parse finds a payForCancle object or setPayForCancle is called.
     */
    private XTExtraMessageModel payForCancle = null;

    private String invoice = null;
    private String totalCost = null;

    private String orderInfo = null;
    /**
     * Text of the last JSONObject passed to parseJson.
     */
    private String jsonStr = null;

    /**
     * Starts empty. parseJson clears and refills this list in place, so the list returned by
     * getOccupants sees the new names, and it must be non-null whenever a parse brings an
     * occupants array.
     */
    private List<String> occupants = new ArrayList<>();

    /**
     * Text that does not parse as JSON is ignored: the JSONException is swallowed and all fields
     * keep their previous values. Valid text is handed to parseJson(JSONObject).
     */
    public void parseJson(String jsonStr){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
            this.parseJson(jsonObject);
        } catch (JSONException e) {

        }


    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if(jsonObject!=null ){

            // Saved before any field is read, so it holds the whole incoming object, including
            // keys this class does not map.
            setJsonStr(jsonObject.toString());
            // The total is taken from totalCost first and then from total, and the later non-empty
            // value wins: with totalCost "100" and total "120" the stored value is "120". If both
            // are empty, totalCost keeps its earlier value rather than being cleared.
            String totalCost = JsonUtils.getString(jsonObject,"totalCost");
            if(StringUtils.isNotEmpty(totalCost))
            {
                setTotalCost(totalCost);
            }

            String totalCost2 = JsonUtils.getString(jsonObject,"total");
            if(StringUtils.isNotEmpty(totalCost2))
            {
                setTotalCost(totalCost2);
            }



            // From here on each string field is overwritten with the result of JsonUtils.getString
            // for its key, whether or not the key is present.
            setArrivalDate(JsonUtils.getString(jsonObject,"arrivalDate"));
            setDepartureDate(JsonUtils.getString(jsonObject,"departureDate"));
            setHotelAddress(JsonUtils.getString(jsonObject,"hotelAddress"));
            setHotelId(JsonUtils.getString(jsonObject,"hotelId"));
            setHotelName(JsonUtils.getString(jsonObject,"hotelName"));
            setHotelOrderId(JsonUtils.getString(jsonObject,"hotelOrderId"));
            setInvoice(JsonUtils.getString(jsonObject,"invoice"));
            setMobile(JsonUtils.getString(jsonObject,"mobile"));
            setNights(JsonUtils.getString(jsonObject,"nights"));
            setOrderNo(JsonUtils.getString(jsonObject,"orderNo"));
            setOrderState(JsonUtils.getString(jsonObject,"orderState"));
            setOrderTime(JsonUtils.getString(jsonObject,"orderTime"));

            setOrderInfo(JsonUtils.getString(jsonObject,"orderInfo"));

            //支付和取消的信息的字符串信息
            JSONObject payForCancleObj = JsonUtils.getObject(jsonObject,"payForCancle");
            // A fresh model is built for each payForCancle object; without that key the previous
            // model, if any, is kept.
            if(payForCancleObj!=null){
                payForCancle = new XTExtraMessageModel();
                payForCancle.parseJson(payForCancleObj);
            }
            setProductRoomName(JsonUtils.getString(jsonObject,"productRoomName"));
            setRoomCount(JsonUtils.getString(jsonObject,"roomCount"));
            setRoomImage(JsonUtils.getString(jsonObject,"roomImage"));


            //住客集合数组
            JSONArray jsonArray = JsonUtils.getArray(jsonObject,"occupants");
            // The list is cleared only when an occupants array is present, so an order without the
            // key keeps the old names. Entries for which getObjectAt gives null, or whose name is
            // null, are skipped.
            if(jsonArray!=null){
                this.occupants.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject occJsonObj = JsonUtils.getObjectAt(jsonArray,i);
                    if(occJsonObj!=null){
                        String name = JsonUtils.getString(occJsonObj,"name");
                        if(name!=null){
                            this.occupants.add(name);
                        }
                    }
                }
            }

        }
    }


    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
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

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getHotelOrderId() {
        return hotelOrderId;
    }

    public void setHotelOrderId(String hotelOrderId) {
        this.hotelOrderId = hotelOrderId;
    }

    public String getProductRoomName() {
        return productRoomName;
    }

    public void setProductRoomName(String productRoomName) {
        this.productRoomName = productRoomName;
    }

    public String getNights() {
        return nights;
    }

    public void setNights(String nights) {
        this.nights = nights;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getRoomImage() {
        return roomImage;
    }

    public void setRoomImage(String roomImage) {
        this.roomImage = roomImage;
    }

    public XTExtraMessageModel getPayForCancle() {
        return payForCancle;
    }

    public void setPayForCancle(XTExtraMessageModel payForCancle) {
        this.payForCancle = payForCancle;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller affect this model.
     */
    public List<String> getOccupants() {
        return occupants;
    }

    public void setOccupants(List<String> occupants) {
        this.occupants = occupants;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
