/*
 * Turns a JSON array of city objects into XTCityItemModel entries, in array order. parseObject
 * ignores object responses.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTCitysBean extends XTBaseBean {

    private List<XTCityItemModel> list = new ArrayList<XTCityItemModel>();

    @Override
    public void parseObject(JSONObject object) {
    }

    @Override
    public void parseArray(JSONArray arr) {
        // Null keeps the current list. A non-null array clears it first, so a reparse replaces the
        // cities. A null result from getObjectAt skips that entry.
        if (arr != null) {
            list.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = JsonUtils.getObjectAt(arr, i);
                if (jsonObject != null) {
                    XTCityItemModel model = new XTCityItemModel();
                    model.parseJson(jsonObject);
                    list.add(model);
                }
            }
        }
    }

    public List<XTCityItemModel> getList() {
        return list;
    }

    public void setList(List<XTCityItemModel> list) {
        this.list = list;
    }
}
