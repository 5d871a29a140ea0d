/*
 * Reads the fields of a placed order from a response: end time, amount, creation time, order id
 * and ticket id. Two of these fields can come from more than one key, and the key read later in
 * parseObject wins when both are non-empty. The string-backed fields keep their earlier values
 * when their keys are empty or missing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTOrderBean extends XTBaseBean {

    private String orderId = null;
    private BigDecimal orderAmount = null;
    /**
     * Parsed from a string with Integer.parseInt, so it holds a whole number within int range. A
     * non-empty "orderTime" overrides "createTime".
     */
    private Integer createTime = null;
    private Integer endTime = null;
    private String ticketId = null;
    private String totalCost = null;
    private String orderDes = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        if (jsobj != null) {
            // These two fields are set on every parse, unlike the string-backed fields below,
            // which keep their old values when the key is empty.
            setEndTime(JsonUtils.getInteger(jsobj, "endTime"));
            setOrderAmount(JsonUtils.getDecimal(jsobj, "orderAmount"));
            // The time arrives as a string. A non-numeric or out-of-range value makes
            // Integer.parseInt throw NumberFormatException, and the fields after it are then not
            // read.
            String createTime = JsonUtils.getString(jsobj, "createTime");
            if (StringUtils.isNotEmpty(createTime)) {
                setCreateTime(Integer.parseInt(createTime));
            }
            // Read after "createTime", so when both are present, for example createTime "100" and
            // orderTime "200", the bean ends with 200.
            String orderTime = JsonUtils.getString(jsobj, "orderTime");
            if (StringUtils.isNotEmpty(orderTime)) {
                setCreateTime(Integer.parseInt(orderTime));
            }
            String orderId = JsonUtils.getString(jsobj, "orderId");
            if (StringUtils.isNotEmpty(orderId)) {
                setOrderId(orderId);
            }
            // The same override order applies here: a non-empty "hotelOrderId" replaces the id
            // read from "orderId".
            String hotelOrderId = JsonUtils.getString(jsobj, "hotelOrderId");
            if (StringUtils.isNotEmpty(hotelOrderId)) {
                setOrderId(hotelOrderId);
            }
            String ticketId = JsonUtils.getString(jsobj, "ticketId");
            if (StringUtils.isNotEmpty(ticketId)) {
                setTicketId(ticketId);
            }
        }
    }

    @Override
    public void parseArray(JSONArray duifubao) {

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getOrderDes() {
        return orderDes;
    }

    public void setOrderDes(String orderDes) {
        this.orderDes = orderDes;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }
}
