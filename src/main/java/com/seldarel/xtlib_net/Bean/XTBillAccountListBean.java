/*
 * Parses a JSON array of bill account objects into XTBillAccountInfoModel entries, in array order.
 * This is the same model type XTBillAccountBean holds for a single account. parseObject does
 * nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTBillAccountInfoModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTBillAccountListBean extends XTBaseBean {

    /**
     * Filled with an empty list by the constructor. The accessors for this field are getList and
     * setList.
     */
    private List<XTBillAccountInfoModel> lists = null;

    public XTBillAccountListBean() {
        lists = new ArrayList<XTBillAccountInfoModel>();
    }

    @Override
    public void parseObject(JSONObject object) {
    }

    @Override
    public void parseArray(JSONArray arr) {
        // Clearing before the loop makes each call replace the contents. A null array keeps the
        // previous entries.
        if (arr != null) {
            lists.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = JsonUtils.getObjectAt(arr, i);
                if (jsonObject != null) {
                    XTBillAccountInfoModel model = new XTBillAccountInfoModel();
                    model.parseJson(jsonObject);
                    lists.add(model);
                }
            }
        }
    }

    public List<XTBillAccountInfoModel> getList() {
        return lists;
    }

    public void setList(List<XTBillAccountInfoModel> lists) {
        this.lists = lists;
    }
}
