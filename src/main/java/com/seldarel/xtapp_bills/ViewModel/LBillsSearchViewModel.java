/*
 * Searches bills by keyword, one page at a time, and posts the outcome to one LiveData. Success
 * sets code 0 on the server bean; failure posts a new bean carrying the error code and message.
 */
package com.seldarel.xtapp_bills.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTBillInfoListBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LBillsSearchViewModel extends XTBaseViewModel {

    private MutableLiveData<XTBillInfoListBean> billsLiveData = new MutableLiveData<>();

    public void searchBills(String keyword, int pageNo, String time) {
        // Type is fixed to "0" here, unlike LBillsFragmentViewModel, which passes a caller-given
        // type and no keyword.
        XTApiClient.getBillInfoList(null, "0", keyword, "" + pageNo, time, new RequestCallback<XTBillInfoListBean>() {
            @Override
            public void success(XTBillInfoListBean obj) {
                super.success(obj);
                obj.setCode(0);
                billsLiveData.postValue(obj);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // Failure posts a bean that holds only the code and message.
                XTBillInfoListBean obj = new XTBillInfoListBean();
                obj.setCode(code);
                obj.setMessage(msg);
                billsLiveData.postValue(obj);
            }
        });
    }

    public MutableLiveData<XTBillInfoListBean> getBills() {
        return billsLiveData;
    }
}
