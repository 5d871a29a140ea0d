/*
 * Account-and-security screen that reads the stored user and labels three entries: login password,
 * payment password and third-party binding. Each password entry leads to a setup page or a
 * change/reset page depending on whether its flag says the password is set, and shows a red marker
 * when it is not. An LSecurityCenterEvent reruns initData, which reads the user again so the
 * labels and later navigation stay in step.
 */
package com.seldarel.xtapp_mine.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.Event.LSecurityCenterEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.event.XTIEvent
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil

import org.greenrobot.eventbus.Subscribe

class LSecurityCenterActivity :XTBaseActivity() {
    private lateinit var customer: XTCustomerBean

    override fun getContentResId(): Int {
        return R.layout.activity_l_security_center
    }

    override fun initView() {
        bindClick(findViewById(R.id.ll_loginpwd))
        bindClick(findViewById(R.id.ll_paypwd))
        bindClick(findViewById(R.id.ll_thridbind))
    }

    override fun initData() {
        setTitle("账户与安全")
        // Read again on every initData call; the open*Page methods decide with this cached copy.
        customer = XTSharedPrefsUtil.readUser(mContext)

        // Flag 1 gives the modify/reset label and anything else the setup label, but the red
        // marker appears only for an explicit 0. So a null flag shows the setup label with no
        // marker.
        findViewById<TextView>(R.id.tv_loginpwd).text = if (customer.isSetLoginPwd != null && customer.isSetLoginPwd == 1) "修改登录密码" else "设置登录密码"
        findViewById<TextView>(R.id.tv_paypwd).text = if (customer.isSetPayPwd != null && customer.isSetPayPwd == 1) "重置支付密码" else "设置支付密码"
        findViewById<ImageView>(R.id.iv_red_login).visibility = if (customer.isSetLoginPwd != null && customer.isSetLoginPwd == 0) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_red_pay).visibility = if (customer.isSetPayPwd != null && customer.isSetPayPwd == 0) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v!!.id) {
            R.id.ll_loginpwd -> {
                openLoginPwdPage()
            }
            R.id.ll_paypwd -> {
                openPayPwdPage()
            }
            R.id.ll_thridbind -> { // 绑定第三方
                openThridBind()
            }
        }
    }

    private fun openLoginPwdPage() {
        // Only an explicit 0 goes to setup; a null or 1 flag opens the modify page.
        if (customer.isSetLoginPwd != null && customer.isSetLoginPwd == 0) {
            ARouter.getInstance().build("/login/LSetupLoginPwdActivity").navigation()
        } else {
            ARouter.getInstance().build("/login/LModifyLoginPwdActivity").navigation()
        }
    }


    private fun openPayPwdPage() {
        if (customer.isSetPayPwd != null && customer.isSetPayPwd == 0) {
            ARouter.getInstance().build("/login/LSetupPayPwdActivity").navigation()
        } else {
            // When a payment password exists, the entry leads to the forgot-password flow that
            // starts from a code.
            ARouter.getInstance().build("/login/LForgotPayPwdToCodeActivity").navigation()
        }
    }

    private fun openThridBind() {
        startActivity(Intent(mContext, LThridBindActivity::class.java))
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    @Subscribe
    fun showEvent(event: XTIEvent) {
        when (event) {
            is LSecurityCenterEvent -> {
                // Rerunning initData also sets the title again and refreshes both labels and
                // markers.
                initData()
            }
        }
    }

}
