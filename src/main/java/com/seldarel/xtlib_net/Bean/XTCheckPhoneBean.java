/*
 * Reads the integer isExist flag from an object response. Array responses are ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTCheckPhoneBean extends XTBaseBean {

    /**
     * Starts at 0 and keeps its last value when parseObject gets null. Otherwise it takes whatever
     * JsonUtils.getInt returns for "isExist".
     */
    private int isExist = 0;

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            setIsExist(JsonUtils.getInt(object, "isExist"));
        }

    }

    @Override
    public void parseArray(JSONArray arr) {
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }
}
