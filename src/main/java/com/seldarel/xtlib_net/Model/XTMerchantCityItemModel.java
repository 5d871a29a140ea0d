/*
 * A picker item used at two levels, a city and the regions within it. parseJson sets the city id
 * and name, then rebuilds regionList with a leading "全部" entry whose region id is "-1", followed
 * by one entry per region object. Every id and name setter also pushes its value into the
 * DLPickerItemModel pick id or pick name, so whichever setter ran last decides what the picker
 * shows for that item.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.view.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市
 */
public class XTMerchantCityItemModel extends DLPickerItemModel  {

    private String      cityName                  = null;
    private String      cityId                    = null;
    private String      regionId                  = null;
    private String      regionName                = null;
    /**
     * name, phone and detail_address are never read by parseJson; they change only through their
     * setters.
     */
    private String      name                      = null;
    private String      phone                 = null;
    private String      detail_address             = null;
    /**
     * Region entries are instances of this same class with only the region id and name set, so
     * their pick id and pick name carry the region values.
     */
    private List<XTMerchantCityItemModel>     regionList      = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            setCityId(JsonUtils.getString(json, "cityId"));
            setCityName(JsonUtils.getString(json, "cityName"));

            JSONArray regionJsonArray = JsonUtils.getArray(json, "regionInfos");

            if (regionJsonArray != null) {
                // Clearing first means a repeated parse does not duplicate regions; without
                // "regionInfos", the list keeps its earlier contents and gets no "全部" entry.
                regionList.clear();
                // 全部
                XTMerchantCityItemModel merchantCityItemModel = new XTMerchantCityItemModel();
                // "-1" marks the all-regions choice and is always at index 0, so an array holding
                // two regions gives a list of three.
                merchantCityItemModel.setRegionId("-1");
                merchantCityItemModel.setRegionName("全部");
                regionList.add(merchantCityItemModel);
                for (int i = 0; i < regionJsonArray.length(); i++) {
                    JSONObject jCard = JsonUtils.getObjectAt(regionJsonArray, i);
                    // Positions where getObjectAt returns null add no region, and the "全部" entry
                    // still stays first.
                    if (jCard != null) {
                        merchantCityItemModel = new XTMerchantCityItemModel();
                        merchantCityItemModel.setRegionId(JsonUtils.getString(jCard, "regionId"));
                        merchantCityItemModel.setRegionName(JsonUtils.getString(jCard, "regionName"));
                        regionList.add(merchantCityItemModel);
                    }
                }
            }
        }
    }

    public List<XTMerchantCityItemModel> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<XTMerchantCityItemModel> regionList) {
        this.regionList = regionList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        // Shares the pick name with setRegionName, so the later of the two calls wins.
        setPickName(cityName);
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
        // Shares the pick id with setRegionId, so the later of the two calls wins.
        setPickId(cityId);
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
        setPickId(regionId);
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
        setPickName(regionName);
    }
}
