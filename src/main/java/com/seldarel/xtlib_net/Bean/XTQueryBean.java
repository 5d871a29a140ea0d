/*
 * An XTBaseBean whose parseObject and parseArray both do nothing, so parsing leaves it unchanged.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTQueryBean extends XTBaseBean{


    @Override
    public void parseArray(JSONArray array) {

    }

    @Override
    public void parseObject(JSONObject jsonObject) {

    }
}
