/*
 * Mirrors one voucher record from JSON across seventeen fields: ids and ticket name, type, status,
 * amount, end time and an out-of-date marker, a QR value and redirect link, a gas name, address
 * and timer, and order id, count, used time and message. parseJson overwrites every field from one
 * object in a single pass, and the setters let callers change any of them later. Null input leaves
 * the whole record as it was.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * A voucher (oiar) the customer holds.
 */
public class XTOiarItemModel extends XTBaseModel {

    private String oiarId = null;
    private String ticketId = null;
    private String ticketName = null;
    private String type = null;
    /**
     * The Integer fields here (status, endTime, gasTimer, num and usedTime) start null and can be
     * set to null. Unboxing one into an int then throws NullPointerException, so check for null
     * first.
     */
    private Integer status = null;
    /**
     * Compare amounts with compareTo, not equals, since equals also counts scale: 5.0 and 5.00 are
     * unequal by equals, but compareTo returns 0.
     */
    private BigDecimal amount = null;
    private Integer endTime = null;
    /**
     * Kept as the raw string from JSON, not parsed into a boolean, so callers compare its text.
     */
    private String isOutDate = null;
    private String qr = null;
    private String redirectUrl = null;
    private String gasName = null;
    private String gasAddress = null;
    private Integer gasTimer = null;
    private String orderId = null;
    private Integer num = null;
    private Integer usedTime = null;
    private String msg = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // Each key goes to the setter of the same name. A new field needs both a declaration and a
        // line here; otherwise it keeps its initial value after parsing.
        if (jsobj != null) {
            setOiarId(JsonUtils.getString(jsobj, "oiarId"));
            setTicketId(JsonUtils.getString(jsobj, "ticketId"));
            setTicketName(JsonUtils.getString(jsobj, "ticketName"));
            setType(JsonUtils.getString(jsobj, "type"));
            setStatus(JsonUtils.getInteger(jsobj, "status"));
            setAmount(JsonUtils.getDecimal(jsobj, "amount"));
            setEndTime(JsonUtils.getInteger(jsobj, "endTime"));
            setIsOutDate(JsonUtils.getString(jsobj, "isOutDate"));
            setQr(JsonUtils.getString(jsobj, "qr"));
            setRedirectUrl(JsonUtils.getString(jsobj, "redirectUrl"));
            setGasName(JsonUtils.getString(jsobj, "gasName"));
            setGasAddress(JsonUtils.getString(jsobj, "gasAddress"));
            setGasTimer(JsonUtils.getInteger(jsobj, "gasTimer"));
            setOrderId(JsonUtils.getString(jsobj, "orderId"));
            setNum(JsonUtils.getInteger(jsobj, "num"));
            setUsedTime(JsonUtils.getInteger(jsobj, "usedTime"));
            setMsg(JsonUtils.getString(jsobj, "msg"));
        }
    }

    public String getOiarId() {
        return oiarId;
    }

    public void setOiarId(String oiarId) {
        this.oiarId = oiarId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public String getIsOutDate() {
        return isOutDate;
    }

    public void setIsOutDate(String isOutDate) {
        this.isOutDate = isOutDate;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getGasName() {
        return gasName;
    }

    public void setGasName(String gasName) {
        this.gasName = gasName;
    }

    public String getGasAddress() {
        return gasAddress;
    }

    public void setGasAddress(String gasAddress) {
        this.gasAddress = gasAddress;
    }

    public Integer getGasTimer() {
        return gasTimer;
    }

    public void setGasTimer(Integer gasTimer) {
        this.gasTimer = gasTimer;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Integer usedTime) {
        this.usedTime = usedTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
