/*
 * Final step of login-password recovery. It reads the phone number and the already validated SMS
 * code from the launching intent, collects a new password twice and sends phone, code and password
 * to resetLoginPwd. The "PHONE" and "CODE" extras are read only in initData, so submitReset relies
 * on initData having run first. On success the new password is stored locally and the shared
 * activity stack is unwound.
 */
package com.seldarel.xtapp_login.activity

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.view.customeView.DLClearEditText
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

//输入密码- 重置密码 ResetPwd
class LForgotLoginPwdResetActivity : XTBaseActivity() {
    /**
     * Both stay null when the launching intent lacks the extra, and are then sent to the server as
     * null.
     */
    private var phone: String? = null
    private var code: String? = null

    override fun getContentResId(): Int {
        return R.layout.activity_l_forgot_login_pwd_reset

    }

    //加载前页传过来的值
    private fun loadExtras() {
        phone = intent.getStringExtra("PHONE")
        code = intent.getStringExtra("CODE")
    }

    override fun initView() {

        bindClick(findViewById<Button>(R.id.tv_button))
    }

    override fun initData() {
        setTitle("重置登录密码")
        loadExtras()
        // With no phone the number view keeps whatever text the layout gave it.
        if (StringUtils.isNotEmpty(phone)) {
            var mobile: TextView = findViewById(R.id.tv_phone)

            mobile.text = CommonUtils.maskPhoneNumber(phone)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_button -> submitReset()
        }
    }

    private fun submitReset() {
        var viewPwd: DLClearEditText = findViewById(R.id.et_pwd)
        var pwd = viewPwd.text.toString()

        var viewPwdTwo: DLClearEditText = findViewById(R.id.et_twopwd)
        var pwdConfirm = viewPwdTwo.text.toString()

        // A true result from checkLoginPassword rejects the password and ends submission before
        // the two entries are compared.
        if (CommonUtils.checkLoginPassword(pwd)) {
            return
        }

        // Reached only when the first entry passes the format check, so a mismatch is reported
        // only for a well-formed password.
        if (pwd != pwdConfirm) {
            ToastUtils.show(mContext, "两次密码输入不一致！")
            return
        }

        KeyboardUtils.hideKeyboard(findViewById<DLClearEditText>(R.id.et_pwd), mContext)
        KeyboardUtils.hideKeyboard(findViewById<DLClearEditText>(R.id.et_twopwd), mContext)

        showLoadingDialog()
        XTApiClient.resetLoginPwd(mContext, phone, code, pwd, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)

                //保存密码
                XTSharedPrefsUtil.saveUserPwd(pwd)
                // The password is saved just above only after the server accepts the reset, so the
                // stored value never gets ahead of the server.
                ToastUtils.show(mContext, "密码找回成功！")

                // Passes LModifyLoginPwdActivity to finishActivityToTop on the shared stack. The
                // callback overrides only success, so a failed request leaves the user on this
                // screen to try again.
                XTAppManager.getInstance().activityStack.finishActivityToTop(LModifyLoginPwdActivity::class.java)
            }

        })
    }
}
