/*
 * Holds an order's invoice request: its type, heading and taxpayer number, all strings read from
 * JSON by parseJson. No method here writes it back to JSON.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * The invoice asked for with an order.
 */
public class XTOrderInvoiceModel extends XTBaseModel {

    private String invoiceType = null;
    private String invoiceHead = null;
    private String taxpayerNum = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // Null input changes nothing; any other object replaces all three fields, each with what
        // JsonUtils returns for its key.
        if (jsobj != null) {
            setInvoiceType(JsonUtils.getString(jsobj, "invoiceType"));
            setInvoiceHead(JsonUtils.getString(jsobj, "invoiceHead"));
            setTaxpayerNum(JsonUtils.getString(jsobj, "taxpayerNum"));
        }
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getTaxpayerNum() {
        return taxpayerNum;
    }

    public void setTaxpayerNum(String taxpayerNum) {
        this.taxpayerNum = taxpayerNum;
    }
}
