/*
 * Model for one activity entry read from JSON. parseJson copies the eventsId, eventsName,
 * iconImgUrl and jumpPath fields through JsonUtils.getString into plain getters and setters.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

public class XTActivityItemModel extends XTBaseModel {

    private String eventsId = null;
    private String eventsName = null;
    private String jumpPath = null;
    private String iconImgUrl = null;

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null object leaves all four fields as they were, which is null on a new instance. A
        // present object overwrites each field with whatever JsonUtils.getString returns for its
        // key, missing keys included.
        if (jsonObject != null){
            setEventsId(JsonUtils.getString(jsonObject, "eventsId"));
            setEventsName(JsonUtils.getString(jsonObject, "eventsName"));
            setIconImgUrl(JsonUtils.getString(jsonObject, "iconImgUrl"));
            setJumpPath(JsonUtils.getString(jsonObject, "jumpPath"));
        }
    }

    public String getEventsId() {
        return eventsId;
    }

    public void setEventsId(String eventsId) {
        this.eventsId = eventsId;
    }

    public String getEventsName() {
        return eventsName;
    }

    public void setEventsName(String eventsName) {
        this.eventsName = eventsName;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public String getIconImgUrl() {
        return iconImgUrl;
    }

    public void setIconImgUrl(String iconImgUrl) {
        this.iconImgUrl = iconImgUrl;
    }
}
