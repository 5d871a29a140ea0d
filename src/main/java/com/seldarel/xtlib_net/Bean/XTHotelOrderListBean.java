/*
 * Collects hotel orders from a JSON array, one XTHotelOrderModel per object element, in array
 * order; object input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelOrderListBean extends XTBaseBean {

    private List<XTHotelOrderModel> list = new ArrayList<>();

    @Override
    public void parseArray(JSONArray jsonArr) {
        if(jsonArr != null) {
            // The earlier list is emptied before refilling, so each call reflects only the latest
            // array; a null array leaves it unchanged.
            list.clear();
            for (int i=0; i<jsonArr.length(); i++) {
                JSONObject jsobj = JsonUtils.getObjectAt(jsonArr, i);
                // Elements for which getObjectAt returns null are skipped, so the list can be
                // shorter than the array, e.g. five elements with one null give four orders.
                if(jsobj != null) {
                    XTHotelOrderModel obj = new XTHotelOrderModel();
                    obj.parseJson(jsobj);
                    list.add(obj);
                }
            }
        }
    }

    @Override
    public void parseObject(JSONObject jsonObj) {

    }


    public List<XTHotelOrderModel> getList() {
        return list;
    }

    public void setList(List<XTHotelOrderModel> list) {
        this.list = list;
    }
}
