/*
 * Holds one card's data read from JSON. parseJson copies twelve keys, from "bal" through "sort",
 * as strings into the fields of the same names, and a null object leaves them all unchanged. The
 * boolean tag is not part of the JSON: it starts false and is changed only through setTag.
 * Flag-like values such as isRecharge and isPay are also kept as raw strings, so callers compare
 * them as text.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/***
 *  新卡包
 */
public class XTMorecardItemModel extends XTBaseModel {

    private String      cardName                  = null;
    private String      cardId                    = null;
    private String      cardType                  = null;
    /**
     * The balance is kept as the string from JSON, so any arithmetic on it needs a parse first.
     */
    private String      bal                       = null;
    private String      cardNo                    = null;
    private String      isRecharge                = null;
    private String      expiryDate                = null;
    private String      coreCardType              = null;
    private String      servicePhone              = null;
    private String      isPay                     = null;
    private String      realCardName              = null;
    /**
     * Kept as a string, so comparing two values as text puts "10" before "9".
     */
    private String      sort                      = null;
    /**
     * Not reset by parseJson, so reparsing a card keeps whatever tag was last set through setTag.
     */
    private boolean     tag;

    public XTMorecardItemModel() {
    }

    @Override
    public void parseJson(JSONObject jsonIn) {
        // Each getString call reads one key on its own, so a missing key does not stop the rest.
        if (jsonIn != null) {
            setBal(JsonUtils.getString(jsonIn, "bal"));
            setCardId(JsonUtils.getString(jsonIn, "cardId"));
            setCardName(JsonUtils.getString(jsonIn, "cardName"));
            setCardNo(JsonUtils.getString(jsonIn, "cardNo"));
            setCardType(JsonUtils.getString(jsonIn, "cardType"));
            setCoreCardType(JsonUtils.getString(jsonIn, "coreCardType"));
            setExpiryDate(JsonUtils.getString(jsonIn, "expiryDate"));
            setIsRecharge(JsonUtils.getString(jsonIn, "isRecharge"));
            setServicePhone(JsonUtils.getString(jsonIn, "servicePhone"));
            setIsPay(JsonUtils.getString(jsonIn, "isPay"));
            setRealCardName(JsonUtils.getString(jsonIn, "realCardName"));
            setSort(JsonUtils.getString(jsonIn, "sort"));
        }
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(String isRecharge) {
        this.isRecharge = isRecharge;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCoreCardType() {
        return coreCardType;
    }

    public void setCoreCardType(String coreCardType) {
        this.coreCardType = coreCardType;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getRealCardName() {
        return realCardName;
    }

    public void setRealCardName(String realCardName) {
        this.realCardName = realCardName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
