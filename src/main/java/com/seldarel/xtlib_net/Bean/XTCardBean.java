/*
 * Holds one card record filled from a JSON object. parseObject copies bal, cardNo and
 * customerPinyin as strings through JsonUtils, and parseArray does nothing, so only the object
 * form fills the bean.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The customer's electronic card.
 */
public class XTCardBean extends XTBaseBean {

    private String bal = null;
    private String cardNo = null;
    private String customerPinyin = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        // A null object leaves all three fields as they were, which is null on a fresh bean.
        if (jsobj != null) {
            setBal(JsonUtils.getString(jsobj, "bal"));
            setCardNo(JsonUtils.getString(jsobj, "cardNo"));
            setCustomerPinyin(JsonUtils.getString(jsobj, "customerPinyin"));
        }
    }

    @Override
    public void parseArray(JSONArray jsarr) {
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCustomerPinyin() {
        return customerPinyin;
    }

    public void setCustomerPinyin(String customerPinyin) {
        this.customerPinyin = customerPinyin;
    }
}
