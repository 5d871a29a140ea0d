/*
 * Holds one account bill read from a JSON object. parseObject copies payAccountId, name, pName,
 * arrearage and balance as strings through JsonUtils, and parseArray does nothing, so only the
 * object form fills it.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current bill of a utility account.
 */
public class XTPayBillBean extends XTBaseBean {

    private String payAccountId = null;
    private String name = null;
    private String pName = null;
    /**
     * arrearage and balance stay strings as received, so any arithmetic must parse them first and
     * decide how to handle null or non-numeric text.
     */
    private String arrearage = null;
    private String balance = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        // A null object leaves every field unchanged.
        if (jsobj != null) {
            setPayAccountId(JsonUtils.getString(jsobj, "payAccountId"));
            setName(JsonUtils.getString(jsobj, "name"));
            setPName(JsonUtils.getString(jsobj, "pName"));
            setArrearage(JsonUtils.getString(jsobj, "arrearage"));
            setBalance(JsonUtils.getString(jsobj, "balance"));
        }
    }

    @Override
    public void parseArray(JSONArray jsarr) {
    }

    public String getPayAccountId() {
        return payAccountId;
    }

    public void setPayAccountId(String payAccountId) {
        this.payAccountId = payAccountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public String getArrearage() {
        return arrearage;
    }

    public void setArrearage(String arrearage) {
        this.arrearage = arrearage;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
