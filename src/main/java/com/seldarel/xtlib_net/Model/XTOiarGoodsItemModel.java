/*
 * Holds one goods entry read from JSON. parseJson fills strings, BigDecimal amounts and Integer
 * limits through the matching typed JsonUtils getters, and converts validNum from an integer to a
 * string. The int number is not read from JSON at all: it starts at 0 and changes only through
 * setNumber.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

public class XTOiarGoodsItemModel extends XTBaseModel {

    /**
     * Never touched by parseJson, so a reparse keeps the count that setNumber last stored.
     */
    private int number;
    private String      goodId                    = null;
    private String      goodName                    = null;
    /**
     * BigDecimal keeps decimal amounts exactly: 0.1 plus 0.2 gives 0.3, where double arithmetic
     * would not.
     */
    private BigDecimal  amount                      = null;
    private BigDecimal  discountAmount              = null;
    /**
     * Integer wrappers can hold null, and unboxing a null into an int throws NullPointerException,
     * so check these before using them as int values.
     */
    private Integer     numLimit                    = null;
    private Integer     payLimit                    = null;
    private Integer     ruleType                    = null;
    private String      discount                    = null;
    private Integer     isAvailable                 = null;
    /**
     * Stored as text although parseJson reads it as an integer.
     */
    private String      validNum                    = null;
    private String      pic                         = null;
    /**
     * Filled as a plain string from "couponInfo"; its accessors sit after parseJson.
     */
    private String      couponInfo                  = null;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Integer getNumLimit() {
        return numLimit;
    }

    public void setNumLimit(Integer numLimit) {
        this.numLimit = numLimit;
    }

    public Integer getPayLimit() {
        return payLimit;
    }

    public void setPayLimit(Integer payLimit) {
        this.payLimit = payLimit;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getValidNum() {
        return validNum;
    }

    public void setValidNum(String validNum) {
        this.validNum = validNum;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public void parseJson(JSONObject jsonIn) {
        // A null object leaves every field, number included, unchanged.
        if (jsonIn != null) {

            setDiscount(JsonUtils.getString(jsonIn, "discount"));
            // Amounts go through getDecimal and limits through getInteger, so each value's type
            // comes from the JsonUtils getter used for it.
            setDiscountAmount(JsonUtils.getDecimal(jsonIn, "discountAmount"));
            setAmount(JsonUtils.getDecimal(jsonIn, "amount"));
            setGoodId(JsonUtils.getString(jsonIn, "goodId"));
            setGoodName(JsonUtils.getString(jsonIn, "goodName"));
            setIsAvailable(JsonUtils.getInteger(jsonIn, "isAvailable"));
            setNumLimit(JsonUtils.getInteger(jsonIn, "numLimit"));
            setPayLimit(JsonUtils.getInteger(jsonIn, "payLimit"));
            setPic(JsonUtils.getString(jsonIn, "pic"));
            setRuleType(JsonUtils.getInteger(jsonIn, "ruleType"));
            // The integer is turned into text by string concatenation, so 5 becomes "5", and a
            // null from getInteger would become the four-letter text "null" instead of a null
            // field.
            setValidNum(JsonUtils.getInteger(jsonIn, "validNum") + "");
            setCouponInfo(JsonUtils.getString(jsonIn, "couponInfo"));
        }
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }
}
