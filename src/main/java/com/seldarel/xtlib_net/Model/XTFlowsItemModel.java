/*
 * Holds one selectable option with a price, a label, an id and a preferential flag, filled by
 * parseJson, plus a check flag that the JSON never sets.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTFlowsItemModel extends XTBaseModel {

    private BigDecimal defaultPrice = null;
    private String alias = null;
    private String id = null;
    /**
     * Selection state kept only in memory: parseJson leaves it alone, so it starts false and
     * changes only through setCheck.
     */
    private boolean check = false;
    private String isPreferential = null;

    public String getIsPreferential() {
        return isPreferential;
    }

    public void setIsPreferential(String isPreferential) {
        this.isPreferential = isPreferential;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null object changes nothing. defaultPrice is read as a BigDecimal through
        // JsonUtils.getDecimal, and the other three keys are read as strings.
        if(jsonObject!=null) {
            setAlias(JsonUtils.getString(jsonObject,"alias"));
            setDefaultPrice(JsonUtils.getDecimal(jsonObject,"defaultPrice"));
            setId(JsonUtils.getString(jsonObject,"id"));
            setIsPreferential(JsonUtils.getString(jsonObject,"isPreferential"));
        }
    }

    public BigDecimal getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(BigDecimal defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
