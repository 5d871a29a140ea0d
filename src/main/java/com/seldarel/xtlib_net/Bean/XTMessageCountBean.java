/*
 * Holds one count read as an Integer from a JSON object under the key count; parseArray does
 * nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Number of unread messages.
 */
public class XTMessageCountBean extends XTBaseBean {

    private Integer count = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            setCount(JsonUtils.getInteger(jsobj, "count"));
        }
    }

    @Override
    public void parseArray(JSONArray jsarr) {
    }

    /**
     * Returns null until a parse or a set supplies a value, so unbox only after a null check.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
