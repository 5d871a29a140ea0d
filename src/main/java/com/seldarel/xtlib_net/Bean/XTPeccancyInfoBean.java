/*
 * Maps a JSON object holding a car number, score and amount totals, two counts and a "list" array
 * into typed fields plus a list of XTPeccancyInfoModel entries. parseObject does all the work, and
 * each list element is parsed by the model's own parseJson. parseArray ignores array input, so the
 * bean is filled only from an object payload. The list starts empty and is refilled in place on
 * each parse.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTPeccancyInfoBean extends XTBaseBean {

    private  String carNo = null;
    private  Integer scoreSum = null;
    private  BigDecimal peccancyAmountSum = null;
    private  Integer candoCount = null;
    private  Integer undoCount = null;
    /**
     * Starts as an empty list so parseObject can clear and add without a null check; replacing it
     * with null through setList would make the next parse that meets a "list" array fail at clear.
     */
    private List<XTPeccancyInfoModel> list = new ArrayList<>();


    @Override
    public void parseObject(JSONObject jsonObject) {


        if(jsonObject!=null){

            setCandoCount(JsonUtils.getInt(jsonObject,"candoCount"));
            setCarNo(JsonUtils.getString(jsonObject,"carNo"));
            setPeccancyAmountSum(JsonUtils.getDecimal(jsonObject,"peccancyAmountSum"));
            setScoreSum(JsonUtils.getInt(jsonObject,"scoreSum"));
            setUndoCount(JsonUtils.getInt(jsonObject,"undoCount"));

            // Old entries are cleared only when a "list" array is present, so a response without
            // that key leaves the earlier entries in place.
            JSONArray array=JsonUtils.getArray(jsonObject,"list");
            if(array!=null){
                list.clear();
                for(int index=0;index<array.length();index++){
                    JSONObject obj=JsonUtils.getObjectAt(array,index);
                    // Elements for which getObjectAt yields null are skipped, so the list can end
                    // shorter than the array; for example, 3 elements with one null give 2 models.
                    if(obj!=null){
                        XTPeccancyInfoModel model=new XTPeccancyInfoModel();
                        model.parseJson(obj);
                        list.add(model);
                    }
                }
            }

        }

    }
    @Override
    public void parseArray(JSONArray array) {

    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public Integer getScoreSum() {
        return scoreSum;
    }

    public void setScoreSum(Integer scoreSum) {
        this.scoreSum = scoreSum;
    }

    public BigDecimal getPeccancyAmountSum() {
        return peccancyAmountSum;
    }

    public void setPeccancyAmountSum(BigDecimal peccancyAmountSum) {
        this.peccancyAmountSum = peccancyAmountSum;
    }

    public Integer getCandoCount() {
        return candoCount;
    }

    public void setCandoCount(Integer candoCount) {
        this.candoCount = candoCount;
    }

    public Integer getUndoCount() {
        return undoCount;
    }

    public void setUndoCount(Integer undoCount) {
        this.undoCount = undoCount;
    }

    public List<XTPeccancyInfoModel> getList() {
        return list;
    }

    public void setList(List<XTPeccancyInfoModel> list) {
        this.list = list;
    }
}
