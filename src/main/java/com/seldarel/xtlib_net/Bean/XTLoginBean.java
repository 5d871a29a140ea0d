/*
 * Holds the two values returned by login. parseObject reads them as strings from a JSON object
 * under the keys accessToken and s, and parseArray does nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login result: the session token and the encrypted pay-code secret.
 */
public class XTLoginBean extends XTBaseBean {

    private String accessToken = null;
    /**
     * s is stored exactly as read, with no decoding here.
     */
    private String s = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        // On a null object both fields keep their earlier values.
        if (jsobj != null) {
            setAccessToken(JsonUtils.getString(jsobj, "accessToken"));
            setS(JsonUtils.getString(jsobj, "s"));
        }
    }

    @Override
    public void parseArray(JSONArray jsarr) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
