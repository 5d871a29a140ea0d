/*
 * Submits a name and ID number through XTApiClient.authenticate and, once that succeeds, reloads
 * the user data through XTAppManager's appData using the current activity. Only the reload's
 * onSuccess shows the toast, sets isAuthenticationSuccessForCoupon to true and posts to
 * authResult. An observer is therefore notified only after both calls succeed, and a failure of
 * either leaves authResult and the flag unchanged.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.ToastUtils

class LAuthenticationViewModel : XTBaseViewModel() {

    val authResult = MutableLiveData<XTQueryBean>()

    fun authenticate(name : String?,idNum: String?){
        showLoadingDialog()
        XTApiClient.authenticate(null, name, idNum, XTQueryBean::class.java,object : RequestCallback<XTQueryBean>(){
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                XTAppManager.getInstance().appData.getUserData(XTAppManager.getInstance().activityStack.currentActivity(),object : XTAppData.onGetUserInfoListener {
                    override fun onSuccess(data: XTCustomerBean?) {
                        ToastUtils.show("\u5b9e\u540d\u8ba4\u8bc1\u6210\u529f\uff01")
                        XTAppManager.getInstance().appData.isAuthenticationSuccessForCoupon = true
                        // The value posted is the authenticate response captured from the outer
                        // callback, not the reloaded XTCustomerBean.
                        authResult.postValue(xtQueryBean)
                    }
                })
            }
        })
    }
}
