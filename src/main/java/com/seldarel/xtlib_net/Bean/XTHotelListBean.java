/*
 * Builds a list of XTHotelModel from a JSON array, one model per non-null object element; object
 * input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelListBean extends XTBaseBean {

    /**
     * getList returns this same list, so a caller holding it sees later parses unless setList
     * swaps in another list.
     */
    private List<XTHotelModel> list = new ArrayList<>();

    @Override
    public void parseArray(JSONArray jsonArr) {
        if(jsonArr != null) {
            // Each call replaces the previous contents rather than appending; a null array leaves
            // the list as it was.
            list.clear();

            for (int i=0; i<jsonArr.length(); i++) {
                JSONObject jsobj = JsonUtils.getObjectAt(jsonArr, i);
                if(jsobj != null) {
                    XTHotelModel obj = new XTHotelModel();
                    obj.parseJson(jsobj);
                    list.add(obj);
                }
            }
        }
    }

    @Override
    public void parseObject(JSONObject jsonObj) {

    }

    public List<XTHotelModel> getList() {
        return list;
    }

    public void setList(List<XTHotelModel> list) {
        this.list = list;
    }
}
