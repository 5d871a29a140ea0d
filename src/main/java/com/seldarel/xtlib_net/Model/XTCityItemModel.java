/*
 * Holds a city's code and name, both filled from a JSON object by parseJson.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A city of the utility-bill catalogue.
 */
public class XTCityItemModel extends XTBaseModel {

    private String aCode = null;
    private String aName = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // A null object leaves both fields as they were; any other object overwrites each one with
        // whatever JsonUtils returns for its key.
        if (jsobj != null) {
            setACode(JsonUtils.getString(jsobj, "aCode"));
            setAName(JsonUtils.getString(jsobj, "aName"));
        }
    }

    public String getACode() {
        return aCode;
    }

    public void setACode(String aCode) {
        this.aCode = aCode;
    }

    public String getAName() {
        return aName;
    }

    public void setAName(String aName) {
        this.aName = aName;
    }
}
