/*
 * First step of payment-password recovery. It takes the phone from the stored user and shows it
 * masked, sends an SMS code when the code view is tapped, and validates the typed code under scene
 * "3" before opening LForgotPayPwdToResetActivity. Unlike the login flow, the phone comes from
 * XTSharedPrefsUtil.readUser instead of an intent, and no extras go to the next screen. The class
 * is reachable through the ARouter path on its annotation. The code view's countdown starts only
 * after a send succeeds and stops in onPause.
 */
package com.seldarel.xtapp_login.activity

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.databinding.ActivityLForgotPayPwdToCodeBinding
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

/**
 * Describe: 忘记支付密码-输入验证码
 */
@Route(path = "/login/LForgotPayPwdToCodeActivity")
class LForgotPayPwdToCodeActivity : XTBaseBindingActivity() {

    //手机号
    private var phone: String? = null

    /**
     * Assigned from the base class's bindingVM in initView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLForgotPayPwdToCodeBinding

    override fun getContentResId(): Int {
        return R.layout.activity_l_forgot_pay_pwd_to_code
    }

    private fun loadPhone() {
        // phone stays null when no user is stored or the stored phone is empty. In that case
        // sendVerifyCode returns early and nothing is sent.
        val user: XTCustomerBean? = XTSharedPrefsUtil.readUser(mContext)
        if (user != null && StringUtils.isNotEmpty(user.phone)) {
            phone = user.phone
        }
    }

    override fun initView() {
        val customerBinding = bindingVM
        binding = customerBinding as ActivityLForgotPayPwdToCodeBinding
        // No code is sent automatically here; sending needs a tap on the code view.
        binding.tvCode.setOnClickListener { sendVerifyCode() }
        binding.tvButton.setOnClickListener(this)
    }

    override fun initData() {
        setTitle("重置支付密码")

        loadPhone()

        if (StringUtils.isNotEmpty(phone)) {
            var mobile = binding.tvPhone
            mobile.text = CommonUtils.maskPhoneNumber(phone)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_button -> submitCode()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown when the screen is paused, the same as the login recovery screen.
        binding.tvCode.stopCountDown()
    }

    //发送验证码
    private fun sendVerifyCode() {
        if (StringUtils.isEmpty(phone)) {
            return
        }

        showLoadingDialog()
        // Scene "3" must match the value passed to validateSmsCode in submitCode.
        XTApiClient.sendSmsCode(mContext, phone, "3", XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)

                if (xtQueryBean.message != null) {
                    ToastUtils.show(mContext, xtQueryBean.message)
                } else {
                    ToastUtils.show(mContext, "获取验证码成功，请查收短信")
                }
                binding.tvCode.startCountDown()
            }

        })
    }

    //向后台提交验证码
    private fun submitCode() {
        var codeV3: String = binding.etCode.text.toString()
        // Only empty input is rejected locally; the server judges correctness.
        if (StringUtils.isEmpty(codeV3)) {
            ToastUtils.show(mContext, "请输入验证码")
            return
        }
        KeyboardUtils.hideKeyboard(binding.etCode, mContext)

        showLoadingDialog()
        //验证验证码的正确性
        XTApiClient.validateSmsCode(mContext, phone, codeV3, "3", XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)

                // No extras are attached. The reset screen reads the stored user name itself.
                val intent = Intent(mContext, LForgotPayPwdToResetActivity::class.java)
                startActivity(intent)
            }

        })
    }
}
