/*
 * Fetches an order's payment details from the server and starts the matching channel: WeChat via
 * its open SDK, Alipay via PayTask inside a BackgroundTask, UnionPay via UPPayAssistEx, and the
 * UnionPay, W1 and CCB web pages via ARouter. Results return by different routes: WeChat and the
 * routed pages through the onWXPayListener set on XTAppManager's event listener, Alipay through
 * postTask, and UPPAY through handlePayResult, which reads an activity result Intent.
 * notifyPayResult and handlePayResult report to the stored callback field, while cancellations
 * from the listeners go to the payCallback passed into that startPayment call. A shared
 * LoadingDialog is shown while a payment runs.
 */
package com.seldarel.xtapp_dataengine.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_net.Bean.XTPaymentsOrderPayBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.BackgroundTask;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.Serializable;
import java.util.Map;

/**
 * Process-wide singleton. Each startPayment replaces the stored callback, so success
 * and failure from any earlier payment reach the latest caller's callback.
 */
public class PayManager {
    /**
     * The field is volatile so that the unsynchronized first check in getInstance sees a fully
     * constructed object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile PayManager instance;
    /**
     * Set on every startPayment and read by notifyPayResult and handlePayResult; it is not cleared
     * when a payment ends.
     */
    private PayCallback callback;
    /**
     * Hands Alipay's result map from the background step to postTask.
     */
    private Map<String, String> alipayResult;


    private PayManager(){
    }

    private static PayManager createInstance(){
        return new PayManager();
    }

