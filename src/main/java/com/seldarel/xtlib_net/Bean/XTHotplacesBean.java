/*
 * Reads a city code and its list of hot place names from a JSON object: parseObject takes the
 * top-level "cityCode" and passes the "hotPlaces" array to parseArray, which can also be called
 * directly with such an array.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTHotplacesBean extends XTBaseBean {


    private String cityCode;
    private List<String> hotplacesList = new ArrayList<>();

    @Override
    public void parseObject(JSONObject jsonObj) {
        if(jsonObj != null) {
            setCityCode(JsonUtils.getString(jsonObj, "cityCode"));

            JSONArray jsArr = JsonUtils.getArray(jsonObj, "hotPlaces");
            if(jsArr != null) {
                parseArray(jsArr);
            }
        }
    }


    @Override
    public void parseArray(JSONArray jsonArr) {
        if(jsonArr != null) {
            // Old names are cleared first; then each object element adds its "placeName" string
            // only when that value is non-null, so the list holds plain strings rather than
            // models.
            hotplacesList.clear();
            for (int i=0; i<jsonArr.length(); i++) {
                JSONObject object = JsonUtils.getObjectAt(jsonArr, i);
                if (object != null) {
                    String item = JsonUtils.getString(object, "placeName");
                    if(item != null) {
                        hotplacesList.add(item);
                    }
                }
            }
        }
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<String> getHotplacesList() {
        return hotplacesList;
    }

    public void setHotplacesList(List<String> hotplacesList) {
        this.hotplacesList = hotplacesList;
    }
}
