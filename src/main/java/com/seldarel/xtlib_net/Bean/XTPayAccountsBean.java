/*
 * Parses an array of pay account entries into a list of item models through parseArray.
 * parseObject reads nothing, so the list comes only from a bare array.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTPayAccountItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPayAccountsBean extends XTBaseBean {

    /**
     * Refilled in place by parseArray. The getter returns this same list, so its contents change
     * on each later parse.
     */
    private List<XTPayAccountItemModel> list = new ArrayList<XTPayAccountItemModel>();

    public List<XTPayAccountItemModel> getList() {
        return list;
    }

    public void setList(List<XTPayAccountItemModel> list) {
        this.list = list;
    }

    @Override
    public void parseObject(JSONObject jsobj) {
    }

    @Override
    public void parseArray(JSONArray duifubao) {
        if(duifubao != null){
            // Emptied first so repeated parses do not duplicate entries. A null array skips this
            // and keeps the old list, and null entries are skipped.
            list.clear();
            for(int i=0;i<duifubao.length();i++){
                JSONObject objitem = JsonUtils.getObjectAt(duifubao,i);
                if(objitem != null){
                    XTPayAccountItemModel model = new XTPayAccountItemModel();
                    model.parseJson(objitem);

                    list.add(model);
                }
            }
        }
    }
}
