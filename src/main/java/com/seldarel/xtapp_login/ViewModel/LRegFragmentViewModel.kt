/*
 * Backs the registration form. sendVerifyCode checks a phone number and requests a verification
 * code. register checks phone, code and password, creates the account, stores the returned
 * credentials and then loads the full profile. Each method checks its inputs in a fixed order and
 * stops at the first failure with a toast, before it hides the keyboard and shows the loading
 * dialog. Results reach the view only through queryResult and userResult, which are posted from
 * the request callbacks.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.engine.LoginEngine
import com.seldarel.xtlib_base.base.XTActivityStack
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTLoginBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import com.umeng.analytics.MobclickAgent

class LRegFragmentViewModel : XTBaseViewModel() {
    val queryResult = MutableLiveData<XTQueryBean>()
    val userResult = MutableLiveData<XTCustomerBean>()
    /**
     * isVoice picks the code type sent to the server: true sends "13" and false sends "1".
     */
    fun sendVerifyCode(etPhone: String, isVoice: Boolean) {
        if (StringUtils.isEmpty(etPhone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!StringUtils.isMobileNumber(etPhone)) {
            ToastUtils.show("您输入的手机号格式不正确")
            return
        }
        KeyboardUtils.hideKeyboard( XTActivityStack.getInstance().currentActivity())
        showLoadingDialog()
        XTApiClient.sendSmsCode(null, etPhone, if (isVoice) "13" else "1", XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(response: XTQueryBean) {
                super.success(response)
                queryResult.postValue(response)
                ToastUtils.show("获取验证码成功，请查收短信")
            }
        })
    }

    fun register(phone: String, code: String, pwd: String, flag: Boolean) {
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
        // A true result from checkLoginPassword stops registration here, and this method shows no
        // toast of its own for that case.
        if (CommonUtils.checkLoginPassword(pwd)) return
        KeyboardUtils.hideKeyboard( XTActivityStack.getInstance().currentActivity())
        showLoadingDialog()
        // flag is sent as "1" when it is true and as null otherwise.
        XTApiClient.registerAccount(phone, code, pwd, if (flag) "1" else null, XTLoginBean::class.java, object : RequestCallback<XTLoginBean>() {
            override fun success(response: XTLoginBean) {
                super.success(response)
                XTSharedPrefsUtil.saveToken(response.accessToken)
                XTSharedPrefsUtil.saveUserSercet(response.s)
                XTSharedPrefsUtil.saveUserName(phone)
                XTSharedPrefsUtil.saveUserPwd(pwd)
                // A stored profile with hasCard and isAuth set to 0 is written before getUserData
                // is called, so the stored user is not empty while the full profile loads.
                val cus = XTCustomerBean()
                cus.hasCard = 0
                cus.isAuth = 0
                XTSharedPrefsUtil.saveUser(AppBootstrap.getApp(), cus)
                showLoadingDialog()
                XTAppManager.getInstance().appData.getUserData(AppBootstrap.getApp(), object : XTAppData.onGetUserInfoListener {
                    override fun onSuccess(userInfo: XTCustomerBean) {
                        MobclickAgent.onProfileSignIn(userInfo.customerId)
                        ToastUtils.show("注册成功！")
                        userResult.postValue(userInfo)
                        // Other listeners hear of the login only after the profile has loaded and
                        // been posted to userResult.
                        LoginEngine.instance.dispatchLoginSuccess()
                    }
                })
            }
        })
    }
}
