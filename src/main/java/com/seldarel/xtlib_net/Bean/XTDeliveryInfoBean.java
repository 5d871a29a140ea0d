/*
 * Wraps one XTDeliveryInfoModel parsed from a JSON object response. Array responses are ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTDeliveryInfoBean extends XTBaseBean {

    private XTDeliveryInfoModel model;

    @Override
    public void parseObject(JSONObject object) {
        // A null object leaves model unchanged. Each non-null one builds a new model rather than
        // updating the old one.
        if (object != null) {
            model = new XTDeliveryInfoModel();
            model.parseJson(object);
        }
    }

    @Override
    public void parseArray(JSONArray arr) {

    }

    public XTDeliveryInfoModel getModel() {
        return model;
    }

    public void setModel(XTDeliveryInfoModel model) {
        this.model = model;
    }
}
