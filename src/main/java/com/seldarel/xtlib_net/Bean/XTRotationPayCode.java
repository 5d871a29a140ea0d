/*
 * Holds one order result: amount, image URL, order id, creation time, classification, description,
 * status, terminal id and a code string, all filled by parseObject from one flat JSON object.
 * parseArray ignores arrays, so only an object payload fills the bean. The getters and setters
 * only expose these fields.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTRotationPayCode extends XTBaseBean{

    /**
     * Every field starts null and keeps that value until parseObject or its setter assigns it.
     */
    private BigDecimal realAmount = null;
    private String imgUrl = null;
    private String orderId = null;
    private Integer createTime = null;
    private Integer orderClassify = null;
    private String orderDescribe = null;
    private Integer orderStatus = null;
    private String termId = null;
    private String qrCode = null;


    @Override
    public void parseArray(JSONArray array) {

    }

    @Override
    public void parseObject(JSONObject jsonObject) {

        // A null argument is ignored and every field keeps its previous value; otherwise all nine
        // setters are called on each parse with whatever JsonUtils returns for their keys.
        if(jsonObject!=null){

          setCreateTime(JsonUtils.getInt(jsonObject,"createTime"));
          setImgUrl(JsonUtils.getString(jsonObject,"imgUrl"));
          setOrderClassify(JsonUtils.getInt(jsonObject,"orderClassify"));
          setOrderDescribe(JsonUtils.getString(jsonObject,"orderDescribe"));
          setOrderId(JsonUtils.getString(jsonObject,"orderId"));
          setOrderStatus(JsonUtils.getInt(jsonObject,"orderStatus"));
          // The qrCode field is filled from the "authCode" key, not from a "qrCode" key.
          setQrCode(JsonUtils.getString(jsonObject,"authCode"));
          setRealAmount(JsonUtils.getDecimal(jsonObject,"realAmount"));
          setTermId(JsonUtils.getString(jsonObject,"termId"));

        }

    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        this.realAmount = realAmount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public Integer getOrderClassify() {
        return orderClassify;
    }

    public void setOrderClassify(Integer orderClassify) {
        this.orderClassify = orderClassify;
    }

    public String getOrderDescribe() {
        return orderDescribe;
    }

    public void setOrderDescribe(String orderDescribe) {
        this.orderDescribe = orderDescribe;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns the value read from "authCode" by parseObject, or the value setQrCode last stored.
     */
    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
