/*
 * Sets the payment password. setPayPassword checks the value with checkPayPassword, compares it
 * with its confirmation, then sends it to the server. On success the stored profile is updated
 * with isSetPayPwd = 1 and the response is posted to result.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtlib_base.base.XTActivityStack
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

/**
 *   设置支付密码
 */

class LSetupPayPwdViewModel : XTBaseViewModel() {
    var result = MutableLiveData<XTQueryBean>()
        private set
    fun setPayPassword(pwd: String, twoPwd: String) {
        // A true result from checkPayPassword ends the call before the confirmation is compared.
        if (CommonUtils.checkPayPassword(pwd)) return
        if (pwd != twoPwd) {
            ToastUtils.show("两次支付密码输入不一致")
            return
        }
        KeyboardUtils.hideKeyboard( XTActivityStack.getInstance().currentActivity())
        showLoadingDialog()
        XTApiClient.setPayPwd(null, pwd, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(response: XTQueryBean) {
                super.success(response)
                // The stored profile is read, changed and saved back, so its other fields keep
                // their values.
                val userInfo = XTSharedPrefsUtil.readUser(AppBootstrap.getApp())
                userInfo.isSetPayPwd = 1
                XTSharedPrefsUtil.saveUser(AppBootstrap.getApp(), userInfo)
                ToastUtils.show("设置支付密码成功！")
                result.postValue(response)
            }

        })

    }
}
