/*
 * Reads a summary object that holds a total and a nested bill list. sumAmount is kept as a string,
 * and the billInfoList array becomes XTBillInfoModel entries in order. Here the list comes through
 * parseObject, and parseArray does nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBillInfoListBean extends XTBaseBean {

    /**
     * Stored exactly as JsonUtils.getString returns it, with no numeric conversion.
     */
    private String sumAmount;
    private List<XTBillInfoModel> lists = null;

    public XTBillInfoListBean() {
        lists = new ArrayList<XTBillInfoModel>();
    }

    @Override
    public void parseObject(JSONObject object) {
        if (object != null) {
            setSumAmount(JsonUtils.getString(object, "sumAmount"));
            JSONArray arr = JsonUtils.getArray(object, "billInfoList");
            // Without a billInfoList array, the previous list is kept even though sumAmount was
            // just overwritten, so the two can come from different responses.
            if (arr != null) {
                lists.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = JsonUtils.getObjectAt(arr, i);
                    if (jsonObject != null) {
                        XTBillInfoModel model = new XTBillInfoModel();
                        model.parseJson(jsonObject);
                        lists.add(model);
                    }
                }
            }
        }
    }

    @Override
    public void parseArray(JSONArray arr) {
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public List<XTBillInfoModel> getLists() {
        return lists;
    }

    public void setLists(List<XTBillInfoModel> lists) {
        this.lists = lists;
    }
}
