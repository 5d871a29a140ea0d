/*
 * Holds one remaining-query count read as an Integer from a JSON object under the key surplus;
 * parseArray does nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Traffic-fine queries left today.
 */
public class XTPeccancyQuerySurplusBean extends XTBaseBean {

    private Integer surplus = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            setSurplus(JsonUtils.getInteger(jsobj, "surplus"));
        }
    }

    @Override
    public void parseArray(JSONArray jsarr) {
    }

    /**
     * Null until parsed or set, so check for null before unboxing to int.
     */
    public Integer getSurplus() {
        return surplus;
    }

    public void setSurplus(Integer surplus) {
        this.surplus = surplus;
    }
}
