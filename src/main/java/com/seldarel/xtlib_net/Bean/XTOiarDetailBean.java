/*
 * Wraps one item model parsed from a detail response. The model comes from the nested "oaird"
 * object when that is present, and from the response itself otherwise.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTOiarItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOiarDetailBean extends XTBaseBean {

    private XTOiarItemModel model;

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            JSONObject jsdata = JsonUtils.getObject(jsobj, "oaird");
            if (jsdata != null) {
                // Each parse builds a new model rather than updating the old one, so a model a
                // caller already holds does not change. A null response keeps the previous model.
                model = new XTOiarItemModel();
                model.parseJson(jsdata);
            } else {
                model = new XTOiarItemModel();
                model.parseJson(jsobj);
            }
        }
    }

    public XTOiarItemModel getModel() {
        return model;
    }

    public void setModel(XTOiarItemModel model) {
        this.model = model;
    }

    @Override
    public void parseArray(JSONArray duifubao) {

    }
}
