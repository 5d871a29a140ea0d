/*
 * Fetches one bill's detail by flow number and publishes it through one LiveData. Success posts
 * the server bean with code 0; failure posts a new bean carrying the error code and message
 * instead.
 */
package com.seldarel.xtapp_bills.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTBillInfoBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LBillDetailsViewModel extends XTBaseViewModel {

    private MutableLiveData<XTBillInfoBean> detailLiveData = new MutableLiveData<>();

    public void loadBillDetail(String flowNo) {
        XTApiClient.getBillInfo(null, flowNo, new RequestCallback<XTBillInfoBean>() {
            @Override
            public void success(XTBillInfoBean obj) {
                super.success(obj);
                // Code 0 is what observers read as success.
                obj.setCode(0);
                detailLiveData.postValue(obj);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                XTBillInfoBean obj = new XTBillInfoBean();
                obj.setCode(code);
                obj.setMessage(msg);
                detailLiveData.postValue(obj);
            }
        });
    }

    public MutableLiveData<XTBillInfoBean> getDetail() {
        return detailLiveData;
    }

}
