/*
 * Logs in with an SMS code. requestLoginCode sends a code to a checked number. loginWithCode calls
 * loginBySmsCode, stores the token, the value from getS and the phone, and writes a default
 * customer with hasCard and isAuth set to 0. It then loads the real profile through getUserData.
 * When that second request succeeds, the user is signed in to analytics, the profile is posted to
 * userResult and LoginEngine announces the login.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap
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

class LLoginCodeFragmentViewModel : XTBaseViewModel() {

    /**
     * Posted for each successful code request with the server reply.
     */
    val codeResult = MutableLiveData<XTQueryBean>()
    /**
     * Holds the profile from getUserData; it is set only after both the login and the profile
     * request succeed.
     */
    val userResult = MutableLiveData<XTCustomerBean>()

    fun requestLoginCode(etPhone: String) {
        if (StringUtils.isEmpty(etPhone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        if (!StringUtils.isMobileNumber(etPhone)) {
            ToastUtils.show("您输入的手机号格式不正确")
            return
        }

        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context)
        showLoadingDialog()

        XTApiClient.sendSmsCode(null, etPhone, "17", XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(res: XTQueryBean) {
                super.success(res)
                codeResult.postValue(res)
                ToastUtils.show("获取验证码成功，请查收短信")
            }
        })
    }

    fun loginWithCode(phone: String, code: String) {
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

        XTApiClient.loginBySmsCode(phone, code, XTLoginBean::class.java, object : RequestCallback<XTLoginBean>() {
            override fun success(res: XTLoginBean) {
                super.success(res)
                // Unlike the bind and WeChat flows, the token is stored without checking that it
                // is non-empty.
                XTSharedPrefsUtil.saveToken(res.getAccessToken())
                XTSharedPrefsUtil.saveUserSercet(res.getS())
                XTSharedPrefsUtil.saveUserName(phone)
                // This default user is stored before the profile arrives, so any read of the
                // stored user in between sees 0 for both flags.
                val bean = XTCustomerBean()
                bean.setHasCard(0)
                bean.setIsAuth(0)
                XTSharedPrefsUtil.saveUser(AppBootstrap.getApp() as Context, bean)
                // Shown again because a second request follows the first callback.
                showLoadingDialog()
                XTAppManager.getInstance().getAppData().getUserData(AppBootstrap.getApp() as Context, object : XTAppData.onGetUserInfoListener {
                    override fun onSuccess(bean: XTCustomerBean) {
                        // Uses the bean from the callback, not the stored user that
                        // LBindPhoneViewModel reads back.
                        MobclickAgent.onProfileSignIn(bean.getCustomerId())
                        ToastUtils.show("登录成功！")
                        userResult.postValue(bean)
                        LoginEngine.instance.dispatchLoginSuccess()
                    }
                })
            }
        })
    }
}
