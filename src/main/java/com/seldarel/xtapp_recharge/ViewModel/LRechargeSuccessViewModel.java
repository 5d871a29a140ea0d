/*
 * Fetches the gift attached to a completed recharge order and publishes it through giftResult. No
 * loading dialog is shown, and the empty fail override means observers simply receive nothing when
 * the request fails.
 */
package com.seldarel.xtapp_recharge.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTEurasiaGiftBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LRechargeSuccessViewModel extends XTBaseViewModel {
    private MutableLiveData<XTEurasiaGiftBean> giftResult = new MutableLiveData<>();


    public MutableLiveData<XTEurasiaGiftBean> getGiftResult() {
        return giftResult;
    }


    public void loadGift(String orderId){
        XTApiClient.getEurasiaGift(null, orderId, new RequestCallback() {
            @Override
            public void success(Object object) {
                handleResult((XTEurasiaGiftBean) object);
            }

            public void handleResult(XTEurasiaGiftBean giftBean){
                super.success(giftBean);
                // postValue hands the bean to observers on the main thread, so the callback may
                // run on any thread.
                giftResult.postValue(giftBean);
            }

            @Override
            public void fail(int code, String msg) {
            }
        });

    }


}
