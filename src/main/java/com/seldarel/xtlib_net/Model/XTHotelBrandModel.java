/*
 * Pairs a hotel brand's id with its display name, both read from JSON by parseJson.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A hotel brand.
 */
public class XTHotelBrandModel extends XTBaseModel {

    private String brandId = null;
    private String brandName = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // A null object is skipped and the old values remain; any other object replaces both
        // fields together.
        if (jsobj != null) {
            setBrandId(JsonUtils.getString(jsobj, "brandId"));
            setBrandName(JsonUtils.getString(jsobj, "brandName"));
        }
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
