/*
 * Holds the XTGiftModel parsed from an object response. Array responses are ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTGiftModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBindEntityCardBean extends XTBaseBean {

    private XTGiftModel giftModel;

    @Override
    public void parseObject(JSONObject object) {
        // A fresh model is built for each non-null object, so a reference obtained earlier from
        // getGiftModel does not see a later parse.
        if (object != null) {
            giftModel = new XTGiftModel();
            giftModel.parseJson(object);
        }
    }

    @Override
    public void parseArray(JSONArray arr) {

    }

    public XTGiftModel getGiftModel() {
        return giftModel;
    }

    public void setGiftModel(XTGiftModel giftModel) {
        this.giftModel = giftModel;
    }
}
