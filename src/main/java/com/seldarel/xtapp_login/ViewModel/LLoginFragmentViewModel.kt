/*
 * Handles password login and WeChat login, and both paths end in fetchUserInfo. That method loads
 * the profile, signs in to analytics, posts "finish" and dispatches login success. refreshResult
 * carries string commands: "refreshMain" once credentials are stored, "bindphone" when a WeChat
 * login returns no token, and "finish" after the profile loads. The WeChat path runs in order:
 * requestWechatLogin sends an auth request through wxApi, the listener on the shared
 * XTEventListener receives the outcome, and a success code goes to loginWithWechatCode.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Data.XTEventListener
import com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.engine.LoginEngine
import com.seldarel.xtlib_base.base.XTActivityStack
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTLoginBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

class LLoginFragmentViewModel : XTBaseViewModel() {

    /**
     * The lazy value is first touched by registerApp in init, so it is created while the ViewModel
     * is constructed.
     */
    private val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(AppBootstrap.getApp() as Context, null)
    }

    /**
     * A successful password login posts "refreshMain" first and then "finish" once the profile
     * arrives.
     */
    val refreshResult = MutableLiveData<String>()

    init {
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    companion object

    /**
     * Unlike the SMS flows, the phone format is not checked here, only that it is non-empty.
     */
    fun loginWithPassword(phone: String, pwd: String) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号")
            return
        }
        // stops here when the password check fails
        if (CommonUtils.checkLoginPassword(pwd)) {
            return
        }

        KeyboardUtils.hideKeyboard(XTActivityStack.getInstance().currentActivity() as Context)
        showLoadingDialog()

        XTApiClient.loginByPassword(null, phone, pwd, XTLoginBean::class.java, object : RequestCallback<XTLoginBean>() {
            override fun success(bean: XTLoginBean) {
                super.success(bean)
                XTSharedPrefsUtil.saveToken(bean.getAccessToken())
                XTSharedPrefsUtil.saveUserSercet(bean.getS())
                XTSharedPrefsUtil.saveUserName(phone)
                // Only this flow stores the password; the WeChat flow also stores no user name.
                XTSharedPrefsUtil.saveUserPwd(pwd)
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(true)
                refreshResult.postValue("refreshMain")
                // Called after "refreshMain" is posted, so observers see the refresh before the
                // finish.
                fetchUserInfo()
            }
        })
    }

    fun requestWechatLogin() {
        showLoadingDialog()
        val req = SendAuth.Req().apply {
            // The scope "snsapi_userinfo" asks the WeChat SDK for user-info authorization.
            scope = "snsapi_userinfo"
            state = "wechat_state"
        }
        wxApi.sendReq(req)

        // The outcome reaches this ViewModel through the listener on the app-wide XTEventListener,
        // not through sendReq's return value.
        val eventListener = XTAppManager.getInstance().getEventListener()
        eventListener.setOnWXLoginListener(object : XTEventListener.onWXLoginListener {
            override fun loginSuccess(s: String) {
                // The received string is the code passed to loginByTicket.
                loginWithWechatCode(s)
            }

            // The denied and cancel paths close the dialog opened at the start; the success path
            // keeps it for the next request.
            override fun loginDenied() {
                ToastUtils.show("您已经拒绝微信授权登录，请换用其他方式登录")
                dismissLoadingDialog()
            }

            override fun loginCancel() {
                ToastUtils.show("微信授权取消")
                dismissLoadingDialog()
            }
        })
    }

    private fun loginWithWechatCode(code: String) {
        showLoadingDialog()
        XTApiClient.loginByTicket(null, code, object : RequestCallback<XTLoginBean>() {
            override fun success(xtLoginBean: XTLoginBean) {
                super.success(xtLoginBean)
                // An empty token means the WeChat account has no session yet, so nothing is stored
                // and "bindphone" is posted instead of loading the profile.
                if (StringUtils.isNotEmpty(xtLoginBean.getAccessToken())) {
                    XTSharedPrefsUtil.saveToken(xtLoginBean.getAccessToken())
                    XTSharedPrefsUtil.saveUserSercet(xtLoginBean.getS())
                    // There is no phone in this flow, so saveUserName is not called.
                    XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(true)
                    refreshResult.postValue("refreshMain")
                    fetchUserInfo()
                } else {
                    refreshResult.postValue("bindphone")
                }
            }
        })
    }

    private fun fetchUserInfo() {
        // Shown again because both login paths reach this method from inside a network callback.
        showLoadingDialog()
        XTAppManager.getInstance().getAppData().getUserData(AppBootstrap.getApp() as Context, object : XTAppData.onGetUserInfoListener {
            override fun onSuccess(bean: XTCustomerBean) {
                ToastUtils.show("登录成功")
                MobclickAgent.onProfileSignIn(bean.getCustomerId())
                refreshResult.postValue("finish")
                LoginEngine.instance.dispatchLoginSuccess()
            }
        })
    }
}
