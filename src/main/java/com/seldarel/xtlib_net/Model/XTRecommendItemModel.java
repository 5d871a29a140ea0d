/*
 * Holds one recommendation entry (describe, font color, hUrl, image URL and title), all read as
 * plain strings from a JSON object. parseJson assigns the five fields through their setters and
 * does nothing when the object is null.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTRecommendItemModel extends XTBaseModel {


    private String describe;
    /**
     * Stored exactly as the JSON text; nothing here parses or checks it as a color value.
     */
    private String fontColor;
    private String hUrl;
    private String imgUrl;
    private String title;


    public XTRecommendItemModel() {
    }

    @Override
    public void parseJson(JSONObject obj) {
        if (obj != null) {
            setDescribe(JsonUtils.getString(obj, "describe"));
            setFontColor(JsonUtils.getString(obj, "fontColor"));
            sethUrl(JsonUtils.getString(obj, "hUrl"));
            setImgUrl(JsonUtils.getString(obj, "imgUrl"));
            setTitle(JsonUtils.getString(obj, "title"));
        }

    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The accessors keep the lowercase h after get and set, matching the field hUrl.
     */
    public String gethUrl() {
        return hUrl;
    }

    public void sethUrl(String hUrl) {
        this.hUrl = hUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
