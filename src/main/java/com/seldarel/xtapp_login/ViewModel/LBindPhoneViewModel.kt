/*
 * Binds a phone number to an account in two steps. First, requestBindCode checks the number and
 * asks the server to send an SMS code. Then bindPhone checks the number and the code and calls
 * loginByAccount. When the response carries an access token, the token, the value from getS and
 * the phone are stored, and the coupon flag is set. fetchUserInfo then loads the profile, posts
 * "0" to bindResult and tells LoginEngine about the login. A response with no token posts "1"
 * instead. Both requests hide the keyboard of the current activity and show the loading dialog
 * before the network call.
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

class LBindPhoneViewModel : XTBaseViewModel() {

    /**
     * Posted once for each successful code request; a validation failure returns early and posts
     * nothing.
     */
    val queryResult = MutableLiveData<XTQueryBean>()
    /**
     * Carries "0" once the profile is loaded after a successful bind, and "1" when the server
     * answered but gave an empty access token.
     */
    val bindResult = MutableLiveData<String>()

    fun requestBindCode(phone: String) {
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

        XTApiClient.sendSmsCode(null, phone, "13", XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                // postValue can be called from any thread, so the value reaches observers
                // whichever thread runs the callback.
                queryResult.postValue(xtQueryBean)
                ToastUtils.show("获取验证码成功，请查收短信")
            }
        })
    }

    fun bindPhone(phone: String, code: String) {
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

        XTApiClient.loginByAccount(null, phone, code, object : RequestCallback<XTLoginBean>() {
            override fun success(xtLoginBean: XTLoginBean) {
                super.success(xtLoginBean)

                // An empty token means no session was created, so no credentials are written and
                // the screen only receives "1".
                if (StringUtils.isNotEmpty(xtLoginBean.getAccessToken())) {
                    XTSharedPrefsUtil.saveToken(xtLoginBean.getAccessToken())
                    XTSharedPrefsUtil.saveUserSercet(xtLoginBean.getS())
                    XTSharedPrefsUtil.saveUserName(phone)
                    XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(true)
                    fetchUserInfo()
                } else {
                    bindResult.postValue("1")
                }
            }

            // A null or empty message falls back to a generic binding-failed toast; a real message
            // goes to the base handling.
            override fun fail(code: Int, message: String?) {
                if (StringUtils.isNotEmpty(message)) {
                    super.fail(code, message)
                } else {
                    ToastUtils.show("绑定失败")
                }
            }
        })
    }

    private fun fetchUserInfo() {
        XTAppManager.getInstance().getAppData().getUserData(XTActivityStack.getInstance().currentActivity() as Context, object : XTAppData.onGetUserInfoListener {
            override fun onSuccess(bean: XTCustomerBean) {
                ToastUtils.show("登录成功")
                // The stored user from shared preferences is used here rather than the callback's
                // bean; if readUser returns null, nothing is posted and dispatchLoginSuccess is
                // not called.
                val bean = XTSharedPrefsUtil.readUser(AppBootstrap.getApp() as Context)
                bean?.let {
                    MobclickAgent.onProfileSignIn(it.customerId)
                    bindResult.postValue("0")
                    LoginEngine.instance.dispatchLoginSuccess()
                }
            }
        })
    }
}
