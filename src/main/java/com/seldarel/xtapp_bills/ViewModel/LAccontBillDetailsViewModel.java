/*
 * Fetches one account bill's detail by account id and publishes the outcome through one LiveData.
 * Success posts the server bean with code 0; failure posts a new bean holding the error code and
 * message, so observers tell the cases apart by code.
 */
package com.seldarel.xtapp_bills.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTBillAccountBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LAccontBillDetailsViewModel extends XTBaseViewModel {

    private MutableLiveData<XTBillAccountBean> detailLiveData = new MutableLiveData<>();

    public void loadAccountBillDetail(String accountId) {
        XTApiClient.getBillAccount(null, accountId, new RequestCallback<XTBillAccountBean>() {
            @Override
            public void success(XTBillAccountBean obj) {
                super.success(obj);
                // Code 0 marks success for observers; postValue lets the callback run on any
                // thread.
                obj.setCode(0);
                detailLiveData.postValue(obj);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // An empty bean carries only the error, so observers should check the code before
                // reading data fields.
                XTBillAccountBean obj = new XTBillAccountBean();
                obj.setCode(code);
                obj.setMessage(msg);
                detailLiveData.postValue(obj);
            }
        });
    }

    public MutableLiveData<XTBillAccountBean> getDetail() {
        return detailLiveData;
    }

}
