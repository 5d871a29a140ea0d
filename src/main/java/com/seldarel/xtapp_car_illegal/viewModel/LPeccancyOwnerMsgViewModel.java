/*
 * Fetches the vehicle owner's details for a car from the server and publishes them through
 * ownerInfo for the screen to observe.
 */
package com.seldarel.xtapp_car_illegal.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LPeccancyOwnerMsgViewModel extends XTBaseViewModel {
    private MutableLiveData<XTPeccancyOwnerBean> ownerInfo = new MutableLiveData<>();

    public void queryOwner(final String metalearn, String metalearnSource, String carNo, String cityid){
        showLoadingDialog();
        // All four arguments are forwarded unchanged; only a successful response is posted, and
        // ownerInfo keeps its previous value when the request fails.
        XTApiClient.getPeccancyOwner(null, metalearn, metalearnSource, carNo, cityid, new RequestCallback() {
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
