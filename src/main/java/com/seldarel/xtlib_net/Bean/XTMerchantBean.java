/*
 * Parses a merchant search result from one JSON object into a count, a list of merchant items from
 * "merchantInfos" and a list of merchant types from "types". Each list is cleared and refilled
 * only when its array is present, and keeps its previous content otherwise. Array input is
 * ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMerchantBean extends XTBaseBean {

    /**
     * Held as text although it is read as an integer; it is whatever the "count" field holds, not
     * the size of list.
     */
    private String count = null;
    private List<XTMerchantItemModel> list = new ArrayList<>();
    private List<XTMerchantTypeItemModel> typeList = new ArrayList<>();

    @Override
    public void parseArray(JSONArray jsonArr) {

    }

    @Override
    public void parseObject(JSONObject jsonObj) {
        if(jsonObj != null) {
            // String concatenation turns the value from getInteger into text, e.g. 25 becomes
            // "25".
            setCount("" + JsonUtils.getInteger(jsonObj, "count"));

            JSONArray jsListonArr = JsonUtils.getArray(jsonObj, "merchantInfos");
            if(jsListonArr != null) {
                // Merchants are rebuilt in array order, one XTMerchantItemModel per element,
                // skipping null results from getObjectAt.
                list.clear();
                for (int i=0; i<jsListonArr.length(); i++) {
                    JSONObject jsobj = JsonUtils.getObjectAt(jsListonArr, i);
                    if(jsobj != null) {
                        XTMerchantItemModel obj = new XTMerchantItemModel();
                        obj.parseJson(jsobj);
                        list.add(obj);
                    }
                }
            }

            JSONArray jstypeListArr = JsonUtils.getArray(jsonObj, "types");
            if(jstypeListArr != null) {
                // Type entries use XTMerchantTypeItemModel, the same model that XTMerchantTypeBean
                // fills from a bare array.
                typeList.clear();
                for (int i=0; i<jstypeListArr.length(); i++) {
                    JSONObject jsobj = JsonUtils.getObjectAt(jstypeListArr, i);
                    if(jsobj != null) {
                        XTMerchantTypeItemModel obj = new XTMerchantTypeItemModel();
                        obj.parseJson(jsobj);
                        typeList.add(obj);
                    }
                }
            }
        }
    }

    public List<XTMerchantItemModel> getList() {
        return list;
    }

    public void setList(List<XTMerchantItemModel> list) {
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<XTMerchantTypeItemModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<XTMerchantTypeItemModel> typeList) {
        this.typeList = typeList;
    }
}
