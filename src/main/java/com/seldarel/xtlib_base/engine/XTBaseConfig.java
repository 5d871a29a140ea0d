/*
 * Holds the styling for dialog buttons: background and text-colour resource ids for the left and
 * right buttons, and whether a divider line is shown. The constructor fills in defaults (white
 * backgrounds, blue_title text, line shown) through the same setters that callers use. Each setter
 * returns the instance, so changes can be chained, e.g.
 * DefaultConfig().setDialog_show_line(false).
 */
package com.seldarel.xtlib_base.engine;

import com.seldarel.xtlib_base.R;

public class XTBaseConfig {

    /**
     * The int fields hold Android resource ids, not colour values; the constructor replaces the 0
     * initialisers.
     */
    private int dialog_left_bg = 0;//dialog左边按钮背景
    private int dialog_right_bg = 0;//dialog右边按钮背景
    private int dialog_left_text_color = 0;//dialog左边按钮字体颜色
    private int dialog_right_text_color = 0;//dialog右边按钮字体颜色
    private boolean dialog_show_line = true; //dialog是否显示分割线

    public XTBaseConfig() {
        setDialog_left_bg(R.color.white);
        setDialog_right_bg(R.color.white);
        setDialog_left_text_color(R.color.blue_title);
        setDialog_right_text_color(R.color.blue_title);
        setDialog_show_line(true);
    }

    /**
     * Returns a new instance on each call, so a caller that changes it never affects another
     * caller's copy.
     */
    public static XTBaseConfig DefaultConfig() {
        XTBaseConfig config = new XTBaseConfig();
        return config;
    }

    public int getDialog_left_bg() {
        return dialog_left_bg;
    }

    public XTBaseConfig setDialog_left_bg(int dialog_left_bg) {
        this.dialog_left_bg = dialog_left_bg;
        return this;
    }

    public int getDialog_right_bg() {
        return dialog_right_bg;
    }

    public XTBaseConfig setDialog_right_bg(int dialog_right_bg) {
        this.dialog_right_bg = dialog_right_bg;
        return this;
    }

    public int getDialog_left_text_color() {
        return dialog_left_text_color;
    }

    public XTBaseConfig setDialog_left_text_color(int dialog_left_text_color) {
        this.dialog_left_text_color = dialog_left_text_color;
        return this;
    }

    public int getDialog_right_text_color() {
        return dialog_right_text_color;
    }

    public XTBaseConfig setDialog_right_text_color(int dialog_right_text_color) {
        this.dialog_right_text_color = dialog_right_text_color;
        return this;
    }

    public boolean isDialog_show_line() {
        return dialog_show_line;
    }

    public XTBaseConfig setDialog_show_line(boolean dialog_show_line) {
        this.dialog_show_line = dialog_show_line;
        return this;
    }
}
