/*
 * Loads city lists by key and payment-company lists by city code and name, publishing each result
 * through its own LiveData. Each load shows the loading dialog, calls XTApiClient and, on success,
 * runs RequestCallback's success before posting the data. No fail handler is overridden here, so
 * only successful results are posted.
 */
package com.seldarel.xtapp_livingexpenses.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTCitysBean;
import com.seldarel.xtlib_net.Bean.XTPayCompanysBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class AddAccountViewModel extends XTBaseViewModel {

    private MutableLiveData<XTCitysBean> cityLiveData = new MutableLiveData<>();
    private MutableLiveData<XTPayCompanysBean> companyLiveData = new MutableLiveData<>();

    public void loadCities(String key) {
        showLoadingDialog();
        // The null first argument and the key go to getCitys unchanged.
        XTApiClient.getCitys(null, key, new RequestCallback() {
            @Override
            public void success(Object data) {
                handleCities((XTCitysBean) data);
            }

            public void handleCities(XTCitysBean data) {
                // super here refers to RequestCallback's success, since handleCities is a method
                // of the anonymous callback.
                super.success(data);


                // postValue may run off the main thread. Observers get only the latest value on
                // the main thread, so two quick results can reach them as one.
                cityLiveData.postValue(data);
            }
        });
    }

    public MutableLiveData<XTCitysBean> getCities() {
        return cityLiveData;
    }

    public void loadCompanies(String cityCode, String companyName) {
        showLoadingDialog();
        // Passes cityCode and companyName to the request as given.
        XTApiClient.getPayCompanys(null, cityCode, companyName, new RequestCallback() {
            @Override
            public void success(Object data) {
                handleCompanies((XTPayCompanysBean) data);
            }

            public void handleCompanies(XTPayCompanysBean data) {
                super.success(data);


                companyLiveData.postValue(data);
            }
        });
    }

    public MutableLiveData<XTPayCompanysBean> getCompanies() {
        return companyLiveData;
    }

}
