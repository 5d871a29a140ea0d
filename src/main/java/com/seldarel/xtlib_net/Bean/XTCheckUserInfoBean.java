/*
 * Takes the checkUserId string from an object response. parseArray does nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The id the server gives to a checked identity.
 */
public class XTCheckUserInfoBean extends XTBaseBean {

    /**
     * Stays null until a non-null object is parsed or the setter is called. The value is whatever
     * JsonUtils.getString returns for the key.
     */
    private String checkUserId = null;

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            setCheckUserId(JsonUtils.getString(object, "checkUserId"));
        }
    }

    @Override
    public void parseArray(JSONArray arr) {

    }
}
