/*
 * Carries a list of XTCityForHotelModel entries, but parseJson does nothing, so the list is filled
 * only through setHotelModelList or by adding to the list that getHotelModelList returns.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  订房城市列表
 */
public class XTLIstCityForHotelModel extends XTBaseModel {

    private List<XTCityForHotelModel> hotelModelList = new ArrayList<>();

    @Override
    public void parseJson(JSONObject json) {
    }

    public List<XTCityForHotelModel> getHotelModelList() {
        return hotelModelList;
    }

    public void setHotelModelList(List<XTCityForHotelModel> hotelModelList) {
        this.hotelModelList = hotelModelList;
    }
}
