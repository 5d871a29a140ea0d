/*
 * Declares no fields, and parseJson ignores its argument, so parsing leaves an instance empty.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;

import org.json.JSONObject;

public class XTSelectDateForHotelModel extends XTBaseModel {

    public XTSelectDateForHotelModel() {
    }

    @Override
    public void parseJson(JSONObject obj) {

    }

}
