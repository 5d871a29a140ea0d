/*
 * Loads the owner details tied to a payment order and publishes them through ownerInfo.
 */
package com.seldarel.xtapp_car_illegal.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LPeccancyPayViewModel extends XTBaseViewModel {
    private MutableLiveData<XTPeccancyOwnerBean> ownerInfo = new MutableLiveData<>();


    public void queryPayOwner(String orderId){
        // A null orderId returns before the loading dialog and the request, so observers get no
        // update; an empty string still goes to the server.
        if(orderId == null)
            return;
        showLoadingDialog();
        XTApiClient.getPeccancyPayOwner(null, orderId, new RequestCallback() {
            @Override
            public void success(Object data) {
                onOwnerInfo((XTPeccancyOwnerBean)data);
            }

            public void onOwnerInfo(XTPeccancyOwnerBean t) {
                super.success(t);
                ownerInfo.postValue(t);
            }
        });

    }

    public MutableLiveData<XTPeccancyOwnerBean> getOwnerInfo() {
        return ownerInfo;
    }
}
