/*
 * Fills a list of XTTagItemModel from a top-level JSON array, with each object element parsed by
 * the model's parseJson; parseObject ignores object payloads.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTTagItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTTagsBean extends XTBaseBean {

   private List<XTTagItemModel> list;


    public XTTagsBean() {
        list = new ArrayList<>();
    }

    @Override
    public void parseArray(JSONArray array) {

        if(array!=null){

            // The list is cleared only for a non-null array, so it then holds just the latest
            // array's entries; elements for which getObjectAt yields null are skipped.
            list.clear();
            for(int index=0;index<array.length();index++){

                JSONObject object = JsonUtils.getObjectAt(array, index);
                if (object != null) {

                    XTTagItemModel model1= new XTTagItemModel();
                    model1.parseJson(object);
                    list.add(model1);

                }

            }

        }

    }

    public List<XTTagItemModel> getList() {
        return list;
    }

    public void setList(List<XTTagItemModel> list) {
        this.list = list;
    }

    @Override
    public void parseObject(JSONObject jsonObject) {

    }
}
