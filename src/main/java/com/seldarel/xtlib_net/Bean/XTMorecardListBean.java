/*
 * Turns a response into a list of item models. parseObject takes the array under "data" and passes
 * it to parseArray, which rebuilds the list in array order.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMorecardListBean extends XTBaseBean {

    /**
     * Filled by parseArray. The getter hands out this same list, so callers see later reparses and
     * can change its contents.
     */
    private List<XTMorecardItemModel> list = new ArrayList<XTMorecardItemModel>();

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            JSONArray data = JsonUtils.getArray(jsobj, "data");
            if (data != null) {
                parseArray(data);
            }
        }
    }

    @Override
    public void parseArray(JSONArray duifubao) {
        if (duifubao != null) {
            // The list is cleared only when an array arrives, so a null array or a missing "data"
            // key leaves the earlier items in place.
            list.clear();
            for (int i = 0; i < duifubao.length(); i++) {
                JSONObject objitem = JsonUtils.getObjectAt(duifubao, i);
                // Elements for which getObjectAt gives null are skipped, so the list can be
                // shorter than the array.
                if (objitem != null) {
                    XTMorecardItemModel model = new XTMorecardItemModel();
                    model.parseJson(objitem);

                    list.add(model);
                }
            }
        }
    }

    public List<XTMorecardItemModel> getList() {
        return list;
    }

    public void setList(List<XTMorecardItemModel> list) {
        this.list = list;
    }


}
