/*
 * Wraps one XTMorecardItemModel parsed from a JSON object; array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMorecardDetailBean extends XTBaseBean {

    private XTMorecardItemModel model;

    @Override
    public void parseArray(JSONArray jsonArr) {

    }

    @Override
    public void parseObject(JSONObject jsonObj) {
        // A null object leaves the previous model in place, so getModel returns null until a
        // non-null object has been parsed or setModel has been called.
        if(jsonObj != null) {
            model = new XTMorecardItemModel();
            model.parseJson(jsonObj);
        }
    }

    public XTMorecardItemModel getModel() {
        return model;
    }

    public void setModel(XTMorecardItemModel model) {
        this.model = model;
    }
}
