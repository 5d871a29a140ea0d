/*
 * Middle step of login-password recovery. It shows the masked phone from the "PHONE" extra, sends
 * an SMS code to it and checks the typed code with the server, then opens
 * LForgotLoginPwdResetActivity with the phone and code as extras. The "AUTHCODE" extra picks how
 * the screen starts: 2 requests a code at once, 1 only starts the resend countdown, and any other
 * value waits for a tap on the code view. Sending and validating both use scene "2", and the two
 * must stay equal. binding is set in initView and read by initData and the callbacks, so initView
 * has to run first.
 */
package com.seldarel.xtapp_login.activity

import android.content.Intent
import android.view.View
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.databinding.ActivityLForgotLoginPwdToCodeBinding
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

//输入验证码- 找回密码 SecurityCode
class LForgotLoginPwdToCodeActivity : XTBaseBindingActivity() {
    //手机号
    private var phone: String? = null
    private lateinit var binding: ActivityLForgotLoginPwdToCodeBinding
    /**
     * loadExtras overwrites this with the intent's default of 0 when the extra is absent, so -1
     * does not survive initData.
     */
    private var authType: Int = -1

    override fun getContentResId(): Int {
        return R.layout.activity_l_forgot_login_pwd_to_code

    }

    //加载前页传过来的值
    private fun loadExtras() {
        phone = intent.getStringExtra("PHONE")
        authType = intent.getIntExtra("AUTHCODE", 0)
    }
    override fun initView() {
        val customerBinding = bindingVM
        binding = customerBinding as ActivityLForgotLoginPwdToCodeBinding
        binding!!.tvCode.setOnClickListener { v -> sendVerifyCode() }
        binding!!.tvButton.setOnClickListener(this)
    }

    override fun initData() {
        setTitle("找回密码")

        loadExtras()

        // The automatic send and the countdown only happen when a phone was passed.
        if (StringUtils.isNotEmpty(phone)) {
            var mobile = binding.tvPhone

            mobile.text = CommonUtils.maskPhoneNumber(phone)

            if (authType==2){
                sendVerifyCode()
            }else if (authType==1){
                binding.tvCode.startCountDown()
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_button -> submitCode()
        }
    }

    //发送验证码
    private fun sendVerifyCode() {
        // With no phone, no request is made and no loading dialog appears.
        if (StringUtils.isEmpty(phone)) {
            return
        }

        showLoadingDialog()
        XTApiClient.sendSmsCode(mContext, phone, "2", XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)

                // Text from the server takes priority over the local success message.
                if (xtQueryBean.message != null) {
                    ToastUtils.show(mContext, xtQueryBean.message)
                } else {
                    ToastUtils.show(mContext, "获取验证码成功，请查收短信")
                }
                // The countdown starts only inside the success callback, not when the request is
                // sent.
                binding.tvCode.startCountDown()
            }

        })
    }

    //向后台提交验证码
    private fun submitCode() {
        var codeV3: String = binding.etCode.text.toString()
        // Only emptiness is checked here. Whether the code is correct is decided by
        // validateSmsCode.
        if (StringUtils.isEmpty(codeV3)) {
            ToastUtils.show(mContext, "请输入验证码")
            return
        }
        KeyboardUtils.hideKeyboard(binding.etCode, mContext)

        showLoadingDialog()
        //验证验证码的正确性
        XTApiClient.validateSmsCode(mContext, phone, codeV3, "2", XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)

                val intent = Intent(mContext, LForgotLoginPwdResetActivity::class.java)
                intent.putExtra("PHONE", phone)
                // The code travels on because the reset request sends it together with the phone.
                intent.putExtra("CODE", codeV3)
                startActivity(intent)
            }

        })
    }

    override fun onPause() {
        super.onPause()
        // Stops the resend countdown whenever the screen leaves the foreground.
        binding.tvCode.stopCountDown()
    }
}
