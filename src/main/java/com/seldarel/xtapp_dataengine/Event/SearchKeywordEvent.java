/*
 * Event carrying one keyword string, null until setKeywordText is called; the setter stores it
 * unchanged and returns this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

public class SearchKeywordEvent implements XTIEvent {

    private String keywordText;

    public String getKeywordText() {
        return keywordText;
    }

    public SearchKeywordEvent setKeywordText(String keywordText) {
        this.keywordText = keywordText;
        return this;
    }
}
