/*
 * Creates and updates delivery addresses and loads the cities offered in the address form.
 * saveAddress and addAddress each build a delivery model from the form fields and the chosen city
 * entry, then send it to the server. Both publish the resulting model through one LiveData, so an
 * observer sees edits and additions in the same stream. loadMerchantCitys publishes the city list
 * and also stores it in the shared app data.
 */
package com.seldarel.xtapp_onlinebuycard.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTDeliveryInfoBean;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTMerchantCityItemModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class AddAddressViewModel extends XTBaseViewModel {
    private MutableLiveData<XTMerchantCitysBean> merchantCitys = new MutableLiveData<>();
    private MutableLiveData<XTDeliveryInfoModel> deliveryInfo = new MutableLiveData<>();


    /**
     * Updates the existing address identified by addressId. selectCity must not be null, because
     * its city and region getters are read before any request is sent.
     */
    public void saveAddress(String name, final String phone, String street, XTMerchantCityItemModel selectCity, String addressId){
        showLoadingDialog();
        final XTDeliveryInfoModel deliveryInfo = new XTDeliveryInfoModel();
        deliveryInfo.setCnee(name);
        deliveryInfo.setCity(selectCity.getCityName());
        deliveryInfo.setAreaId(selectCity.getRegionId());
        deliveryInfo.setArea(selectCity.getRegionName());
        deliveryInfo.setCityId(selectCity.getCityId());
        deliveryInfo.setStreet(street);
        deliveryInfo.setCneePhone(phone);
        deliveryInfo.setAddressId(addressId);

        // The server reply is not copied into the model; the posted model is the one built here,
        // with a full address added.
        XTApiClient.getDeliveryQuery(null, deliveryInfo, new RequestCallback() {
            @Override
            public void success(Object o) {
                XTQueryBean bean = (XTQueryBean) o;
                handleResult(bean);
            }

            public void handleResult(final XTQueryBean bean) {
                // Calls the base callback's success rather than this override, which would loop
                // straight back into handleResult.
                super.success(bean);

                // The parts are joined with no separator. For example, city "North", area "East"
                // and street "Lane 5" give "NorthEastLane 5".
                deliveryInfo.setFullAddress(deliveryInfo.getCity()+deliveryInfo.getArea()+deliveryInfo.getStreet());
                // The qualified name is needed because the local model shadows the LiveData field
                // of the same name.
                AddAddressViewModel.this.deliveryInfo.postValue(deliveryInfo);
            }

        });
    }


    /**
     * Creates a new address. Unlike saveAddress, no address id is set here; the id the server
     * assigns is copied onto the model before it is posted.
     */
    public void addAddress(String name, final String phone, String street, XTMerchantCityItemModel selectCity){
        showLoadingDialog();
        final XTDeliveryInfoModel deliveryInfo = new XTDeliveryInfoModel();
        deliveryInfo.setCnee(name);
        deliveryInfo.setCity(selectCity.getCityName());
        deliveryInfo.setAreaId(selectCity.getRegionId());
        deliveryInfo.setArea(selectCity.getRegionName());
        deliveryInfo.setCityId(selectCity.getCityId());
        deliveryInfo.setStreet(street);
        deliveryInfo.setCneePhone(phone);

        XTApiClient.getDeliveryInfo(null, deliveryInfo, new RequestCallback() {
            @Override
            public void success(Object o) {
                XTDeliveryInfoBean bean = (XTDeliveryInfoBean) o;
                handleResult(bean);
            }

            public void handleResult(XTDeliveryInfoBean bean) {
                // Passes the bean to the base callback; calling success here would re-enter this
                // override.
                super.success(bean);
                deliveryInfo.setAddressId(bean.getModel().getAddressId());
                AddAddressViewModel.this.deliveryInfo.postValue(deliveryInfo);
            }

        });
    }

    public void loadMerchantCitys(){
        showLoadingDialog();
        XTApiClient.getMerchantCitys(null, new RequestCallback() {
            @Override
            public void success(Object o) {
                XTMerchantCitysBean bean = (XTMerchantCitysBean) o;
                handleResult(bean);
            }

            public void handleResult(XTMerchantCitysBean bean) {
                super.success(bean);
                // Keeps the city list in the shared app data as well, so it is available outside
                // this view model.
                XTAppManager.getInstance().getAppData().setCitysBean(bean);
                merchantCitys.postValue(bean);
            }
        });
    }

    public MutableLiveData<XTMerchantCitysBean> getMerchantCitys() {
        return merchantCitys;
    }

    public MutableLiveData<XTDeliveryInfoModel> getDeliveryInfo() {
        return deliveryInfo;
    }
}
