/*
 * Holds one customer message parsed from JSON: id, title, body text, type, publish time and read
 * flag. parseJson replaces all six fields from one object; null input changes nothing.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A message to the customer. readFlag is "0" (unread) or "1"; publishTime is in seconds.
 */
public class XTMessageItemModel extends XTBaseModel {

    private String msgId = null;
    private String msgTitle = null;
    private String msgContext = null;
    private String msgType = null;
    /**
     * Seconds, boxed as an Integer. Convert to milliseconds with 1000L, because int arithmetic
     * overflows for any value above 2,147,483 seconds. The field is null until set, and unboxing a
     * null throws NullPointerException.
     */
    private Integer publishTime = null;
    /**
     * A string, so test it as "1".equals(getReadFlag()), which gives false for null instead of
     * throwing.
     */
    private String readFlag = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        if (jsobj != null) {
            setMsgId(JsonUtils.getString(jsobj, "msgId"));
            setMsgTitle(JsonUtils.getString(jsobj, "msgTitle"));
            setMsgContext(JsonUtils.getString(jsobj, "msgContext"));
            setMsgType(JsonUtils.getString(jsobj, "msgType"));
            setPublishTime(JsonUtils.getInteger(jsobj, "publishTime"));
            setReadFlag(JsonUtils.getString(jsobj, "readFlag"));
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContext() {
        return msgContext;
    }

    public void setMsgContext(String msgContext) {
        this.msgContext = msgContext;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public Integer getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Integer publishTime) {
        this.publishTime = publishTime;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
