/*
 * Holds the single initialId string read from a JSON object. parseJson overwrites it on each call
 * with a non-null object and leaves it as it is when the object is null.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTSocketInitIdModel extends XTBaseModel {

    private String initialId;


    public XTSocketInitIdModel() {
    }

    @Override
    public void parseJson(JSONObject obj) {
        if (obj != null) {
            setInitialId(JsonUtils.getString(obj, "initialId"));
        }

    }

    public String getInitialId() {
        return initialId;
    }

    public void setInitialId(String initialId) {
        this.initialId = initialId;
    }
}
