/*
 * First step of resetting a forgotten login password: the user enters a phone number, requests a
 * reset code and submits both for checking. The focus and soft-keyboard handling matches the
 * bind-phone screen and drives isPhoneFocused and isCodeFocused. codeResult starts the countdown.
 * bundleResult, once the phone and code are accepted, becomes the arguments of
 * LForgotLoginPwdToResetFragment, opened through an event of type "forgetloginpwd_reset". The
 * lateinit binding and view model are set in initView, which initData and onClick rely on.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LForgotLoginPwdToPhoneViewModel
import com.seldarel.xtapp_login.databinding.FragmentLforgotLoginPwdToPhoneBinding
import com.seldarel.xtlib_base.base.XTBaseBindingFragment
import com.seldarel.xtlib_utils.utils.SoftKeyboardStateHelper

class LForgotLoginPwdToPhoneFragment : XTBaseBindingFragment() {
    private lateinit var binding: FragmentLforgotLoginPwdToPhoneBinding
    private lateinit var forgotPwdViewModel: LForgotLoginPwdToPhoneViewModel
    override fun getContentResId(): Int {
        return R.layout.fragment_lforgot_login_pwd_to_phone
    }

    override fun initView(view: View) {
        binding = getBindingVM() as FragmentLforgotLoginPwdToPhoneBinding
        forgotPwdViewModel = getViewModel(LForgotLoginPwdToPhoneViewModel::class.java)
        bindClick(binding.tvButton)
        bindClick(binding.tvBack)
        bindClick(binding.tvCode)
        // Focus on the phone field sets isPhoneFocused to hasFocus and isCodeFocused to its
        // opposite, but only when the view reports something focusable.
        binding.etPhone.setOnFocusChangeListener { v, hasFocus ->
            binding.etPhone.onFocusChange(v,hasFocus)
            if (v.hasFocusable()) {
                binding.isPhoneFocused = hasFocus
                binding.isCodeFocused = !hasFocus
            }
        }
        // Focus on the code field sets the flags the other way round to the phone field.
        binding.etCode.setOnFocusChangeListener { v, hasFocus ->
            binding.etCode.onFocusChange(v,hasFocus)
            if (v.hasFocusable()) {
                binding.isPhoneFocused = !hasFocus
                binding.isCodeFocused = hasFocus
            }
        }
        val softKeyboardHelper = SoftKeyboardStateHelper(binding.rootLayout)
        softKeyboardHelper.addSoftKeyboardStateListener(object :SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(keyboardHeight: Int) {
                // Phone focus is checked first. If neither field has focus, the flags are left
                // alone.
                if (binding.etPhone.hasFocus() && binding.etPhone.hasFocusable()) {
                    binding.isPhoneFocused = true
                    binding.isCodeFocused = false
                } else if (binding.etCode.hasFocus() && binding.etCode.hasFocusable()) {
                    binding.isPhoneFocused = false
                    binding.isCodeFocused = true
                }
            }

            override fun onSoftKeyboardClosed() {
                // Closing the keyboard clears whichever flags were set.
                if (binding.isPhoneFocused) {
                    binding.isPhoneFocused = false
                }
                if (binding.isCodeFocused) {
                    binding.isCodeFocused = false
                }
            }
        })
    }


    override fun initData() {

        // The emitted value is ignored, and any emission starts the countdown.
        forgotPwdViewModel.codeResult.observe(this, Observer {
            binding.tvCode.startCountDown()
        })
        // The emitted bundle is handed on unchanged as the reset fragment's arguments.
        forgotPwdViewModel.bundleResult.observe(this, Observer { bundleResult ->
            postEvent(LNewLoginActivityEvent()
                    .setFragment(CommonUtils.addFragment(mContext, LForgotLoginPwdToResetFragment::class.java,
                            R.id.fl_content, bundleResult)).setType("forgetloginpwd_reset"))
        })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.tv_code -> {
                // The text is read at tap time, and an empty field is sent as an empty string.
                forgotPwdViewModel.requestResetCode(binding.etPhone.text.toString())
            }
            R.id.tv_back -> {
                navigateToLogin()
            }
            R.id.tv_button -> {
                forgotPwdViewModel.verifyPhoneCode(binding.etPhone.text.toString(),
                        binding.etCode.text.toString())
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Stopping on pause means a paused screen keeps no countdown running.
        binding.tvCode.stopCountDown()
    }

    /**
     * Returns to LoginFragment in the same fl_content frame.
     */
    fun navigateToLogin() {
        postEvent(LNewLoginActivityEvent()
                .setFragment(CommonUtils.addFragment(mContext, LoginFragment::class.java,
                        R.id.fl_content)).setType("login"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
