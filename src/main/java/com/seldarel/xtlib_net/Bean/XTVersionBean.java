/*
 * Holds update information read from one JSON object. versionCode is read as an Integer, while
 * versionName, updateurl, logs and isForceUpdate are read as strings; parseArray does nothing.
 */
package com.seldarel.xtlib_net.Bean;

import com.seldarel.xtlib_base.base.XTBaseBean;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The latest app version. isForceUpdate "1" means the update is forced.
 */
public class XTVersionBean extends XTBaseBean {

    /**
     * versionCode is the only numeric field, so it is the one that can be compared against an int
     * version. It is boxed and may be null, so check it before unboxing.
     */
    private Integer versionCode = null;
    private String versionName = null;
    private String updateurl = null;
    private String logs = null;
    /**
     * isForceUpdate is a string, not a flag, so test it with "1".equals(value), which also gives
     * false for null.
     */
    private String isForceUpdate = null;

    @Override
    public void parseObject(JSONObject jsobj) {
        // A null object leaves all five fields unchanged.
        if (jsobj != null) {
            setVersionCode(JsonUtils.getInteger(jsobj, "versionCode"));
            setVersionName(JsonUtils.getString(jsobj, "versionName"));
            setUpdateurl(JsonUtils.getString(jsobj, "updateurl"));
            setLogs(JsonUtils.getString(jsobj, "logs"));
            setIsForceUpdate(JsonUtils.getString(jsobj, "isForceUpdate"));
        }
    }

    @Override
    public void parseArray(JSONArray jsarr) {
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
