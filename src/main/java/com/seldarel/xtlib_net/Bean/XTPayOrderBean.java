/*
 * Holds one string read from the pay-order response, the "giftDescribe" value, which parseObject
 * fills.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The result of paying an order: the gift it brought, if any.
 */
public class XTPayOrderBean extends XTBaseBean {

    private String giftDescribe;

    public String getGiftDescribe() {
        return giftDescribe;
    }

    public void setGiftDescribe(String giftDescribe) {
        this.giftDescribe = giftDescribe;
    }

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            // Set on each non-null parse, so a response lacking the key replaces an earlier
            // description with whatever getString gives for a missing key.
            setGiftDescribe(JsonUtils.getString(jsobj, "giftDescribe"));
        }
    }

    @Override
    public void parseArray(JSONArray duifubao) {

    }
}
