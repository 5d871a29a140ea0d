/*
 * Holds one room's price entry read from JSON. parseJson(String) builds a JSONObject and hands it
 * to parseJson(JSONObject), which stores the object's text, copies seven string keys through
 * JsonUtils and rebuilds the list of XTExtraMessageModel entries from the "extraMessage" array.
 * Each field is then read and replaced through its plain getter and setter.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XTHotelRoomPriceInfoModel extends XTBaseModel {

    /**
     * Set to jdata.toString() on every parse of a non-null object, so it always holds the text of
     * the last object parsed, not the string first passed in.
     */
    private String      jsonStr                   = null;
    private String      cost                      = null;
    private String      roomDescription           = null;
    private String      refundRuleTypeContent     = null;
    private String      refundRuleType            = null;
    private String      isSellOut                 = null;
    private String      productRoomName           = null;
    private String      roomId                    = null;

    /**
     * Starts as an empty list rather than null, so the getter returns a usable list before any
     * parse unless setExtraMessageModels has replaced it.
     */
    private List<XTExtraMessageModel> extraMessageModels = new ArrayList<>();

    public XTHotelRoomPriceInfoModel() {
    }


    public void parseJson(String jsonData) {
        try {
            // Text that is not valid JSON raises JSONException, which is caught here, so the model
            // keeps whatever values it had before the call.
            JSONObject json = new JSONObject(jsonData);
            parseJson(json);
        } catch (JSONException e) {
            // JSON对像生成失败
        }
    }

    /***
     *  JSON解析
     */
    @Override
    public void parseJson(JSONObject jdata) {

        // A null object leaves every field unchanged.
        if (jdata != null) {

            setJsonStr(jdata.toString());

            // Each key is read on its own call, so a missing key does not stop the keys after it
            // from being read.
            setCost(JsonUtils.getString(jdata, "cost"));
            setIsSellOut(JsonUtils.getString(jdata, "isSellOut"));
            setProductRoomName(JsonUtils.getString(jdata, "productRoomName"));
            setRefundRuleType(JsonUtils.getString(jdata, "refundRuleType"));
            setRefundRuleTypeContent(JsonUtils.getString(jdata, "refundRuleTypeContent"));
            setRoomDescription(JsonUtils.getString(jdata, "roomDescription"));
            setRoomId(JsonUtils.getString(jdata, "roomId"));

            JSONArray extraMessageJsonArray = JsonUtils.getArray(jdata, "extraMessage");
            // The list is cleared only when the array is present; without "extraMessage", entries
            // from an earlier parse stay in place.
            if (extraMessageJsonArray != null) {
                extraMessageModels.clear();
                for (int i = 0; i < extraMessageJsonArray.length(); i++) {
                    JSONObject jCard = JsonUtils.getObjectAt(extraMessageJsonArray, i);
                    // Positions where getObjectAt returns null are skipped, so an array of three
                    // with one such position yields two models.
                    if (jCard != null) {
                        XTExtraMessageModel model = new XTExtraMessageModel();
                        model.parseJson(jCard);
                        extraMessageModels.add(model);
                    }
                }
            }
        }
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public String getRefundRuleTypeContent() {
        return refundRuleTypeContent;
    }

    public void setRefundRuleTypeContent(String refundRuleTypeContent) {
        this.refundRuleTypeContent = refundRuleTypeContent;
    }

    public String getRefundRuleType() {
        return refundRuleType;
    }

    public void setRefundRuleType(String refundRuleType) {
        this.refundRuleType = refundRuleType;
    }

    public String getIsSellOut() {
        return isSellOut;
    }

    public void setIsSellOut(String isSellOut) {
        this.isSellOut = isSellOut;
    }

    public String getProductRoomName() {
        return productRoomName;
    }

    public void setProductRoomName(String productRoomName) {
        this.productRoomName = productRoomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<XTExtraMessageModel> getExtraMessageModels() {
        return extraMessageModels;
    }

    public void setExtraMessageModels(List<XTExtraMessageModel> extraMessageModels) {
        this.extraMessageModels = extraMessageModels;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
