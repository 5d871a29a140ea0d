/*
 * Holds one display item's image URL, font color, title, link and description. parseJson copies
 * each one as a string from the JSON key of the same name, and a null object leaves all five
 * unchanged.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/***
 *  新中层
 */
public class XTMiddleLayerItemModel extends XTBaseModel {

    private String imgUrl = null;
    private String fontColor = null;
    private String title = null;
    /**
     * Reached through gethUrl and sethUrl, with a lower-case h, and filled by parseJson from the
     * key "hUrl", so renaming it means changing the key, the accessors and their callers together.
     */
    private String hUrl = null;
    private String describe = null;

    @Override
    public void parseJson(JSONObject json) {
        // Each key is read separately, so a missing key does not block the keys that follow it.
        if(json != null) {
            setDescribe(JsonUtils.getString(json, "describe"));
            setFontColor(JsonUtils.getString(json, "fontColor"));
            sethUrl(JsonUtils.getString(json, "hUrl"));
            setImgUrl(JsonUtils.getString(json, "imgUrl"));
            setTitle(JsonUtils.getString(json, "title"));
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
