/*
 * Loads one page of bills of a given type for a month, posting each outcome to one LiveData.
 * Success sets code 0 on the server bean; failure posts a new bean with the error code and
 * message.
 */
package com.seldarel.xtapp_bills.ViewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTBillInfoListBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class LBillsFragmentViewModel extends XTBaseViewModel {

    private MutableLiveData<XTBillInfoListBean> billsLiveData = new MutableLiveData<>();

    public void loadBills(String type, int pageNo, String month) {
        // The empty string sits where LBillsSearchViewModel passes its keyword, so this request
        // lists bills by type alone.
        XTApiClient.getBillInfoList(null, type, "", "" + pageNo, month, new RequestCallback<XTBillInfoListBean>() {
            @Override
            public void success(XTBillInfoListBean obj) {
                super.success(obj);
                obj.setCode(0);
                billsLiveData.postValue(obj);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // If several results are posted before the main thread runs, LiveData delivers
                // only the latest.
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
