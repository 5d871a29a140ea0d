/*
 * Runs the recharge screen's network calls: the user's cards, then the payment channels, plus an
 * order query. loadCards chains into loadPayChannels on both success and failure, so the channel
 * list is fetched even when card info fails. queryOrder posts the order bean with its message
 * replaced by the order id. For two failure codes it shows dialogs on the top activity instead of
 * using the base error handling.
 */
package com.seldarel.xtapp_recharge.ViewModel;

import android.arch.lifecycle.MutableLiveData;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_net.Bean.XTCardBean;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LRechargeViewModel extends XTBaseViewModel {
    private MutableLiveData<XTCardBean> cardResult = new MutableLiveData<>();
    private MutableLiveData<XTPaymentPayChannelBean> channelResult = new MutableLiveData<>();
    /**
     * Filled by queryOrder and read through getOrderResult.
     */
    private MutableLiveData<XTOrderBean> orderResult = new MutableLiveData<>();

    public MutableLiveData<XTCardBean> getCardResult() {
        return cardResult;
    }

    public MutableLiveData<XTPaymentPayChannelBean> getChannelResult() {
        return channelResult;
    }



    public void loadCards(){
        showLoadingDialog();
        XTApiClient.getCardInfo(null, XTCardBean.class, new RequestCallback() {
            @Override
            public void success(Object object) {
                handleResult((XTCardBean) object);
            }

            public void handleResult(XTCardBean cardBean){
                super.success(cardBean);
                cardResult.postValue(cardBean);
                // Channels are requested only after the card request ends, so the two calls run
                // one after the other.
                loadPayChannels();
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // Card failure still moves on to channels, so the screen can offer payment methods
                // without card data.
                loadPayChannels();
            }
        });

    }

    /**
     * Private, so it is reached only through loadCards. Its callback overrides only success, so
     * failures fall to RequestCallback's default handling.
     */
    private void loadPayChannels(){
        showLoadingDialog();
        XTApiClient.getPaymentChannels(null, new RequestCallback() {
            @Override
            public void success(Object object) {
                handleResult((XTPaymentPayChannelBean) object);
            }

            public void handleResult(XTPaymentPayChannelBean channelBean){
                super.success(channelBean);
                channelResult.postValue(channelBean);
            }
        });
    }



    public void queryOrder(String orderId){
        showLoadingDialog();
        XTApiClient.getOrderBean(null,orderId,new RequestCallback(){
            @Override
            public void success(Object object){
                handleResult((XTOrderBean) object);
            }

            public void handleResult(XTOrderBean orderBean){
                super.success(orderBean);
                // The bean's message is overwritten with the requested id so observers receive the
                // id with the order. For example, queryOrder("A1") posts a bean whose getMessage()
                // returns "A1".
                orderBean.setMessage(orderId);
                orderResult.postValue(orderBean);
            }

            @Override
            public void fail(int code, final String msg) {
                // Code 1013 shows a two-button dialog whose right button routes to the
                // authentication screen. With an empty message, nothing is shown and the base
                // handler is skipped too.
                if (code == 1013) {
                    if (StringUtils.isNotEmpty(msg)) {
                        // The dialog is attached to whatever activity is on top of the app's stack
                        // when the failure arrives.
                        final DialogBuilder DialogTxt = new DialogBuilder(XTAppManager.getInstance().getActivityStack().currentActivity()).show();
                        DialogTxt.setTitle("温馨提示").setContent(msg)
                                .setLeftText("取消").setRightText("马上认证").setRightListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance().build("/mine/LAuthenticationActivity").navigation();
                            }
                        }).applyStyle();
                    }
                } else if (code == 1015) {
                    // Code 1015 shows a single-button notice with the server message and no
                    // dismiss callback. An empty message shows nothing.
                    if (StringUtils.isNotEmpty(msg)) {
                        DialogHelper.getInstance().showSingleButtonDialog(XTAppManager.getInstance().getActivityStack().currentActivity(), "温馨提示", msg, "我知道了", null);
                    }
                } else {
                    // All other codes fall back to the base failure handling, and orderResult is
                    // not posted.
                    super.fail(code, msg);
                }
            }
        });
    }


    public MutableLiveData<XTOrderBean> getOrderResult() {
        return orderResult;
    }
}
