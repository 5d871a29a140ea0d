/*
 * Polls the server for an order's payment status and reports the outcome to a LiveData and to the
 * global pay listener held by XTEventListener. A non-empty message in the query result counts as
 * success and fires paySuccess, while failure code 1023 fires payFail. The listener is cleared
 * after it fires, so it is notified at most once. payResult only ever carries 0, so observers
 * treat it as a done signal rather than a status.
 */
package com.seldarel.xtapp_recharge.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LCCBPayViewModel extends XTBaseViewModel {
    private MutableLiveData<Integer> payResult = new MutableLiveData<>();


    /**
     * With isSwipe true, every failure is ignored: payResult stays untouched and the base error
     * handling is skipped. Observers then hear only about success.
     */
    public void queryPayStatus(boolean isSwipe,String orderId){
        showLoadingDialog();
        XTApiClient.queryOrderStatus(null, orderId, XTQueryBean.class, new RequestCallback() {
            @Override
            public void success(Object object) {
                handleResult((XTQueryBean) object);
            }

            public void handleResult(XTQueryBean queryBean){
                super.success(queryBean);
                // When the message is empty, nothing is posted and the listener is not called, so
                // observers keep waiting for another query.
                if(StringUtils.isNotEmpty(queryBean.getMessage())){
                    if(XTEventListener.getInstance().getPayWxListener() != null){
                        XTEventListener.getInstance().getPayWxListener().paySuccess();
                        XTEventListener.getInstance().setPayWxListener(null);
                    }
                    payResult.postValue(0);
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (!isSwipe) {
                    if (code == 1023) {
                        if(XTEventListener.getInstance().getPayWxListener() != null){
                            XTEventListener.getInstance().getPayWxListener().payFail();
                            XTEventListener.getInstance().setPayWxListener(null);
                        }
                        // Code 1023 skips the base failure handling and only notifies the listener
                        // and observers.
                        payResult.postValue(0);
                    } else {
                        // Other codes go through the base handler first. They still post 0, so the
                        // screen can stop waiting.
                        super.fail(code, msg);
                        payResult.postValue(0);
                    }
                }
            }
        });

    }

    public MutableLiveData<Integer> getPayResult() {
        return payResult;
    }
}
