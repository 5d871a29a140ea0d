/*
 * Reads only the balance from a response, from the same "bal" key the home page bean reads. It
 * touches no cache file and no list.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTNewHomePriceBean extends XTBaseBean {
    private BigDecimal bal = null;

    public BigDecimal getBal() {
        return bal;
    }

    public void setBal(BigDecimal bal) {
        this.bal = bal;
    }

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            // Replaced on each non-null parse with whatever getDecimal gives for "bal", even when
            // the key is absent.
            setBal(JsonUtils.getDecimal(jsobj,"bal"));
        }
    }

    @Override
    public void parseArray(JSONArray duifubao) {

    }


}
