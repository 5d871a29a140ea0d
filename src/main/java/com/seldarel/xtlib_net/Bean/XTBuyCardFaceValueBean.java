/*
 * Converts a JSON array of face value entries into XTBuyCardFaceValueItemModel objects, kept in
 * array order. parseObject ignores object responses.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBuyCardFaceValueBean extends XTBaseBean {

    /**
     * Initialised at declaration, so getList returns an empty list before any parse. getList
     * returns this instance itself, not a copy.
     */
    private List<XTBuyCardFaceValueItemModel> list = new ArrayList<XTBuyCardFaceValueItemModel>();

    @Override
    public void parseObject(JSONObject object) {
    }

    @Override
    public void parseArray(JSONArray arr) {
        // A null array keeps the old list. Otherwise the list is cleared and rebuilt, and entries
        // that getObjectAt returns as null add nothing.
        if (arr != null) {
            list.clear();
            JSONObject jsonObject = null;
            for (int i = 0; i < arr.length(); i++) {
                jsonObject = JsonUtils.getObjectAt(arr, i);
                if (jsonObject != null) {
                    XTBuyCardFaceValueItemModel model = new XTBuyCardFaceValueItemModel();
                    model.parseJson(jsonObject);
                    list.add(model);
                }
            }
        }
    }

    public List<XTBuyCardFaceValueItemModel> getList() {
        return list;
    }

    public void setList(List<XTBuyCardFaceValueItemModel> list) {
        this.list = list;
    }
}
