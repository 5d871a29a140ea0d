/*
 * Queries an order's payment status and reports it to the global pay listener in XTEventListener
 * and to payResult. A non-empty result message fires paySuccess. Code 1023 fires payFail. The
 * listener is cleared after firing, so each one is notified at most once. Every failure path posts
 * 0, so observers always learn the query ended unless it succeeded with an empty message.
 */
package com.seldarel.xtapp_recharge.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LUnionPayViewModel extends XTBaseViewModel {
    private MutableLiveData<Integer> payResult = new MutableLiveData<>();


    public void queryPayStatus(String orderId){
        showLoadingDialog();
        XTApiClient.queryOrderStatus(null, orderId, XTQueryBean.class, new RequestCallback() {
            @Override
            public void success(Object object) {
                handleResult((XTQueryBean) object);
            }

            public void handleResult(XTQueryBean queryBean){
                super.success(queryBean);
                // A success with an empty message posts nothing and leaves the listener in place.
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
                // Code 1023 notifies the listener instead of going through the base failure
                // handling.
                if (code == 1023) {
                    if(XTEventListener.getInstance().getPayWxListener() != null){
                        XTEventListener.getInstance().getPayWxListener().payFail();
                        XTEventListener.getInstance().setPayWxListener(null);
                    }
                    payResult.postValue(0);
                } else {
                    super.fail(code, msg);
                    // The base handler runs first, then 0 is still posted so the waiting screen is
                    // released.
                    payResult.postValue(0);
                }
            }
        });

    }

    public MutableLiveData<Integer> getPayResult() {
        return payResult;
    }
}
