/*
 * Model for one card face-value option. parseJson fills it from a server item, while count and tag
 * are set locally. getJsonObject turns the choice back into a small object holding faceId and num.
 * The count setter keeps num in step, so num is the quantity the JSON object carries.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XTBuyCardFaceValueItemModel extends XTBaseModel {

    private String faceName = null;
    private String cordType = null;
    private String faceValue = null;
    private String faceId = null;
    private String num = null;
    /**
     * Starts at 1, while num stays null until parseJson or setCount sets it, so the two can
     * disagree until setCount is called.
     */
    private int count = 1;
    private String sellingPrice = null;
    private boolean tag;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // Mirrors the count into num as text; for example, setCount(3) makes num "3", which
        // getJsonObject then puts under "num".
        setNum(count + "");
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null){
            setFaceId(JsonUtils.getString(jsonObject, "faceId"));
            setFaceName(JsonUtils.getString(jsonObject, "faceName"));
            // Reads num from JSON without touching count, so after parsing, count keeps its
            // previous value.
            setNum(JsonUtils.getString(jsonObject, "num"));
            setFaceValue(JsonUtils.getString(jsonObject, "faceValue"));
            setSellingPrice(JsonUtils.getString(jsonObject, "sellingPrice"));
        }
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getCordType() {
        return cordType;
    }

    public void setCordType(String cordType) {
        this.cordType = cordType;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        // Android's JSONObject.put removes the key when the value is null, so an unset faceId or
        // num is left out of the object rather than stored as null.
        try {
            jsonObject.put("faceId", getFaceId());
            jsonObject.put("num", getNum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }
}
