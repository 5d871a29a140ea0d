/*
 * Accepts either payload shape: a JSON object becomes the single addressModel, and a JSON array
 * becomes the lists of XTXtecAddressModel, each parsed by the model's parseJson. The two results
 * are independent, so parsing one shape leaves the other field untouched.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTXtecAddressModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTXtecAddressBean extends XTBaseBean {


    private List<XTXtecAddressModel> lists = null ;
    private XTXtecAddressModel addressModel = null ;

    public XTXtecAddressBean() {
        lists = new ArrayList<>();
    }


    @Override
    public void parseObject(JSONObject jsonObject) {

        if (jsonObject != null) {

            // Each call creates a fresh model and replaces the previous one; a null object keeps
            // the old one.
            addressModel= new XTXtecAddressModel();
            addressModel.parseJson(jsonObject);

        }

    }

    @Override
    public void parseArray(JSONArray array) {

        if (array != null) {

            // The list is cleared only for a non-null array, and elements for which getObjectAt
            // yields null are skipped.
            lists.clear();
            for (int index = 0; index < array.length(); index++) {

                JSONObject object = JsonUtils.getObjectAt(array, index);
                if (object != null) {

                    XTXtecAddressModel model1= new XTXtecAddressModel();
                    model1.parseJson(object);
                    lists.add(model1);

                }

            }
        }


    }

    public List<XTXtecAddressModel> getLists() {
        return lists;
    }

    public void setLists(List<XTXtecAddressModel> lists) {
        this.lists = lists;
    }

    public XTXtecAddressModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(XTXtecAddressModel addressModel) {
        this.addressModel = addressModel;
    }

}
