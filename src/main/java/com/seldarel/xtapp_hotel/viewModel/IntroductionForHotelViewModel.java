/*
 * Fetches one hotel's info by id and posts it to hotelInfo for the screen to observe; only a
 * successful response posts, so a failed request leaves the previous value in place.
 */
package com.seldarel.xtapp_hotel.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTHotelInfoBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class IntroductionForHotelViewModel extends XTBaseViewModel {

    private MutableLiveData<XTHotelInfoBean> hotelInfo = new MutableLiveData<>();

    public void loadHotelInfo(String hotelId) {
        showLoadingDialog();
        XTApiClient.getHotelInfo(null, hotelId, new RequestCallback() {
            @Override
            public void success(Object data) {
                onHotelInfoLoaded((XTHotelInfoBean) data);
            }

            // super.success runs RequestCallback's own success rather than the override above, so
            // this call does not recurse into onHotelInfoLoaded.
            public void onHotelInfoLoaded(XTHotelInfoBean data) {
                super.success(data);
                hotelInfo.postValue(data);
            }
        });
    }

    public MutableLiveData<XTHotelInfoBean> getHotelInfo() {
        return hotelInfo;
    }
}
