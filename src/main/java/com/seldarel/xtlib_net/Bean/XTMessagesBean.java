/*
 * Collects messages from a JSON array into XTMessageItemModel instances, one per object element,
 * in array order; object input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMessageItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMessagesBean extends XTBaseBean {

    private List<XTMessageItemModel> list = new ArrayList<>();

    @Override
    public void parseArray(JSONArray jsonArr) {

        if(jsonArr != null) {
            // The list is emptied first so each call holds only the latest array's messages; a
            // null array leaves it untouched, and null elements from getObjectAt are skipped.
            list.clear();

            for (int i=0; i<jsonArr.length(); i++) {
                JSONObject object = JsonUtils.getObjectAt(jsonArr, i);
                if (object != null) {
                    XTMessageItemModel itemModel = new XTMessageItemModel();
                    itemModel.parseJson(object);
                    list.add(itemModel);
                }
            }
        }
    }

    @Override
    public void parseObject(JSONObject jsonObj) {

    }


    public List<XTMessageItemModel> getList() {
        return list;
    }

    public void setList(List<XTMessageItemModel> list) {
        this.list = list;
    }
}
