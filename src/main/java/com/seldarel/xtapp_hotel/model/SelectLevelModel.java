/*
 * Serializable wrapper around a map from string keys to selected flags; the map stays null until
 * setmSelectMap is called.
 */
package com.seldarel.xtapp_hotel.model;

import java.io.Serializable;
import java.util.HashMap;

public class SelectLevelModel implements Serializable {

    private HashMap<String, Boolean> mSelectMap;

    public HashMap<String, Boolean> getmSelectMap() {
        return mSelectMap;
    }

    public void setmSelectMap(HashMap<String, Boolean> mSelectMap) {
        this.mSelectMap = mSelectMap;
    }
}
