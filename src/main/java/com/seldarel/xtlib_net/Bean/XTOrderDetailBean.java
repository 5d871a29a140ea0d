/*
 * Parses a whole order detail response into one order item model by handing the full object to the
 * model's own parser.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOrderDetailBean extends XTBaseBean {
    private XTOrderItemModel model;

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            // Each non-null parse builds a fresh model, while a null object leaves the previous
            // model in place.
            model = new XTOrderItemModel();
            model.parseJson(jsobj);
        }
    }

    @Override
    public void parseArray(JSONArray duifubao) {

    }

    public XTOrderItemModel getModel() {
        return model;
    }

    public void setModel(XTOrderItemModel model) {
        this.model = model;
    }


}
