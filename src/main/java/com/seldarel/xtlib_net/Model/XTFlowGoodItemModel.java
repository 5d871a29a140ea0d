/*
 * Describes a data-plan product read from a JSON object: its id, price, remark, type and a
 * preferential marker. parseJson overwrites all five fields in one pass, each from the key of the
 * same name.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * A data-plan product.
 */
public class XTFlowGoodItemModel extends XTBaseModel {

    private String id = null;
    /**
     * Compare prices with compareTo, not equals. BigDecimal.equals also weighs scale, so 10.0 and
     * 10.00 are unequal by equals, while compareTo gives 0.
     */
    private BigDecimal price = null;
    private String remark = null;
    /**
     * Boxed, so it can be null, and unboxing a null into an int throws NullPointerException.
     */
    private Integer type = null;
    /**
     * Kept as the raw string from JSON, not as a boolean.
     */
    private String isPreferential = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        if (jsobj != null) {
            setId(JsonUtils.getString(jsobj, "id"));
            setPrice(JsonUtils.getDecimal(jsobj, "price"));
            setRemark(JsonUtils.getString(jsobj, "remark"));
            setType(JsonUtils.getInteger(jsobj, "type"));
            setIsPreferential(JsonUtils.getString(jsobj, "isPreferential"));
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getIsPreferential() {
        return isPreferential;
    }

    public void setIsPreferential(String isPreferential) {
        this.isPreferential = isPreferential;
    }
}
