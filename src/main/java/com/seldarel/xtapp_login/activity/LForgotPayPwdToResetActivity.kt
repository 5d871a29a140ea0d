/*
 * Final step of payment-password recovery. It shows the stored user name masked, takes a new
 * payment password twice through two LItemPasswordLayout inputs and sends it with setPayPwd. A
 * SoftKeyboardStateHelper on the popupwindow layout switches setEditTextBack on both inputs
 * together as the soft keyboard opens and closes. After a successful request, the shared activity
 * stack is unwound with LForgotPayPwdToCodeActivity as the target.
 */
package com.seldarel.xtapp_login.activity

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.view.LItemPasswordLayout
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.SoftKeyboardStateHelper
import com.seldarel.xtlib_utils.utils.ToastUtils

/**
 * Describe: 忘记支付密码-重置密码
 */
class LForgotPayPwdToResetActivity : XTBaseActivity() {

    override fun getContentResId(): Int {
        return R.layout.activity_l_forgot_pay_pwd_to_reset
    }

    override fun initView() {
        bindClick(findViewById<Button>(R.id.tv_button))

        // The keyboard state is tracked on the popupwindow layout. Both password inputs always get
        // the same flag, so they change look together.
        val softInputHeightChangeListener = SoftKeyboardStateHelper(findViewById<LinearLayout>(R.id.popupwindow))
        softInputHeightChangeListener.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener{
            override fun onSoftKeyboardOpened(height: Int) {
                findViewById<LItemPasswordLayout>(R.id.ppev_paypwd).setEditTextBack(true)
                findViewById<LItemPasswordLayout>(R.id.ppev_paytwopwd).setEditTextBack(true)
            }

            override fun onSoftKeyboardClosed() {
                findViewById<LItemPasswordLayout>(R.id.ppev_paypwd).setEditTextBack(false)
                findViewById<LItemPasswordLayout>(R.id.ppev_paytwopwd).setEditTextBack(false)
            }
        })
    }

    override fun initData() {
        setTitle("重置支付密码")

        var mobile: TextView = findViewById(R.id.tv_phone)
        // The value is passed to maskPhoneNumber without the emptiness check the other screens
        // make, so it can reach it as null.
        var phone: String? = XTSharedPrefsUtil.readUserName()

        mobile.text = CommonUtils.maskPhoneNumber(phone)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_button -> submitPayPwd()
        }
    }
    private fun submitPayPwd() {
        var viewPwd: LItemPasswordLayout = findViewById(R.id.ppev_paypwd)
        var pwd = viewPwd.getStrPassword()

        var viewPwdTwo: LItemPasswordLayout = findViewById(R.id.ppev_paytwopwd)
        var pwdTwo = viewPwdTwo.getStrPassword()

        // A true result from checkPayPassword rejects the first entry and ends submission.
        if (CommonUtils.checkPayPassword(pwd)) {
            return
        }

        // Compared only after the format check passes, as text returned by getStrPassword.
        if (pwd != pwdTwo) {
            ToastUtils.show(mContext, "两次支付密码输入不一致")
            return
        }

        // Both inputs lose the keyboard before the loading dialog covers the screen.
        KeyboardUtils.hideKeyboard(findViewById<LItemPasswordLayout>(R.id.ppev_paytwopwd).getEditText(), mContext)
        KeyboardUtils.hideKeyboard(findViewById<LItemPasswordLayout>(R.id.ppev_paypwd).getEditText(), mContext)

        showLoadingDialog()
        // Only the new password goes into this request. Phone and code are not part of it.
        XTApiClient.setPayPwd(mContext, pwd, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)

                ToastUtils.show(mContext, "支付密码修改成功！")

                // Runs only on success. It shows the toast, then passes
                // LForgotPayPwdToCodeActivity to finishActivityToTop.
                XTAppManager.getInstance().activityStack.finishActivityToTop(LForgotPayPwdToCodeActivity::class.java)
            }

        })
    }
}
