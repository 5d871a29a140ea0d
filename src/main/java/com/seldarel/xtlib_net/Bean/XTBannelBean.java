/*
 * Builds a list of XTBannelItemModel from a JSON array of banner objects, keeping array order. The
 * object form of the response is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBannelItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBannelBean extends XTBaseBean {

    private List<XTBannelItemModel> list = new ArrayList<XTBannelItemModel>();

    @Override
    public void parseObject(JSONObject object) {
    }

    @Override
    public void parseArray(JSONArray arr) {
        // A null array leaves the current list untouched. Otherwise the list is cleared first, so
        // a second parse replaces rather than appends. Entries for which getObjectAt returns null
        // are skipped, so three entries with one null give two models.
        if (arr != null) {
            list.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = JsonUtils.getObjectAt(arr, i);
                if (jsonObject != null) {
                    XTBannelItemModel model = new XTBannelItemModel();
                    model.parseJson(jsonObject);
                    list.add(model);
                }
            }
        }
    }

    public List<XTBannelItemModel> getList() {
        return list;
    }

    public void setList(List<XTBannelItemModel> list) {
        this.list = list;
    }
}
