/*
 * Fills a list of XTXtecAddressAreaModel from a top-level JSON array, one model per object
 * element; parseObject ignores object payloads.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTXtecAddressAreaBean extends XTBaseBean {

    public XTXtecAddressAreaBean() {
        lists = new ArrayList<>();
    }

    /**
     * The "= null" initializer runs before the constructor body, so after construction the field
     * holds the constructor's ArrayList.
     */
    private List<XTXtecAddressAreaModel> lists = null ;



    @Override
    public void parseObject(JSONObject jsonObject) {


    }

    @Override
    public void parseArray(JSONArray array) {

        if (array != null) {

            // Earlier entries are dropped only when a non-null array arrives; elements for which
            // getObjectAt yields null are skipped, so 5 elements with 2 null give 3 models.
            lists.clear();
            for (int index = 0; index < array.length(); index++) {

                JSONObject object = JsonUtils.getObjectAt(array, index);
                if (object != null) {

                        XTXtecAddressAreaModel model1= new XTXtecAddressAreaModel();
                        model1.parseJson(object);
                        lists.add(model1);

                }

            }
        }


    }


    public List<XTXtecAddressAreaModel> getLists() {
        return lists;
    }

    public void setLists(List<XTXtecAddressAreaModel> lists) {
        this.lists = lists;
    }
}
