/*
 * View model that loads one page of orders, ten per page, filtered by order type. It publishes
 * successes and failures through the same LiveData. Observers tell them apart by the bean's code:
 * 0 on success, or the failure code and message otherwise.
 */
package com.seldarel.xtapp_order.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTOrdersBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class OrderViewModel extends XTBaseViewModel {
    private MutableLiveData<XTOrdersBean> ordersLiveData = new MutableLiveData<>();

    public MutableLiveData<XTOrdersBean> getOrdersLiveData() {
        return ordersLiveData;
    }

    public void loadOrders(int orderType,int pageNum){
        // Type 17 is sent to the server as 20. Any other type passes through unchanged as a
        // string.
        if(orderType == 17){
            orderType = 20;
        }
        XTApiClient.getOrders(null, orderType+"",pageNum, 10, new RequestCallback(){
            @Override
            public void success(Object data) {
                handleSuccess((XTOrdersBean)data);
            }
            private void handleSuccess(XTOrdersBean data){
                super.success(data);
                // The code is forced to 0 so observers treat the bean as a success, whatever code
                // the response carried.
                data.setCode(0);
                ordersLiveData.postValue(data);
            }

            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
                // A fresh bean carries the failure, so observers get it on the same LiveData
                // instead of a separate error channel.
                XTOrdersBean data = new XTOrdersBean();
                data.setCode(code);
                data.setMessage(message);
                ordersLiveData.postValue(data);
            }
        });
    }
}
