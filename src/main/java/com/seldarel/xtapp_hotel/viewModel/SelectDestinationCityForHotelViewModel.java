/*
 * Loads city lists for destination selection through two requests that both post to the same
 * cityLists LiveData. loadCityLists tags its result with code 0 and loadHotCities with code 1, so
 * one observer can tell which request answered. Both requests tag a failure with the server's
 * error code on an empty bean.
 */
package com.seldarel.xtapp_hotel.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTHotelCityListsBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class SelectDestinationCityForHotelViewModel extends XTBaseViewModel {

    private MutableLiveData<XTHotelCityListsBean> cityLists = new MutableLiveData<>();

    public void loadCityLists() {
        showLoadingDialog();
        XTApiClient.getHotelCityLists(null, null, new RequestCallback() {
            @Override
            public void success(Object data) {
                onCityListsLoaded((XTHotelCityListsBean) data);
            }

            public void onCityListsLoaded(XTHotelCityListsBean data) {
                super.success(data);
                // Code 0 identifies a response from this request on the shared cityLists.
                data.setCode(0);
                cityLists.postValue(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                super.fail(errCode, errMsg);
                XTHotelCityListsBean data = new XTHotelCityListsBean();
                data.setCode(errCode);
                cityLists.postValue(data);
            }
        });
    }

    public MutableLiveData<XTHotelCityListsBean> getCityLists() {
        return cityLists;
    }

    public void loadHotCities() {
        showLoadingDialog();
        XTApiClient.getHotelCityListsAll(null, new RequestCallback() {
            @Override
            public void success(Object data) {
                onHotCitiesLoaded((XTHotelCityListsBean) data);
            }

            public void onHotCitiesLoaded(XTHotelCityListsBean data) {
                super.success(data);
                // Code 1 sets this response apart from loadCityLists, whose success posts 0 to the
                // same LiveData.
                data.setCode(1);
                cityLists.postValue(data);
            }

            @Override
            public void fail(int errCode, String errMsg) {
                super.fail(errCode, errMsg);
                // Failures of either request post the same shape, so the error code alone does not
                // show which request failed.
                XTHotelCityListsBean data = new XTHotelCityListsBean();
                data.setCode(errCode);
                cityLists.postValue(data);
            }
        });
    }
}
