/*
 * Holds the customer record parsed from one JSON object. parseObject reads the text fields as
 * strings and the flag fields plus sex as Integer through JsonUtils.getInteger, then reads aName
 * as a string; parseArray does nothing. Because the fields are boxed and start as null, a value
 * that was never set stays distinct from 0.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in customer. The flags are 0/1; sex 0 female, 1 male, 2 private; aName the city.
 */
public class XTCustomerBean extends XTBaseBean {

    /**
     * Every identifier here is a string, so long ids go through no numeric parsing and cannot
     * overflow.
     */
    private String customerId = null;
    private String phone = null;
    private String name = null;
    private String headimg = null;
    private String cardId = null;
    private String cardNo = null;
    /**
     * hasCard through sex are boxed Integer, so unboxing one into an int while it is still null
     * throws NullPointerException. Check for null before comparing against 0, 1 or 2.
     */
    private Integer hasCard = null;
    private Integer isAuth = null;
    private Integer isSetLoginPwd = null;
    private Integer isSetPayPwd = null;
    private Integer isBindWx = null;
    private Integer sex = null;
    private String aName = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        // A null object leaves every field as it was, so a bean reused after a null parse keeps
        // the previous customer's values.
        if (jsobj != null) {
            setCustomerId(JsonUtils.getString(jsobj, "customerId"));
            setPhone(JsonUtils.getString(jsobj, "phone"));
            setName(JsonUtils.getString(jsobj, "name"));
            setHeadimg(JsonUtils.getString(jsobj, "headimg"));
            setCardId(JsonUtils.getString(jsobj, "cardId"));
            setCardNo(JsonUtils.getString(jsobj, "cardNo"));
            // From here the keys are read with getInteger rather than getString, to match the
            // Integer fields. aName below goes back to getString.
            setHasCard(JsonUtils.getInteger(jsobj, "hasCard"));
            setIsAuth(JsonUtils.getInteger(jsobj, "isAuth"));
            setIsSetLoginPwd(JsonUtils.getInteger(jsobj, "isSetLoginPwd"));
            setIsSetPayPwd(JsonUtils.getInteger(jsobj, "isSetPayPwd"));
            setIsBindWx(JsonUtils.getInteger(jsobj, "isBindWx"));
            setSex(JsonUtils.getInteger(jsobj, "sex"));
            setAName(JsonUtils.getString(jsobj, "aName"));
        }
    }

    @Override
    public void parseArray(JSONArray jsarr) {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Integer getHasCard() {
        return hasCard;
    }

    public void setHasCard(Integer hasCard) {
        this.hasCard = hasCard;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Integer isAuth) {
        this.isAuth = isAuth;
    }

    public Integer getIsSetLoginPwd() {
        return isSetLoginPwd;
    }

    public void setIsSetLoginPwd(Integer isSetLoginPwd) {
        this.isSetLoginPwd = isSetLoginPwd;
    }

    public Integer getIsSetPayPwd() {
        return isSetPayPwd;
    }

    public void setIsSetPayPwd(Integer isSetPayPwd) {
        this.isSetPayPwd = isSetPayPwd;
    }

    public Integer getIsBindWx() {
        return isBindWx;
    }

    public void setIsBindWx(Integer isBindWx) {
        this.isBindWx = isBindWx;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAName() {
        return aName;
    }

    public void setAName(String aName) {
        this.aName = aName;
    }
}
