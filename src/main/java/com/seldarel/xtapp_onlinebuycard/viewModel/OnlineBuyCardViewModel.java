/*
 * Loads the card face values offered for online purchase. They are published through a LiveData
 * for the purchase screen to observe.
 */
package com.seldarel.xtapp_onlinebuycard.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTBuyCardFaceValueBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class OnlineBuyCardViewModel extends XTBaseViewModel {
    private MutableLiveData<XTBuyCardFaceValueBean> buyCardFaceValue = new MutableLiveData<>();

    /**
     * Each call shows the loading dialog and sends a fresh request; the posted result replaces any
     * earlier value.
     */
    public void loadFaceValues(){

        showLoadingDialog();
        XTApiClient.getBuyCardFaceValue(null, new RequestCallback() {
            @Override
            public void success(Object o) {
                XTBuyCardFaceValueBean bean = (XTBuyCardFaceValueBean) o;
                handleResult(bean);
            }

            public void handleResult(XTBuyCardFaceValueBean bean) {
                // Uses the base callback's success, because calling success here would loop back
                // into this method.
                super.success(bean);
                buyCardFaceValue.postValue(bean);
            }
        });
    }


    public MutableLiveData<XTBuyCardFaceValueBean> getBuyCardFaceValue() {
        return buyCardFaceValue;
    }
}
