/*
 * Loads a city list by key and posts each successful result to cityLiveData, showing the loading
 * dialog first. It makes the same request as AddAccountViewModel.loadCities.
 */
package com.seldarel.xtapp_livingexpenses.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTCitysBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LCityListViewModel extends XTBaseViewModel {

    private MutableLiveData<XTCitysBean> cityLiveData = new MutableLiveData<>();

    public void loadCities(String key) {
        showLoadingDialog();
        XTApiClient.getCitys(null, key, new RequestCallback() {
            @Override
            public void success(Object data) {
                handleCities((XTCitysBean) data);
            }

            public void handleCities(XTCitysBean data) {
                // Runs RequestCallback's own success handling before posting the data.
                super.success(data);


                cityLiveData.postValue(data);
            }
        });
    }

    public MutableLiveData<XTCitysBean> getCities() {
        return cityLiveData;
    }

}
