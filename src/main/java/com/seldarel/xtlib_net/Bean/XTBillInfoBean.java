/*
 * Wraps one XTBillInfoModel built from a JSON object response. Arrays are ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBillInfoBean extends XTBaseBean {

    private XTBillInfoModel infoModel;

    @Override
    public void parseObject(JSONObject object) {
        // Each non-null object replaces infoModel with a new model. With null, the previous model,
        // or null, remains.
        if (object != null) {
            infoModel = new XTBillInfoModel();
            infoModel.parseJson(object);
        }
    }

    @Override
    public void parseArray(JSONArray arr) {

    }

    public XTBillInfoModel getInfoModel() {
        return infoModel;
    }

    public void setInfoModel(XTBillInfoModel infoModel) {
        this.infoModel = infoModel;
    }
}
