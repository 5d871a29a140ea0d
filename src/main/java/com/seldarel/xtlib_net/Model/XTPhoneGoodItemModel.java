/*
 * Holds one top-up product read from a JSON object. parseJson copies goodId, facePrice and
 * salePrice through the setters, and the prices stay the strings the response gave, with no number
 * parsing; select starts false and changes only through setSelect.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A phone top-up product. isSelect is the list selection, not read from the response.
 */
public class XTPhoneGoodItemModel extends XTBaseModel {

    private String goodId = null;
    private String facePrice = null;
    private String salePrice = null;
    private boolean select;

    @Override
    public void parseJson(JSONObject jsobj) {
        // A null object assigns nothing, so a fresh instance keeps its null id and prices and a
        // reused one keeps its earlier values.
        if (jsobj != null) {
            setGoodId(JsonUtils.getString(jsobj, "goodId"));
            setFacePrice(JsonUtils.getString(jsobj, "facePrice"));
            setSalePrice(JsonUtils.getString(jsobj, "salePrice"));
        }
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getFacePrice() {
        return facePrice;
    }

    public void setFacePrice(String facePrice) {
        this.facePrice = facePrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
