/*
 * Collects a feedback text and a channel number through the setters and turns them into a JSON
 * body with getJsonObject; parseJson reads nothing.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feedback entry: its text and the channel it comes from (3 = the app).
 */
public class XTFeedbackBodyModel extends XTBaseModel {

    private String content = null;
    /**
     * Stays 0 until setChannel is called, and getJsonObject then sends that 0.
     */
    private int channel;

    @Override
    public void parseJson(JSONObject json) {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Writes "content" and "channel"; under org.json a null content drops its key, so only the
     * channel goes out.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", getContent());
            jsonObject.put("channel", getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
