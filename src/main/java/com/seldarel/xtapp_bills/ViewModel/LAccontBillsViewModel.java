/*
 * Loads one page of an account's bills for a month and posts the result to one LiveData. Success
 * posts the server bean with code 0; failure posts a new bean with the error code and message.
 */
package com.seldarel.xtapp_bills.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTBillAccountListBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LAccontBillsViewModel extends XTBaseViewModel {

    private MutableLiveData<XTBillAccountListBean> billsLiveData = new MutableLiveData<>();

    public void loadAccountBills(String accountId, int pageNo, String month) {
        // The page number is sent as text, e.g. 2 becomes "2".
        XTApiClient.getBillAccountList(null, accountId, "" + pageNo, month, new RequestCallback<XTBillAccountListBean>() {
            @Override
            public void success(XTBillAccountListBean obj) {
                super.success(obj);
                obj.setCode(0);
                billsLiveData.postValue(obj);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // Failure posts a fresh bean holding only the code and message, so no bill list is
                // set on it.
                XTBillAccountListBean obj = new XTBillAccountListBean();
                obj.setCode(code);
                obj.setMessage(msg);
                billsLiveData.postValue(obj);
            }
        });
    }

    public MutableLiveData<XTBillAccountListBean> getBills() {
        return billsLiveData;
    }

}
