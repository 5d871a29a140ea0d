/*
 * Wraps a single city model parsed from a JSON object; parseObject builds a fresh
 * XTCityForHotelModel on each call, and array input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotelCityLocatecityBean extends XTBaseBean {


    private XTCityForHotelModel cityModel;

    @Override
    public void parseArray(JSONArray jsonArr) {

    }

    @Override
    public void parseObject(JSONObject jsonObj) {
        // A null object leaves any earlier model in place; otherwise the old model is replaced,
        // not merged.
        if(jsonObj != null) {
            cityModel = new XTCityForHotelModel();
            cityModel.parseJson(jsonObj);
        }
    }

    public XTCityForHotelModel getCityModel() {
        return cityModel;
    }

    public void setCityModel(XTCityForHotelModel cityModel) {
        this.cityModel = cityModel;
    }
}
