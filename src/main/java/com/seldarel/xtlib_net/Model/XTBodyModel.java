/*
 * Holds one order line, a rule id and a count, that callers fill through the setters and send as
 * JSON through getJsonObject; parseJson reads nothing, so JSON never fills it.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of a refuel order: a goods rule and how many.
 */
public class XTBodyModel extends XTBaseModel {

    private int num;
    private String ruleId = null;

    @Override
    public void parseJson(JSONObject json) {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * Builds a new object with the keys "ruleId" and "num". With org.json a null ruleId removes
     * its key, so an unset rule gives only {"num":0}.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ruleId", getRuleId());
            jsonObject.put("num", getNum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
