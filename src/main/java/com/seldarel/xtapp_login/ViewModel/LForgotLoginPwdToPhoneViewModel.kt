/*
 * Runs the first half of password recovery. requestResetCode sends an SMS code to a checked phone
 * number, and verifyPhoneCode asks the server to validate that code. On success, the phone and
 * code are packed into a Bundle under "phone" and "code" and posted to bundleResult, ready for the
 * reset step. Both calls stop with a toast on an empty or badly formed phone number, and the
 * second also stops on an empty code.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.os.Bundle
import com.seldarel.xtlib_base.base.XTActivityStack
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LForgotLoginPwdToPhoneViewModel : XTBaseViewModel() {

    /**
     * Receives the server reply to the code request; nothing is posted when validation stops
     * early.
     */
    val codeResult = MutableLiveData<XTQueryBean>()
    /**
     * Posted only after the server accepts the code, so observers can move to the reset screen
     * with both values.
     */
    val bundleResult = MutableLiveData<Bundle>()

    fun requestResetCode(phone: String) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.show("您输入的手机号格式不正确")
            return
        }

        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context)
        showLoadingDialog()

        // The type value "2" here matches the one sent by validateSmsCode below, so the code is
        // requested and checked under the same type.
        XTApiClient.sendSmsCode(null, phone, "2", XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(res: XTQueryBean) {
                super.success(res)
                codeResult.postValue(res)
                ToastUtils.show("获取验证码成功，请查收短信")
            }
        })
    }

    fun verifyPhoneCode(phone: String, code: String) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.show("您输入的手机号格式不正确")
            return
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码")
            return
        }

        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context)
        showLoadingDialog()

        XTApiClient.validateSmsCode(null, phone, code, "2", XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                // The code is passed on because resetPassword in LForgotLoginPwdToResetViewModel
                // sends the phone and code again with the new password.
                val bundle = Bundle().apply {
                    putString("phone", phone)
                    putString("code", code)
                }
                bundleResult.postValue(bundle)
            }
        })
    }
}
