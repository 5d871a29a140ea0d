/*
 * Process-wide holder with one slot per callback kind: login state, WeChat login and payment
 * results, token errors, navigation to the main screen, and address picks. Each slot keeps a
 * single listener, so setting one replaces the previous one, and a getter returns null until its
 * slot is set, which means callers must check before invoking. getInstance creates the one
 * instance lazily with double-checked locking. The slots themselves are plain fields with no
 * synchronization.
 */
package com.seldarel.xtapp_dataengine.Data;

import android.content.Context;

import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel;

public class XTEventListener {

    /**
     * volatile makes the double-checked locking publish a fully constructed instance to other
     * threads.
     */
    private static volatile XTEventListener instance;

    /**
     * XTRouterInterceptor stores a callback here, through XTAppManager, that resumes a held
     * navigation once login succeeds.
     */
    private onLoginStateListener loginListener;

    private onWXLoginListener onWXLoginListener;

    private onWXPayListener payWxListener;//微信支付回调

    private onTokenErrorListener tokenErrorListener;

    private onMainListener toMainListener;

    private onAddressClickListener onAddressClickListener;

    private static XTEventListener newInstance() {
        return new XTEventListener();
    }

    public static XTEventListener getInstance() {

        // The outer check avoids locking once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (null == instance) {
            synchronized (XTEventListener.class) {
                if (null == instance) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }


    public interface onAddressClickListener {

        void addressClick(XTXtecAddressAreaModel data, int position);
    }


    public interface onLoginStateListener {

        void loginSuccess();

    }

    public onAddressClickListener getOnAddressClickListener() {
        return onAddressClickListener;
    }

    public void setOnAddressClickListener(XTEventListener.onAddressClickListener onAddressClickListener) {
        this.onAddressClickListener = onAddressClickListener;
    }

    public onLoginStateListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(onLoginStateListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface onWXLoginListener {

        void loginSuccess(String wxCode);

        void loginCancel();

        void loginDenied();
    }

    public onWXLoginListener getOnWXLoginListener() {
        return onWXLoginListener;
    }

    public void setOnWXLoginListener(onWXLoginListener onWXLoginListener) {
        this.onWXLoginListener = onWXLoginListener;
    }


    public interface onWXPayListener {

        void paySuccess();

        void payFail();

        void payCancel();
    }

    public onWXPayListener getPayWxListener() {
        return payWxListener;
    }

    public void setPayWxListener(onWXPayListener payWxListener) {
        this.payWxListener = payWxListener;
    }

    public interface onTokenErrorListener {

        void showTokenError();
    }

    public onTokenErrorListener getTokenErrorListener() {
        return tokenErrorListener;
    }

    public void setTokenErrorListener(onTokenErrorListener tokenErrorListener) {
        this.tokenErrorListener = tokenErrorListener;
    }


    public interface onMainListener {

        void toMain(int index);

        void backMain();

        void toNewMain(Context context);
    }

    public onMainListener getToMainListener() {
        return toMainListener;
    }

    public void setToMainListener(onMainListener toMainListener) {
        this.toMainListener = toMainListener;
    }
}
