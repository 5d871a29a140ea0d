/*
 * Event carrying a bound-card bean and a refresh flag; both setters return this, so they can be
 * chained in one expression.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTBindEntityCardBean;

/**
 * Describe: 绑定卡片界面回调事件类
 */
public class LBindingCardEvent implements XTIEvent {

    private XTBindEntityCardBean data;
    /**
     * Defaults to false, independent of whether data is set.
     */
    private boolean refresh;

    public XTBindEntityCardBean getData() {
        return data;
    }

    public LBindingCardEvent setData(XTBindEntityCardBean data) {
        this.data = data;
        return this;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public LBindingCardEvent setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }
}
