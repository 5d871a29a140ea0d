/*
 * Describes one payment channel. Its channel code, name and icon come from JSON; value, a local
 * icon, visibility, checked state, color and alpha are set by callers, and parseJson leaves them
 * alone.
 */
package com.seldarel.xtlib_net.Model;

import com.seldarel.xtlib_base.base.XTBaseModel;
import com.seldarel.xtlib_utils.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A payment channel. fIcon, fshow and check are set by the screens; color and alpha are how the row is drawn.
 */
public class XTPayChannelItemModel extends XTBaseModel {

    private String channel = null;
    private String name = null;
    private String icon = null;
    private String value = null;
    /**
     * An int, unlike the string icon from JSON; it stays 0 until setfIcon is called.
     */
    private int fIcon;
    private boolean fshow;
    private boolean check;
    /**
     * Default row color as a packed ARGB int whose top byte 0xFF means fully opaque; it holds
     * until setColor is called.
     */
    private int color = 0xFF333333;
    /**
     * 255 is the top of the 0–255 alpha scale; it is the default until setAlpha is called.
     */
    private int alpha = 255;

    @Override
    public void parseJson(JSONObject jsobj) {
        // Null input skips parsing; otherwise only channel, name and icon are replaced, and every
        // caller-set field keeps its value.
        if (jsobj != null) {
            setChannel(JsonUtils.getString(jsobj, "channel"));
            setName(JsonUtils.getString(jsobj, "name"));
            setIcon(JsonUtils.getString(jsobj, "icon"));
        }
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getfIcon() {
        return fIcon;
    }

    public void setfIcon(int fIcon) {
        this.fIcon = fIcon;
    }

    public boolean isFshow() {
        return fshow;
    }

    public void setFshow(boolean fshow) {
        this.fshow = fshow;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
