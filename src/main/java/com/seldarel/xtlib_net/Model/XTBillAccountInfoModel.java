/*
 * Holds one account bill parsed from a JSON object by parseJson. parseJson copies eight keys,
 * billId through type, as strings through JsonUtils. This class extends XTBaseModel and declares a
 * single parseJson entry point, with no parseArray.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One bill of an account (balance, card...).
 */
public class XTBillAccountInfoModel extends XTBaseModel {

    private String billId = null;
    private String billNo = null;
    private String billTime = null;
    /**
     * amount and balance are strings as received, so sums or comparisons need parsing first, and
     * null must be handled.
     */
    private String amount = null;
    private String balance = null;
    /**
     * payType, status and type are kept as raw strings, with no mapping to meanings done here.
     */
    private String payType = null;
    private String status = null;
    private String type = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // A null object leaves every field unchanged.
        if (jsobj != null) {
            // The id is read only from the billId key here, whereas XTBillInfoModel also accepts
            // billID.
            setBillId(JsonUtils.getString(jsobj, "billId"));
            setBillNo(JsonUtils.getString(jsobj, "billNo"));
            setBillTime(JsonUtils.getString(jsobj, "billTime"));
            setAmount(JsonUtils.getString(jsobj, "amount"));
            setBalance(JsonUtils.getString(jsobj, "balance"));
            setPayType(JsonUtils.getString(jsobj, "payType"));
            setStatus(JsonUtils.getString(jsobj, "status"));
            setType(JsonUtils.getString(jsobj, "type"));
        }
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
