/*
 * Describes one saved utility account: its id, customer number and address, two code-and-name
 * pairs and a tag name, all read from JSON by parseJson. A showLayout flag for the list row sits
 * alongside; it is never read from JSON and keeps its value across reparsing.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A utility account of the customer. showLayout is the list row's expanded state.
 */
public class XTPayAccountItemModel extends XTBaseModel {

    private String payAccountId = null;
    /**
     * Stored as text, so leading zeros survive. Parsing it to a number would drop them: "00123"
     * becomes 123.
     */
    private String customerNum = null;
    private String customerAddr = null;
    /**
     * pCode/pName and aCode/aName arrive as code-and-name pairs. Set each pair together so a code
     * never shows with another code's name.
     */
    private String pCode = null;
    private String pName = null;
    private String aCode = null;
    private String aName = null;
    private String tagName = null;
    /**
     * Starts false, so each row begins not expanded until setShowLayout changes it; parseJson
     * leaves it as it is.
     */
    private boolean showLayout;

    @Override
    public void parseJson(JSONObject jsobj) {
        // Null input skips the whole update; any other object replaces all eight JSON fields at
        // once.
        if (jsobj != null) {
            setPayAccountId(JsonUtils.getString(jsobj, "payAccountId"));
            setCustomerNum(JsonUtils.getString(jsobj, "customerNum"));
            setCustomerAddr(JsonUtils.getString(jsobj, "customerAddr"));
            setPCode(JsonUtils.getString(jsobj, "pCode"));
            setPName(JsonUtils.getString(jsobj, "pName"));
            setACode(JsonUtils.getString(jsobj, "aCode"));
            setAName(JsonUtils.getString(jsobj, "aName"));
            setTagName(JsonUtils.getString(jsobj, "tagName"));
        }
    }

    public String getPayAccountId() {
        return payAccountId;
    }

    public void setPayAccountId(String payAccountId) {
        this.payAccountId = payAccountId;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getCustomerAddr() {
        return customerAddr;
    }

    public void setCustomerAddr(String customerAddr) {
        this.customerAddr = customerAddr;
    }

    public String getPCode() {
        return pCode;
    }

    public void setPCode(String pCode) {
        this.pCode = pCode;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public String getACode() {
        return aCode;
    }

    public void setACode(String aCode) {
        this.aCode = aCode;
    }

    public String getAName() {
        return aName;
    }

    public void setAName(String aName) {
        this.aName = aName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isShowLayout() {
        return showLayout;
    }

    public void setShowLayout(boolean showLayout) {
        this.showLayout = showLayout;
    }
}
