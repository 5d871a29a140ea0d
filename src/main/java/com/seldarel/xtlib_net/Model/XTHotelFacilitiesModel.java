/*
 * Holds a facility group's title and its list of item strings, both read from one JSON object.
 * parseJson rebuilds the list in place from the "facilites" array.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A group of hotel facilities: a title and its items.
 */
public class XTHotelFacilitiesModel extends XTBaseModel {

    private String title = null;
    private List<String> facilites = new ArrayList<>();

    @Override
    public void parseJson(JSONObject jsobj) {
        if (jsobj != null) {
            setTitle(JsonUtils.getString(jsobj, "title"));
            // Clearing first makes a second parse replace the items instead of appending to them;
            // if getArray then gives null, the list stays empty.
            facilites.clear();
            JSONArray array = JsonUtils.getArray(jsobj, "facilites");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    facilites.add(array.optString(i));
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getFacilites() {
        return facilites;
    }

    /**
     * parseJson later clears and refills the list passed here, so the caller's list changes too.
     */
    public void setFacilites(List<String> facilites) {
        this.facilites = facilites;
    }
}
