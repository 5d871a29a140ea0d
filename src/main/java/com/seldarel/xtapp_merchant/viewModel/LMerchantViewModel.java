/*
 * Loads merchant data through XTApiClient for observers of one LiveData. loadMerchant posts a bean
 * in both outcomes: on success the server bean with its code forced to 0, on failure a new empty
 * bean holding the failure code, so an observer tells the two apart by the code. loadMerchantCitys
 * posts nothing and only writes its result into XTAppManager's app data.
 */
package com.seldarel.xtapp_merchant.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTMerchantBean;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LMerchantViewModel extends XTBaseViewModel {

    public LMerchantViewModel(){
        // Created here, before any load runs, so getMerchant never hands out null.
        merchant = new MutableLiveData<>();
    }

    private MutableLiveData<XTMerchantBean> merchant;

    public void loadMerchant(String lat, String lng, String province_id, String city_id, String area_uuid, String page, String keywords) {
        XTApiClient.getMerchant(null, lat, lng,province_id, city_id, area_uuid, "10", page, keywords, new RequestCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((XTMerchantBean) o);
            }
            public void handleSuccess(XTMerchantBean bean) {
                super.success(bean);
                // The code is overwritten with 0 so observers can read 0 as success whatever the
                // server sent.
                bean.setCode(0);
                // postValue rather than setValue lets this run when the callback arrives off the
                // main thread.
                merchant.postValue(bean);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                XTMerchantBean b = new XTMerchantBean();
                b.setCode(code);
                merchant.postValue(b);
            }
        });
    }
    /**
     * The cities and regions the area picker offers, kept app-wide as the address screen keeps them.
     */
    public void loadMerchantCitys() {
        XTApiClient.getMerchantCitys(null, new RequestCallback() {
            @Override
            public void success(Object o) {
                XTAppManager.getInstance().getAppData().setCitysBean((XTMerchantCitysBean) o);
            }
        });
    }

    public  MutableLiveData<XTMerchantBean> getMerchant(){
        return merchant;
    }


}
