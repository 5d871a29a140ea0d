/*
 * Builds a list of XTFlowGoodItemModel from a JSON array of goods objects, in array order. Object
 * responses are ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTFlowGoodItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTFlowGoodsBean extends XTBaseBean {

    private List<XTFlowGoodItemModel> list = new ArrayList<XTFlowGoodItemModel>();

    @Override
    public void parseObject(JSONObject object) {

    }

    @Override
    public void parseArray(JSONArray arr) {
        // A null array leaves the list as it is. Otherwise the list is emptied and refilled, so it
        // holds only this array's object entries, skipping any for which getObjectAt returns null.
        if (arr != null) {
            list.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = JsonUtils.getObjectAt(arr, i);
                if (obj != null) {
                    XTFlowGoodItemModel m = new XTFlowGoodItemModel();
                    m.parseJson(obj);
                    list.add(m);
                }
            }
        }
    }

    public List<XTFlowGoodItemModel> getList() {
        return list;
    }

    public void setList(List<XTFlowGoodItemModel> list) {
        this.list = list;
    }
}
