/*
 * Builds the list of merchant types from a JSON array, one XTMerchantTypeItemModel per object
 * element, in array order; object input is ignored.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTMerchantTypeBean extends XTBaseBean {


    private List<XTMerchantTypeItemModel> list = new ArrayList<>();

    @Override
    public void parseArray(JSONArray jsonArr) {
        if(jsonArr != null) {
            // Previous types are discarded before refilling, while a null array leaves the list
            // unchanged; null results from getObjectAt are skipped, so three elements with one
            // null give two types.
            list.clear();

            for (int i=0; i<jsonArr.length(); i++) {
                JSONObject object = JsonUtils.getObjectAt(jsonArr, i);
                if (object != null) {
                    XTMerchantTypeItemModel itemModel = new XTMerchantTypeItemModel();
                    itemModel.parseJson(object);
                    list.add(itemModel);
                }
            }
        }
    }

    @Override
    public void parseObject(JSONObject jsonObj) {

    }

    public List<XTMerchantTypeItemModel> getList() {
        return list;
    }

    public void setList(List<XTMerchantTypeItemModel> list) {
        this.list = list;
    }
}
