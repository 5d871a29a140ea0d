/*
 * Sends the user details entered for card registration to the server for checking. The reply is
 * published through a LiveData for the screen to observe.
 */
package com.seldarel.xtapp_onlinebuycard.viewModel;

import android.arch.lifecycle.MutableLiveData;

import com.seldarel.xtlib_base.base.XTBaseViewModel;
import com.seldarel.xtlib_net.Bean.XTCheckUserInfoBean;
import com.seldarel.xtlib_net.Model.XTCheckUserInfoModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

public class GetCardRegistViewModel extends XTBaseViewModel {
    private MutableLiveData<XTCheckUserInfoBean> checkUserInfo = new MutableLiveData<>();

    /**
     * Shows the loading dialog before the request starts. The result is exposed through
     * getCheckUserInfo rather than returned to the caller.
     */
    public void verifyUserInfo(XTCheckUserInfoModel reqmodel) {
        showLoadingDialog();

        XTApiClient.postCheckUserInfo(null, reqmodel, XTCheckUserInfoBean.class, new RequestCallback() {
            @Override
            public void success(final Object o) {
                XTCheckUserInfoBean bean = (XTCheckUserInfoBean) o;
                handleResult(bean);
            }

            public void handleResult(XTCheckUserInfoBean bean) {
                // Passes the bean to the base callback; calling success here would re-enter this
                // override.
                super.success(bean);

                checkUserInfo.postValue(bean);
            }
        });
    }

    public MutableLiveData<XTCheckUserInfoBean> getCheckUserInfo() {
        return checkUserInfo;
    }
}
