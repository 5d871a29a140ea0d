package com.seldarel.xtlib_net.Model;

import java.io.Serializable;
import java.util.List;

/**
 * The hotel search keywords used before, newest first.
 */
public class XTKeywordForHotelModel implements Serializable {

    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
