/*
 * Carries the six values a WeChat Pay request is built from, taken from a server JSON object.
 * parseJson copies each key through its setter without checking or reformatting, and the getters
 * return the strings unchanged. The values, sign included, therefore reach callers exactly as
 * received, and the timestamp stays text.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * What WeChat Pay needs to start a payment.
 */
public class XTWeChatDetailModel extends XTBaseModel {

    private String partnerId = null;
    private String prepayId = null;
    private String packageValue = null;
    private String noncestr = null;
    private String timestamp = null;
    private String sign = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // On a null object nothing is set, so every field stays null on a fresh instance; how a
        // missing key is handled is up to JsonUtils.getString.
        if (jsobj != null) {
            setPartnerId(JsonUtils.getString(jsobj, "partnerId"));
            setPrepayId(JsonUtils.getString(jsobj, "prepayId"));
            // The JSON key read is packageValue, so a response that used the plain WeChat name
            // package would not be picked up by this line.
            setPackageValue(JsonUtils.getString(jsobj, "packageValue"));
            setNoncestr(JsonUtils.getString(jsobj, "noncestr"));
            setTimestamp(JsonUtils.getString(jsobj, "timestamp"));
            setSign(JsonUtils.getString(jsobj, "sign"));
        }
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
