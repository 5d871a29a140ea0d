/*
 * Loads the company address and the user's saved delivery addresses for the second step of card
 * purchase. loadCompanyAddress posts the company address and then starts loadDeliveryInfo(false).
 * As a result, the delivery list always arrives after the company address, tagged as disabled.
 * Calling loadDeliveryInfo directly lets the caller choose the flag.
 */
package com.seldarel.xtapp_onlinebuycard.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTCompanyAddressBean;
import com.seldarel.xtlib_net.Bean.XTDeliveryInfoBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class BuyCardTwoViewModel extends XTBaseViewModel {
    private MutableLiveData<XTCompanyAddressBean> companyAddress = new MutableLiveData<>();
    private MutableLiveData<XTDeliveryInfoBean> deliveryInfo = new MutableLiveData<>();

    /**
     * enable is stored as the bean's code, 1 for true and 0 for false, overwriting whatever code
     * the server returned.
     */
    public void loadDeliveryInfo(final boolean enable){
        showLoadingDialog();
        XTApiClient.getDeliveryInfoAll(null, new RequestCallback() {
            @Override
            public void success(Object o) {
                XTDeliveryInfoBean bean = (XTDeliveryInfoBean) o;
                handleResult(bean);
            }

            public void handleResult(XTDeliveryInfoBean bean) {
                super.success(bean);
                // the flag is passed on to observers through the bean's code
                bean.setCode(enable ? 1 : 0);
                deliveryInfo.postValue(bean);
            }
        });
    }

    public void loadCompanyAddress() {
        showLoadingDialog();
        XTApiClient.getCompanyAddress(null, XTCompanyAddressBean.class, new RequestCallback() {
            @Override
            public void success(Object o) {
                XTCompanyAddressBean bean = (XTCompanyAddressBean) o;
                handleResult(bean);
            }

            public void handleResult(XTCompanyAddressBean bean) {
                // Hands the bean to the base callback; calling success here would re-enter this
                // override.
                super.success(bean);
                companyAddress.postValue(bean);

                // Chained here, so the second request starts only after the company address has
                // been received and posted.
                loadDeliveryInfo(false);
            }
        });
    }

    public MutableLiveData<XTCompanyAddressBean> getCompanyAddress() {
        return companyAddress;
    }

    public MutableLiveData<XTDeliveryInfoBean> getDeliveryInfo() {
        return deliveryInfo;
    }
}
