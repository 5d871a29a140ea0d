package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * giftDescribe is set only through its setter. Neither parse method reads the response.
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

    }

    @Override
    public void parseArray(JSONArray duifubao) {

    }
}
