/*
 * Event carrying three independent flags, all false by default; each setter returns this, so a
 * sender can set several in one chain and leave the rest false.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.event.XTIEvent;

public class MainActivityEvent implements XTIEvent {

    private boolean showBillList;
    private boolean showMerchantList;
    private boolean refreshOnMain;

    public boolean isShowBillList() {
        return showBillList;
    }

    /**
     * The parameter is named showNotifyList, but its value is stored in showBillList, which
     * isShowBillList returns.
     */
    public MainActivityEvent setShowBillList(boolean showNotifyList) {
        this.showBillList = showNotifyList;
        return this;
    }



    public boolean isShowMerchantList() {
        return showMerchantList;
    }

    public MainActivityEvent setShowMerchantList(boolean showMerchantList) {
        this.showMerchantList = showMerchantList;
        return this;
    }

    public boolean isRefreshOnMain() {
        return refreshOnMain;
    }

    public MainActivityEvent setRefreshOnMain(boolean refreshOnMain) {
        this.refreshOnMain = refreshOnMain;
        return this;
    }
}
