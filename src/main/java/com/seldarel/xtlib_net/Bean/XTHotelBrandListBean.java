/*
 * Turns a JSON array of hotel brand objects into XTHotelBrandModel entries, kept in array order.
 * parseObject ignores object responses.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelBrandModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelBrandListBean extends XTBaseBean {

    private List<XTHotelBrandModel> list = new ArrayList<XTHotelBrandModel>();

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray arr) {
        // A null array keeps the current brands. Any other array clears the list first, so
        // repeated parses replace it, and entries that getObjectAt returns as null are skipped.
        if (arr != null) {
            list.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = JsonUtils.getObjectAt(arr, i);
                if (jsonObject != null) {
                    XTHotelBrandModel model = new XTHotelBrandModel();
                    model.parseJson(jsonObject);
                    list.add(model);
                }
            }
        }
    }

    public List<XTHotelBrandModel> getList() {
        return list;
    }

    public void setList(List<XTHotelBrandModel> list) {
        this.list = list;
    }
}
