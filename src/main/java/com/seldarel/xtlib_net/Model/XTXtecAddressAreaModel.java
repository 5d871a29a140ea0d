/*
 * Holds one region entry of the address picker. parseJson fills the code and the name from JSON,
 * while the selected flag starts false on each new instance and changes only through setSelected.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A region (province, city, district or street) of the address picker. selected is the picker state.
 */
public class XTXtecAddressAreaModel extends XTBaseModel {

    private String areaCode = null;
    private String areaName = null;
    private boolean selected;

    @Override
    public void parseJson(JSONObject jsobj) {
        // A null object assigns nothing: code and name stay null on a fresh instance, and parsing
        // never touches selected.
        if (jsobj != null) {
            setAreaCode(JsonUtils.getString(jsobj, "areaCode"));
            setAreaName(JsonUtils.getString(jsobj, "areaName"));
        }
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
