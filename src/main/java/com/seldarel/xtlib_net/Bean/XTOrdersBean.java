/*
 * Parses an array of orders into a list of order item models. The list is filled only through
 * parseArray, since parseObject reads nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOrdersBean extends XTBaseBean{

    private List<XTOrderItemModel> list = new ArrayList<>();

    public List<XTOrderItemModel> getList() {
        return list;
    }

    @Override
    public void parseObject(JSONObject jsobj) {
    }

    @Override
    public void parseArray(JSONArray duifubao) {
        if (duifubao != null) {
            // The list is cleared before refilling, so each parse replaces the items rather than
            // appending. A null array keeps the earlier list.
            list.clear();
            for (int i = 0; i < duifubao.length(); i++) {
                JSONObject objitem = JsonUtils.getObjectAt(duifubao, i);
                // Entries that getObjectAt returns as null are dropped, so the list can be shorter
                // than the array.
                if (objitem != null) {
                    XTOrderItemModel model = new XTOrderItemModel();
                    model.parseJson(objitem);
                    list.add(model);
                }
            }
        }
    }

    public void setList(List<XTOrderItemModel> list) {
        this.list = list;
    }
}
