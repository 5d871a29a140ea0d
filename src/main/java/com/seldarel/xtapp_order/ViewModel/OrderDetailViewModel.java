/*
 * View model that fetches one order's detail and publishes it through LiveData. loadDetail maps
 * the order type to an API client endpoint and shows the loading dialog first. The shared callback
 * posts the returned bean to detailLiveData, which observers reach through getDetailLiveData. Only
 * success is overridden here, so failures are handled by the RequestCallback base class alone.
 */
package com.seldarel.xtapp_order.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTOrderDetailBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class OrderDetailViewModel extends XTBaseViewModel {
    private MutableLiveData<XTOrderDetailBean> detailLiveData = new MutableLiveData<>();

    /**
     * Picks the detail endpoint by order type. Types 2 and 9 share one endpoint, as do 4, 5 and 6.
     * Any other type, such as 13 or 14, sends no request and shows no loading dialog.
     */
    public void loadDetail(int orderType,String orderId){
        // This guard matches the switch cases exactly, so the loading dialog is only shown when a
        // request follows. For example, 13 returns here, while 16 reaches the wash-car call.
        if (orderType < 1 || orderType > 16 || orderType == 13 || orderType == 14) return;
        showLoadingDialog();
        switch (orderType){
            case 1:
                XTApiClient.getPhoneOrderDetail(null,orderId,callback);
                break;
            case 2:
                XTApiClient.getSelfOrderDetail(null,orderId,callback);
                break;
            case 3:
                XTApiClient.getRechargeOrderDetail(null,orderId,callback);
                break;
            case 4:
            case 5:
            case 6:
                XTApiClient.getPayBillOrderDetail(null,orderId,callback);
                break;
            case 7:
                XTApiClient.getFlowOrderDetail(null,orderId,callback);
                break;
            case 8:
                XTApiClient.getMerchantOrderDetail(null,orderId,callback);
                break;
            case 9:
                XTApiClient.getSelfOrderDetail(null,orderId,callback);
                break;
            case 10:
                XTApiClient.getOnlineBuyCardOrderDetail(null,orderId,callback);
                break;
            case 11:
                XTApiClient.getPeccancyOrderDetail(null,orderId,callback);
                break;
            case 12:
                XTApiClient.getJdOrderDetail(null,orderId,callback);
                break;
            case 15:
                XTApiClient.getHotelApiOrderDetail(null,orderId,callback);
                break;
            case 16:
                XTApiClient.getWashCarOrderDetail(null,orderId,callback);
                break;
        }
    }
    /**
     * One callback instance serves every loadDetail call. Overlapping requests all post into the
     * same LiveData, and the last value posted is what observers see.
     */
    private RequestCallback<XTOrderDetailBean> callback = new RequestCallback<XTOrderDetailBean>(){
        @Override
        public void success(XTOrderDetailBean data) {
            super.success(data);
            // postValue lets the result arrive from a background thread; the value is applied on
            // the main thread.
            detailLiveData.postValue(data);
        }
    };

    public MutableLiveData<XTOrderDetailBean> getDetailLiveData() {
        return detailLiveData;
    }
}
