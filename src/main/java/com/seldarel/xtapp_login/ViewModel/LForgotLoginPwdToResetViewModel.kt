/*
 * Finishes password recovery. resetPassword checks the new password with
 * CommonUtils.checkLoginPassword and requires the repeated entry to match. It then sends the
 * phone, the earlier SMS code and the password to resetLoginPwd. On success, the new password is
 * saved to shared preferences, a toast is shown and the reply is posted to resetResult.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtlib_base.base.XTActivityStack
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LForgotLoginPwdToResetViewModel : XTBaseViewModel() {

    val resetResult = MutableLiveData<XTQueryBean>()

    fun resetPassword(phone: String, code: String, pwd: String, twopwd: String) {
        // stops here when the password check fails
        if (CommonUtils.checkLoginPassword(pwd)) {
            return
        }
        // The comparison is exact, so "abc123" against "abc123 " with a trailing space is
        // rejected.
        if (pwd != twopwd) {
            ToastUtils.show("两次密码输入不一致！")
            return
        }

        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context)
        showLoadingDialog()

        XTApiClient.resetLoginPwd(null, phone, code, pwd, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                // Saved only after the server accepts the reset, so a failed request leaves the
                // stored password unchanged.
                XTSharedPrefsUtil.saveUserPwd(pwd)
                ToastUtils.show("密码找回成功！")
                resetResult.postValue(xtQueryBean)
            }
        })
    }
}
