/*
 * Holds one ledger bill read from a JSON object by parseJson, which copies ten values as strings
 * through JsonUtils. The id is the only field with a fallback key; every other field is read from
 * a single key.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One bill of the ledger. The id comes as "billID" or "billId".
 */
public class XTBillInfoModel extends XTBaseModel {

    /**
     * The field and its accessors are spelled billID, matching the first JSON key rather than the
     * fallback billId.
     */
    private String billID = null;
    private String billNo = null;
    private String billTime = null;
    /**
     * amount is a string as received and must be parsed before any arithmetic.
     */
    private String amount = null;
    private String merName = null;
    /**
     * imgPath, orderInfo and orderNo are stored without checks and may be null.
     */
    private String imgPath = null;
    private String orderInfo = null;
    private String orderNo = null;
    private String payType = null;
    private String type = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // A null object leaves all ten fields unchanged.
        if (jsobj != null) {
            // The billID key is tried first, and billId is used only when that lookup gives null,
            // so billID wins when both are present. For example, {"billID":"7","billId":"9"} gives
            // 7, and {"billId":"9"} gives 9 when the billID lookup returns null.
            String billID = JsonUtils.getString(jsobj, "billID");
            setBillID(billID != null ? billID : JsonUtils.getString(jsobj, "billId"));
            setBillNo(JsonUtils.getString(jsobj, "billNo"));
            setBillTime(JsonUtils.getString(jsobj, "billTime"));
            setAmount(JsonUtils.getString(jsobj, "amount"));
            setMerName(JsonUtils.getString(jsobj, "merName"));
            setImgPath(JsonUtils.getString(jsobj, "imgPath"));
            setOrderInfo(JsonUtils.getString(jsobj, "orderInfo"));
            setOrderNo(JsonUtils.getString(jsobj, "orderNo"));
            setPayType(JsonUtils.getString(jsobj, "payType"));
            setType(JsonUtils.getString(jsobj, "type"));
        }
    }

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
