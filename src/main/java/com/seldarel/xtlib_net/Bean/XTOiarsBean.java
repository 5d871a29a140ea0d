/*
 * Parses the array under "Ticket" into a list of item models. parseObject finds the array and
 * hands it to parseArray, which can also be called directly with a bare array.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOiarItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOiarsBean extends XTBaseBean {

    /**
     * The same list instance is kept across parses unless setList replaces it. parseArray clears
     * it and refills it.
     */
    private List<XTOiarItemModel> list = new ArrayList<XTOiarItemModel>();

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            JSONArray data = JsonUtils.getArray(jsobj, "Ticket");
            if (data != null) {
                parseArray(data);
            }
        }
    }

    @Override
    public void parseArray(JSONArray duifubao) {
        if (duifubao != null) {
            // Cleared only when an array is given, so a response lacking "Ticket" keeps the old
            // items. Null entries from getObjectAt are skipped.
            list.clear();
            for (int i = 0; i < duifubao.length(); i++) {
                JSONObject objitem = JsonUtils.getObjectAt(duifubao, i);
                if (objitem != null) {
                    XTOiarItemModel model = new XTOiarItemModel();
                    model.parseJson(objitem);

                    list.add(model);
                }
            }
        }
    }

    public List<XTOiarItemModel> getList() {
        return list;
    }

    public void setList(List<XTOiarItemModel> list) {
        this.list = list;
    }
}
