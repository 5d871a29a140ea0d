package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Neither parse method reads the response. checkUserId is only set through its setter.
 */
public class XTCheckUserInfoBean extends XTBaseBean {

    private String checkUserId = null;

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray arr) {

    }
}
