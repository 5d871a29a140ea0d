/*
 * Holds a title and a content text, filled from JSON by parseJson; the setters let callers build
 * one by hand.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A titled note (hotel rules, extra messages).
 */
public class XTExtraMessageModel extends XTBaseModel {

    private String title = null;
    private String content = null;

    @Override
    public void parseJson(JSONObject jsobj) {
        // Null input changes nothing; any other object replaces both fields, so a second parse
        // keeps no value from the first.
        if (jsobj != null) {
            setTitle(JsonUtils.getString(jsobj, "title"));
            setContent(JsonUtils.getString(jsobj, "content"));
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
