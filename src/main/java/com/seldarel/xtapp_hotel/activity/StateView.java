package com.seldarel.xtapp_hotel.activity;

/**
 * Screen states: empty, loading, messages, toasts and dialogs.
 */
public interface StateView {

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showMessage(String msg,boolean clickRefresh);

    void showToast(String msg,boolean clickRefresh);

    void showDialog(String msg,boolean clickRefresh);

    void dismissDialog();

}
