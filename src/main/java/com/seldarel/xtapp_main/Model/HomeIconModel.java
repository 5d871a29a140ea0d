/*
 * A serializable holder for one home-screen icon entry, read and written through plain getters and
 * setters. It holds an id, an icon resource id, a name, and a showClew flag with its clewId.
 */
package com.seldarel.xtapp_main.Model;

import java.io.Serializable;

/**
 * description ： 首页Icon数据模型
 */

public class HomeIconModel implements Serializable{

    private int id;
    private int resourceIcon;
    private String name;
    /**
     * isShowClew reports false until setShowClew(true) is called.
     */
    private boolean showClew = false;
    private int clewId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResourceIcon() {
        return resourceIcon;
    }

    public void setResourceIcon(int resourceIcon) {
        this.resourceIcon = resourceIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowClew() {
        return showClew;
    }

    public void setShowClew(boolean showClew) {
        this.showClew = showClew;
    }

    public int getClewId() {
        return clewId;
    }

    public void setClewId(int clewId) {
        this.clewId = clewId;
    }
}
