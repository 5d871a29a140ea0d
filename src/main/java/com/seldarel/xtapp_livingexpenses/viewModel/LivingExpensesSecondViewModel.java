/*
 * Loads the bill for one pay account and publishes either the bill on billLiveData or an error map
 * on errorLiveData. The error map always holds the fixed text under "msg" and the server message
 * under "msg2", or null there when that message is empty.
 */
package com.seldarel.xtapp_livingexpenses.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTPayBillBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.HashMap;

public class LivingExpensesSecondViewModel extends XTBaseViewModel {

    private MutableLiveData<XTPayBillBean> billLiveData = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, String>> errorLiveData = new MutableLiveData<>();

    public void loadBill(String payAccountId) {
        showLoadingDialog();
        XTApiClient.getPayBill(null, payAccountId, XTPayBillBean.class, new RequestCallback() {
            @Override
            public void success(Object data) {
                handleBill((XTPayBillBean) data);
            }

            public void handleBill(XTPayBillBean data) {
                // Runs RequestCallback's own success handling before the bill is posted.
                super.success(data);

                billLiveData.postValue(data);
            }

            @Override
            public void fail(int code, String msg) {
                // For example, a failure with msg "timeout" posts msg = 账号信息查询失败 and msg2 =
                // "timeout".
                HashMap<String, String> map = new HashMap<>();
                map.put("msg", "账号信息查询失败");
                if (StringUtils.isNotEmpty(msg)) {
                    map.put("msg2", msg);
                } else {
                    // The key is kept with a null value, so msg2 is present in every error map.
                    map.put("msg2", null);
                }
                errorLiveData.postValue(map);
            }
        });
    }

    public MutableLiveData<XTPayBillBean> getBill() {
        return billLiveData;
    }

    public MutableLiveData<HashMap<String, String>> getError() {
        return errorLiveData;
    }

}
