package com.seldarel.xtlib_net.Model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A web page's local storage, handed between screens.
 */
public class XTHashMapModel implements Serializable {

    private HashMap<String, Object> data;

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }
}