    /**
     * 获取支付管理类实例
     * @return 支付管理类实例
     */
    public static PayManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if(PayManager.instance == null){
            synchronized (PayManager.class){
                if(PayManager.instance == null){
                    PayManager.instance = PayManager.createInstance();
                }
            }
        }
        return instance;
    }

    /**
     * 开启支付功能
     * @param context    上下文
     * @param paytype    支付入口类型
     * @param userid     用户id
     * @param linkid     订单号
     * @param title      头部标题
     * @param payCallback 支付结果回调
     */
    public void startPayment(final Context context, final int paytype, final String userid, final String linkid, final String title, final PayCallback payCallback){
        this.callback = payCallback;
        // Loading is shown before the request; with an empty linkid it is dismissed at once, and
        // no callback fires.
        LoadingDialog.getInstance().showLoading(context);
        if(StringUtils.isNotEmpty(linkid)){
            // The channel string in the reply picks the payment route below; null data or a
            // channel that matches no case ends here without any callback.
            XTApiClient.getChannelPayDetail(context, "2", userid, linkid, XTPaymentsOrderPayBean.class, new RequestCallback<XTPaymentsOrderPayBean>() {
                @Override
                public void success(XTPaymentsOrderPayBean data) {
                    super.success(data);
                    if(data != null){
                        switch (data.getChannel()){
                            case "WEPAY"://微信支付
                                // Without WeChat details nothing is sent.
                                if(data.getWeDetail() != null){
                                    LoadingDialog.getInstance().showLoading(context);
                                    IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                                    api.registerApp("YOUR_WX_APP_ID");
                                    PayReq request = new PayReq();
                                    request.appId = "YOUR_WX_APP_ID";
                                    request.partnerId = data.getWeDetail().getPartnerId();
                                    request.prepayId = data.getWeDetail().getPrepayId();
                                    request.packageValue = data.getWeDetail().getPackageValue();
                                    request.nonceStr = data.getWeDetail().getNoncestr();
                                    request.timeStamp = data.getWeDetail().getTimestamp();
                                    request.sign = data.getWeDetail().getSign();
                                    // When sendReq returns false, only the loading dialog is
                                    // dismissed and no callback fires.
                                    if(api.sendReq(request)) {
                                        // With paytype 0, onPaymentCancelled is reported as soon
                                        // as the request is sent and no result listener is
                                        // installed; any other paytype waits for the WeChat
                                        // listener.
                                        if(paytype == 0){
                                            if(payCallback != null){
                                              payCallback.onPaymentCancelled();
                                            }
                                        }else{
                                            // Success and failure go through notifyPayResult and
                                            // so reach the stored callback field, while cancel
                                            // dismisses loading itself and uses this call's
                                            // payCallback.
                                            XTAppManager.getInstance().getEventListener().setPayWxListener(new XTEventListener.onWXPayListener(){
                                                @Override
                                                public void paySuccess() {
                                                    PayManager.this.notifyPayResult(true);
                                                }

                                                @Override
                                                public void payFail() {
                                                    PayManager.this.notifyPayResult(false);
                                                }

                                                @Override
                                                public void payCancel() {
                                                    LoadingDialog.getInstance().dismissLoading();
                                                    if(payCallback != null){
                                                        payCallback.onPaymentCancelled();
                                                    }
                                                }
                                            });
                                        }
                                    }else {
                                        LoadingDialog.getInstance().dismissLoading();
                                    }

                                }
                                break;
                            case "ALIPAY"://支付宝支付
                                // The order string from the server is passed unchanged to payV2.
                                final String payInfo = data.getAlipayDetail();
                                new BackgroundTask(){
                                    @Override
                                    public void preTask() {
                                        LoadingDialog.getInstance().showLoading(context);
                                    }

                                    @Override
                                    public void doinBack() {
                                        // Requires context to be an Activity; otherwise the cast
                                        // throws ClassCastException.
                                        PayTask alipay = new PayTask((Activity) context);
                                        // payV2 blocks until the Alipay flow returns, so it runs
                                        // in doinBack, and its map is kept in alipayResult for
                                        // postTask.
                                        PayManager.this.alipayResult = alipay.payV2(payInfo, true);//支付宝返回支付结果
                                    }

                                    @Override
                                    public void postTask() {
                                        LoadingDialog.getInstance().showLoading(context);
                                        // notifyPayResult dismisses the loading dialog shown just
                                        // above on both outcomes.
                                        PayResult payResult = new PayResult(PayManager.this.alipayResult);
                                        String resultStatus = payResult.getResultStatus();
                                        // 判断resultStatus 为9000则代表支付成功
                                        if (TextUtils.equals(resultStatus, "9000")) {
                                            PayManager.this.notifyPayResult(true);
                                        } else {
                                            PayManager.this.notifyPayResult(false);
                                        }
                                    }
                                }.execute();

                                break;
                            case "UPPAY"://银联支付
                                // An empty detail skips the call; otherwise the UnionPay SDK
                                // starts with the server's detail string, and its outcome arrives
                                // through handlePayResult rather than a listener.
                                if (StringUtils.isNotEmpty(data.getUppayDetail())){
                                    UPPayAssistEx.startPay(context, null, null, data.getUppayDetail(), "00");
                                }
                                break;
                            case "UnionPay"://银联支付
                            // "UnionPay" and "W1" share the LUnionPayActivity page, while "CCB" uses
                            // LCCBPayActivity. Both pages report back through the
                            // onWXPayListener set after navigation.
                            case "W1":
                                // cbbDetail becomes the weburl extra, passed alongside the title,
                                // the order id and paytype as entry; an empty detail skips
                                // navigation and installs no listener.
                                if(StringUtils.isNotEmpty(data.getCbbDetail())){
                                    ARouter.getInstance().build("/recharge/LUnionPayActivity").withString("title", title).withBoolean("showclose", true).withSerializable("weburl", (Serializable) data.getCbbDetail()).withString("orderid", linkid).withInt("entry", paytype).navigation();
                                    XTAppManager.getInstance().getEventListener().setPayWxListener(new XTEventListener.onWXPayListener(){
                                        @Override
                                        public void paySuccess() {
                                            PayManager.this.notifyPayResult(true);
                                        }

                                        @Override
                                        public void payFail() {
                                            PayManager.this.notifyPayResult(false);
                                        }

                                        @Override
                                        public void payCancel() {
                                            // This cancel handler leaves the loading dialog as it
                                            // is and reports only to this call's payCallback.
                                            if(payCallback != null){
                                              payCallback.onPaymentCancelled();
                                            }
                                        }
                                    });
                                }
                                break;
                            case "CCB"://建行支付
                                // As in the case above, an empty cbbDetail means no navigation and
                                // no listener.
                                if(StringUtils.isNotEmpty(data.getCbbDetail())){
                                    ARouter.getInstance().build("/recharge/LCCBPayActivity").withString("title", title).withBoolean("showclose", true).withSerializable("weburl", (Serializable) data.getCbbDetail()).withString("orderid", linkid).withInt("entry", paytype).navigation();
                                    XTAppManager.getInstance().getEventListener().setPayWxListener(new XTEventListener.onWXPayListener(){
                                        @Override
                                        public void paySuccess() {
                                            PayManager.this.notifyPayResult(true);
                                        }

                                        @Override
                                        public void payFail() {
                                            PayManager.this.notifyPayResult(false);
                                        }

                                        @Override
                                        public void payCancel() {
                                            if(payCallback != null){
                                                payCallback.onPaymentCancelled();
                                            }
                                        }
                                    });
                                }
                                break;
                        }

                    }
                }
            });
        }else{
            LoadingDialog.getInstance().dismissLoading();
        }
    }



    /**
     * 通知支付结果
     * @param success 是否支付成功
     */
    private void notifyPayResult(boolean success){
        // Loading is dismissed first, so it closes whichever outcome it is and even when the
        // callback field is null.
        LoadingDialog.getInstance().dismissLoading();
        if (success) {
            if(this.callback != null){
                this.callback.onPaymentSuccess();
            }
        } else {
            if(this.callback != null){
                this.callback.onPaymentFailed();
            }
        }
    }



    /**
     * 处理支付结果
     * @param requestCode 请求码
     * @param resultCode 结果代码
     * @param data 数据
     */
    public void handlePayResult(int requestCode, int resultCode, Intent data){
        // Only the pay_result extra is read; requestCode and resultCode are ignored. A null
        // intent, missing extras, an empty result or an unrecognised value does nothing.
        if (data == null) {
            return;
        }
        if(data.getExtras() != null){
            String result = data.getExtras().getString("pay_result");
            if(StringUtils.isNotEmpty(result)){
                // Matching ignores case, so "SUCCESS" also calls onPaymentDone; success shows no
                // toast, while fail and cancel each show one.
                if (result.equalsIgnoreCase("success")) {
                    if(this.callback != null){
                        this.callback.onPaymentDone();
                    }
                } else if (result.equalsIgnoreCase("fail")) {
                    if(this.callback != null){
                        this.callback.onPaymentFailed();
                    }
                    ToastUtils.show("支付失败");
                } else if (result.equalsIgnoreCase("cancel")) {
                    if(this.callback != null){
                        this.callback.onPaymentCancelled();
                    }
                    ToastUtils.show("支付取消");
                }
            }
        }

    }


    /**
     * onPaymentSuccess comes only from notifyPayResult and onPaymentDone only from
     * handlePayResult; onPaymentCancelled comes from the channel listeners, the paytype 0 WeChat
     * path or handlePayResult.
     */
    public interface PayCallback {
        void onPaymentDone();
        void onPaymentSuccess();
        void onPaymentFailed();
        void onPaymentCancelled();
    }



}
