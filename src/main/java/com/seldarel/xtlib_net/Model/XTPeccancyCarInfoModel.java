/*
 * Holds one car's violation summary: its plate, engine and frame numbers, violation count, score
 * total and amount total, read from a flat JSON object. parseJson sets all six fields through
 * their setters and leaves the instance untouched when the object is null.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTPeccancyCarInfoModel extends XTBaseModel {

    private String frameNo =null;
    private Integer peccancyCount =null;
    private String engineNo =null;
    private String carNo =null;
    private Integer scoreSum =null;
    private BigDecimal peccancyAmountSum =null;

    /**
     * Every field is overwritten on each call, so a key absent from obj replaces an earlier value
     * with whatever JsonUtils returns for it. Counts and scores arrive as Integer and the amount
     * as BigDecimal.
     */
    @Override
    public void parseJson(JSONObject obj) {
        if (obj != null) {
            setCarNo(JsonUtils.getString(obj,"carNo"));
            setEngineNo(JsonUtils.getString(obj,"engineNo"));
            setFrameNo(JsonUtils.getString(obj,"frameNo"));
            setPeccancyAmountSum(JsonUtils.getDecimal(obj,"peccancyAmountSum"));
            setPeccancyCount(JsonUtils.getInt(obj,"peccancyCount"));
            setScoreSum(JsonUtils.getInt(obj,"scoreSum"));

        }
    }



    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public Integer getPeccancyCount() {
        return peccancyCount;
    }

    public void setPeccancyCount(Integer peccancyCount) {
        this.peccancyCount = peccancyCount;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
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
}
