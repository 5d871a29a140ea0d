/*
 * Wraps a single message parsed from a JSON object into a new XTMessageItemModel; array input is
 * ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMessageItemModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMessageBean extends XTBaseBean {

    private XTMessageItemModel model;

    @Override
    public void parseArray(JSONArray jsonArr) {

    }

    @Override
    public void parseObject(JSONObject jsonObj) {
        // A null object keeps the previous model; otherwise each call replaces it with a freshly
        // parsed one.
        if(jsonObj != null) {
            model = new XTMessageItemModel();
            model.parseJson(jsonObj);
        }
    }


    public XTMessageItemModel getModel() {
        return model;
    }

    public void setModel(XTMessageItemModel model) {
        this.model = model;
    }
}
