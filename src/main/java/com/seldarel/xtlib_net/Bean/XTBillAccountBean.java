/*
 * Wraps a single XTBillAccountInfoModel parsed from a JSON object response. Array responses are
 * ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBillAccountInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBillAccountBean extends XTBaseBean {

    private XTBillAccountInfoModel infoModel;

    @Override
    public void parseObject(JSONObject object) {
        // A null object leaves infoModel as it was, which is null until a parse or setInfoModel.
        // Each non-null object builds a fresh model.
        if (object != null) {
            infoModel = new XTBillAccountInfoModel();
            infoModel.parseJson(object);
        }
    }

    @Override
    public void parseArray(JSONArray arr) {

    }

    public XTBillAccountInfoModel getInfoModel() {
        return infoModel;
    }

    public void setInfoModel(XTBillAccountInfoModel infoModel) {
        this.infoModel = infoModel;
    }
}
