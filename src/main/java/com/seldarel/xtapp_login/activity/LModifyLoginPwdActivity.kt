/*
 * Lets a signed-in user change their login password. initView wires the submit button and the
 * forgot-password link to onClick, which routes each tap to submitChangePwd or jumpToForgotPwd.
 * submitChangePwd reads the three password fields and stops at the first failed check without
 * sending anything. Once every check passes, it hides the keyboard, shows a loading dialog and
 * calls XTApiClient.modifyLoginPwd. On success the new password is written through
 * XTSharedPrefsUtil and the screen closes.
 */
package com.seldarel.xtapp_login.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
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

@Route(path = "/login/LModifyLoginPwdActivity")
class LModifyLoginPwdActivity : XTBaseActivity() {

    override fun getContentResId(): Int {
        return R.layout.activity_l_modify_login_pwd
    }

    override fun initView() {
        bindClick(findViewById<Button>(R.id.tv_button))
        bindClick(findViewById<TextView>(R.id.tv_forgotpwd))
    }

    override fun initData() {
        setTitle("修改登录密码")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v!!.id == R.id.tv_button) {
            submitChangePwd()
        } else if (v.id == R.id.tv_forgotpwd) {
            // 跳转至忘记密码
            jumpToForgotPwd()
        }
    }

    private fun submitChangePwd() {
        val oldPwdStr = findViewById<DLClearEditText>(R.id.et_oldpwd).getText().toString()
        val newPwdStr = findViewById<DLClearEditText>(R.id.et_newpwd).getText().toString()
        val twoPwdStr = findViewById<DLClearEditText>(R.id.et_twopwd).getText().toString()
        if (StringUtils.isEmpty(oldPwdStr)) {
            ToastUtils.show(mContext, "请输入旧密码")
            return
        }

        // 判断旧密码是否符合规范
        if (CommonUtils.checkLoginPassword(oldPwdStr)) {
            return
        }

        if (StringUtils.isEmpty(newPwdStr)) {
            ToastUtils.show(mContext, "请输入新密码")
            return
        }

        // A true result from CommonUtils.checkLoginPassword aborts the submit with no toast here,
        // the same rule already applied to the old password above.
        if (CommonUtils.checkLoginPassword(newPwdStr)) {
            return
        }

        // Compared only after both single-field checks pass, so an empty confirmation field fails
        // here with the mismatch toast rather than earlier.
        if (newPwdStr != twoPwdStr) {
            ToastUtils.show(mContext, "两次密码不一致")
            return
        }
        // The keyboard is hidden for all three fields before the loading dialog appears, whichever
        // field held focus.
        KeyboardUtils.hideKeyboard(findViewById<DLClearEditText>(R.id.et_oldpwd), mContext)
        KeyboardUtils.hideKeyboard(findViewById<DLClearEditText>(R.id.et_newpwd), mContext)
        KeyboardUtils.hideKeyboard(findViewById<DLClearEditText>(R.id.et_twopwd), mContext)
        showLoadingDialog()
        XTApiClient.modifyLoginPwd(mContext, oldPwdStr, newPwdStr, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(`object`: XTQueryBean?) {
                // The nullable response is cast and handed to onSuccess, which calls the base
                // callback's success first and only then stores newPwdStr, so the saved password
                // changes only after the request succeeds.
                onSuccess(`object` as XTQueryBean)
            }

            fun onSuccess(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                XTSharedPrefsUtil.saveUserPwd(newPwdStr)
                ToastUtils.show(this@LModifyLoginPwdActivity.mContext, "密码修改成功")
                this@LModifyLoginPwdActivity.finish()
            }

        })
    }

    private fun jumpToForgotPwd() {
        val user = XTSharedPrefsUtil.readUser(mContext)
        // Navigation happens only when a stored user with a non-empty phone exists, otherwise the
        // tap does nothing; the phone goes out as PHONE and 0 as AUTHCODE.
        if (user != null && StringUtils.isNotEmpty(user.phone)) {
            val intent = Intent(mContext, LForgotLoginPwdToCodeActivity::class.java)
            intent.putExtra("PHONE", user.phone)
            intent.putExtra("AUTHCODE", 0)
            startActivity(intent)
        }
    }

}
