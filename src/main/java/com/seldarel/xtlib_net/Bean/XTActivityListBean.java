/*
 * Turns a JSON array of activity items into XTActivityItemModel entries, one per object entry and
 * in array order. parseObject ignores its input, so only array responses fill this bean.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTActivityItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTActivityListBean extends XTBaseBean {

    /**
     * Created empty in the constructor, so getList returns a list before any parse. getList hands
     * back this same list, not a copy.
     */
    private List<XTActivityItemModel> list = null;

    public XTActivityListBean() {
        list = new ArrayList<XTActivityItemModel>();
    }

    @Override
    public void parseObject(JSONObject object) {
    }

    @Override
    public void parseArray(JSONArray arr) {
        if (arr != null) {
            list.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = JsonUtils.getObjectAt(arr, i);
                if (jsonObject != null) {
                    XTActivityItemModel model = new XTActivityItemModel();
                    model.parseJson(jsonObject);
                    list.add(model);
                }
            }
        }
    }

    public List<XTActivityItemModel> getList() {
        return list;
    }

    public void setList(List<XTActivityItemModel> list) {
        this.list = list;
    }
}
