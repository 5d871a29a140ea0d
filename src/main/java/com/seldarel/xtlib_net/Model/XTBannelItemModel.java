/*
 * Holds one banner read from a JSON object by parseJson, which copies title, describe, imgUrl and
 * hUrl as strings through JsonUtils.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * One banner on the home page; hUrl is where a tap leads.
 */
public class XTBannelItemModel extends XTBaseModel {

    private String title = null;
    private String describe = null;
    /**
     * imgUrl and hUrl are stored as given, with no URL checks, so callers that load or open them
     * must handle null or malformed values.
     */
    private String imgUrl = null;
    private String hUrl = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // A null object leaves all four fields as they were.
        if (jsobj != null) {
            setTitle(JsonUtils.getString(jsobj, "title"));
            setDescribe(JsonUtils.getString(jsobj, "describe"));
            setImgUrl(JsonUtils.getString(jsobj, "imgUrl"));
            setHUrl(JsonUtils.getString(jsobj, "hUrl"));
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHUrl() {
        return hUrl;
    }

    public void setHUrl(String hUrl) {
        this.hUrl = hUrl;
    }
}
