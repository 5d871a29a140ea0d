/*
 * A single, lazily created engine treats a non-empty stored token as being logged in. When logged
 * in, requestLogin calls the listener at once. Otherwise it parks the listener on the shared app
 * manager and opens the login screen. dispatchLoginSuccess later calls the parked listener once
 * and then clears it.
 */
package com.seldarel.xtapp_login.engine

import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Data.XTEventListener
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_utils.utils.StringUtils
import kotlin.LazyThreadSafetyMode

/**
 * 登录业务统一出口
 */
class LoginEngine private constructor() {
    fun isLoggedIn(): Boolean {
        return StringUtils.isNotEmpty(XTSharedPrefsUtil.readToken())
    }

    fun requestLogin(listener: XTEventListener.onLoginStateListener?) {
        if (isLoggedIn()) {
            // A null listener makes this a no-op.
            listener?.loginSuccess()
        } else {
            // Only one pending listener is held, so a second request before dispatch replaces the
            // first.
            XTAppManager.getInstance().eventListener.loginListener = listener
            ARouter.getInstance().build("/login/LNewLoginActivity").navigation()
        }
    }

    fun dispatchLoginSuccess() {
        if (XTAppManager.getInstance().eventListener.loginListener != null) {
            XTAppManager.getInstance().eventListener.loginListener.loginSuccess()
            // Clearing after the call stops a repeated dispatch from notifying the same listener
            // twice.
            XTAppManager.getInstance().eventListener.loginListener = null
        }
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses share one instance.
         */
        val instance: LoginEngine by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginEngine()
        }
    }
}
