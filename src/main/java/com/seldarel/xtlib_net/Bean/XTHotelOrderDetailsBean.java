/*
 * Wraps one hotel order parsed from a JSON object; array input is ignored, and with no setter the
 * model changes only through parseObject.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelOrderDetailsBean extends XTBaseBean {

    private XTHotelOrderModel orderModel;


    @Override
    public void parseArray(JSONArray jsonArr) {

    }

    @Override
    public void parseObject(JSONObject jsonObj) {
        // A null object keeps the previous order model instead of clearing it.
        if(jsonObj != null) {
            orderModel = new XTHotelOrderModel();
            orderModel.parseJson(jsonObj);
        }
    }


    public XTHotelOrderModel getOrderModel() {
        return orderModel;
    }

}
