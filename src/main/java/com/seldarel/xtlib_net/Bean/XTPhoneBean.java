/*
 * Turns a JSON object into an ISP name, a province name and two lists: XTPhoneGoodItemModel
 * entries from "phoneGoods" and XTFlowsItemModel entries from "Flows", each parsed by the model's
 * parseJson. Only parseObject fills the bean, because parseArray ignores array input. The
 * constructor creates both lists, and each parse refills them in place.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTFlowsItemModel;
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPhoneBean extends XTBaseBean {

    private String isp = null;
    private List<XTFlowsItemModel> flows = null;
    private String provinceName = null;
    private List<XTPhoneGoodItemModel> phoneGoods  ;

    /**
     * Both lists are created here so parseObject can clear and append without null checks; setting
     * either list to null later breaks the next parse that finds that list's array.
     */
    public XTPhoneBean(){
        flows = new ArrayList<>();
        phoneGoods  =new  ArrayList<>() ;
    }
    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<XTFlowsItemModel> getFlows() {
        return flows;
    }

    public void setFlows(List<XTFlowsItemModel> flows) {
        this.flows = flows;
    }

    public List<XTPhoneGoodItemModel> getPhoneGoods() {
        return phoneGoods;
    }

    public void setPhoneGoods(List<XTPhoneGoodItemModel> phoneGoods) {
        this.phoneGoods = phoneGoods;
    }

    @Override
    public void parseArray(JSONArray array) {

    }

    @Override
    public void parseObject(JSONObject jsonObject) {

        if(jsonObject!=null){
            setIsp(JsonUtils.getString(jsonObject,"isp"));
            setProvinceName(JsonUtils.getString(jsonObject,"provinceName"));

            // Each list is cleared only when its array is present, so a missing key keeps the
            // previous contents; elements for which getObjectAt yields null are skipped.
            JSONArray a1=JsonUtils.getArray(jsonObject,"phoneGoods");
            if(a1!=null){
                phoneGoods.clear();
                for(int i=0;i<a1.length();i++){
                    JSONObject j=JsonUtils.getObjectAt(a1,i);

                    if(j!=null){
                        XTPhoneGoodItemModel model=new XTPhoneGoodItemModel();
                        model.parseJson(j);
                        phoneGoods.add(model);
                    }
                }
            }

            // The key is read with a capital F, and JSON keys are case-sensitive, so a payload
            // that uses "flows" leaves this list untouched.
            JSONArray array=JsonUtils.getArray(jsonObject,"Flows");
            if(array!=null){
                flows.clear();
                for(int i=0;i<array.length();i++){
                    JSONObject j=JsonUtils.getObjectAt(array,i);
                    if(j!=null){
                        XTFlowsItemModel model=new XTFlowsItemModel();
                        model.parseJson(j);
                        flows.add(model);
                    }
                }
            }


        }

    }
}
