/*
 * Queries an order's payment status and notifies the pay listener, which it reaches through
 * XTAppManager's event listener rather than the XTEventListener singleton. A non-empty result
 * message means success: paySuccess fires and 0 is posted. Code 1023 fires payFail and posts 0.
 * The listener is cleared after either call so it fires at most once.
 */
package com.seldarel.xtapp_recharge.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LPayWaitViewModel extends XTBaseViewModel {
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
                // When the message is empty, neither the listener nor payResult hears anything.
                if(StringUtils.isNotEmpty(queryBean.getMessage())){
                    if(XTAppManager.getInstance().getEventListener().getPayWxListener() != null){
                        XTAppManager.getInstance().getEventListener().getPayWxListener().paySuccess();
                        XTAppManager.getInstance().getEventListener().setPayWxListener(null);
                    }
                    payResult.postValue(0);
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (code == 1023) {
                    if(XTAppManager.getInstance().getEventListener().getPayWxListener() != null){
                        XTAppManager.getInstance().getEventListener().getPayWxListener().payFail();
                        XTAppManager.getInstance().getEventListener().setPayWxListener(null);
                    }
                    payResult.postValue(0);
                } else {
                    // Unlike code 1023, other failures only get the base handling and post
                    // nothing. Observers of payResult therefore get no signal for them.
                    super.fail(code, msg);
                }
            }
        });

    }

    public MutableLiveData<Integer> getPayResult() {
        return payResult;
    }

}
