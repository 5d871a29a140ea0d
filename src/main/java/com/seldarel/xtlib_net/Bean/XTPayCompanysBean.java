/*
 * Parses an array of pay company entries into item models through parseArray alone. parseObject
 * takes nothing from an object response.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTPayCompanyItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPayCompanysBean extends XTBaseBean {

    /**
     * Refilled in place by parseArray. The getter returns this same list, so a caller's reference
     * shows each later parse.
     */
    private List<XTPayCompanyItemModel> list = new ArrayList<XTPayCompanyItemModel>();

    public List<XTPayCompanyItemModel> getList() {
        return list;
    }

    public void setList(List<XTPayCompanyItemModel> list) {
        this.list = list;
    }

    @Override
    public void parseObject(JSONObject jsobj) {
    }

    @Override
    public void parseArray(JSONArray duifubao) {
        if(duifubao != null){
            // Emptied first so repeated parses replace entries rather than duplicate them. A null
            // array keeps the old list, and null entries are skipped.
            list.clear();
            for(int i=0;i<duifubao.length();i++){
                JSONObject objitem = JsonUtils.getObjectAt(duifubao,i);
                if(objitem != null){
                    XTPayCompanyItemModel model = new XTPayCompanyItemModel();
                    model.parseJson(objitem);

                    list.add(model);
                }
            }
        }
    }
}
