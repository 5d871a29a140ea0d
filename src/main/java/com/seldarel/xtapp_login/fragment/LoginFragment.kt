/*
 * Runs a phone-and-password login screen and passes its input to LLoginFragmentViewModel. initView
 * must run first, because it fills the lateinit binding and viewModel that initData and onClick
 * use. As on the code-login screen, focus listeners and a soft-keyboard listener set the binding's
 * isPhoneFocused and isPwdFocused flags. Clicks start password or WeChat login, toggle the
 * password's visibility, or post an LNewLoginActivityEvent that puts another fragment into
 * fl_content. One string result from the view model then picks the next step.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LLoginFragmentViewModel
import com.seldarel.xtapp_login.databinding.FragmentLloginBinding
import com.seldarel.xtlib_base.base.XTBaseBindingFragment
import com.seldarel.xtlib_base.event.XTIEvent
import com.seldarel.xtlib_utils.utils.SoftKeyboardStateHelper
import com.seldarel.xtlib_utils.utils.StringUtils

class LoginFragment : XTBaseBindingFragment() {
    private lateinit var binding: FragmentLloginBinding
    private lateinit var viewModel: LLoginFragmentViewModel

    override fun getContentResId(): Int {
        return R.layout.fragment_llogin
    }

    override fun initView(view: View) {
        binding = getBindingVM() as FragmentLloginBinding
        viewModel = getViewModel(LLoginFragmentViewModel::class.java)
        // The flag starts true, and the iv_pwd_status click flips it.
        binding?.isPasswordVisible = true
        bindClick(binding?.ivPwdStatus)
        bindClick(binding?.tvButton)
        bindClick(binding?.tvTocodelogin)
        bindClick(binding?.tvForgotpwd)
        bindClick(binding?.tvWechatlogin)

        // Forwards the event to etPhone's own handler. If the view has anything focusable, the
        // phone flag follows hasFocus and the password flag takes the opposite value; the etPwd
        // listener mirrors this.
        binding?.etPhone?.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                binding.etPhone.onFocusChange(v, hasFocus)
                if (v!!.hasFocusable()) {
                    binding.isPhoneFocused = hasFocus
                    binding.isPwdFocused = !hasFocus
                }
            }
        })
        binding?.etPwd?.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                binding.etPwd.onFocusChange(v, hasFocus)
                if (v!!.hasFocusable()) {
                    binding.isPhoneFocused = !hasFocus
                    binding.isPwdFocused = hasFocus
                }
            }
        })
        // Keep the focus flags in sync with the soft keyboard
        var observer = SoftKeyboardStateHelper(binding?.rootLayout)
        // On open, whichever field holds focus becomes the only flagged one. On close, both flags
        // are cleared.
        observer?.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(height: Int) {
                if (binding.etPhone.hasFocus() && binding.etPhone.hasFocusable()) {
                    binding.isPhoneFocused = true
                    binding.isPwdFocused = false
                } else if (binding.etPwd.hasFocus() && binding.etPwd.hasFocusable()) {
                    binding.isPhoneFocused = false
                    binding.isPwdFocused = true
                }
            }

            override fun onSoftKeyboardClosed() {
                if (binding.isPhoneFocused) {
                    binding.isPhoneFocused = false
                }
                if (binding.isPwdFocused) {
                    binding.isPwdFocused = false
                }
            }
        })
    }

    override fun initData() {
        viewModel.refreshResult.observe(this, Observer {
            // Null and empty results are ignored. Only "refreshMain", "finish" and "bindphone"
            // lead to action, and any other string does nothing.
            if (StringUtils.isNotEmpty(it) && it != null) {
                when(it) {
                    "refreshMain" -> {
                        // Posts a MainActivityEvent with refreshOnMain set. This branch does not
                        // close the login activity.
                        postEvent(MainActivityEvent().setRefreshOnMain(true) as XTIEvent?)
                    }
                    "finish" -> {
                        activity?.finish()
                    }
                    "bindphone" -> {
                        // "bindphone" swaps LBindPhoneFragment into fl_content instead of finishing
                        // the activity.
                        this@LoginFragment.postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.addFragment(mContext, LBindPhoneFragment::class.java, R.id.fl_content)).setType("bindphone") as XTIEvent?)
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id) {
            R.id.tv_button -> {
                // Phone and password are sent as typed, and an empty field becomes an empty
                // string.
                viewModel.loginWithPassword((binding.etPhone.text.toString()), binding.etPwd.getText().toString())
            }
            R.id.tv_tocodelogin -> {
                // Puts LoginCodeFragment into fl_content with type "logincode".
                this@LoginFragment.postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.addFragment(mContext, LoginCodeFragment::class.java, R.id.fl_content)).setType("logincode") as XTIEvent?)
            }
            R.id.tv_wechatlogin -> {
                // Takes no input from the fields. What follows comes through refreshResult.
                viewModel.requestWechatLogin()
            }
            R.id.iv_pwd_status -> {
                // Each click flips the flag, so two clicks bring back the starting state.
                binding.isPasswordVisible = !binding.isPasswordVisible
                // Posted so that it runs after this click handler returns. It puts the caret after
                // the last character, for example at 8 for an 8-character password.
                binding.etPwd.post(Runnable {
                    binding.etPwd.setSelection(binding.etPwd.getText().toString().length)
                })
            }
            R.id.tv_forgotpwd -> {
                // Puts LForgotLoginPwdToPhoneFragment into fl_content with type
                // "forgetloginpwd_phone".
                this@LoginFragment.postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.addFragment(mContext, LForgotLoginPwdToPhoneFragment::class.java, R.id.fl_content)).setType("forgetloginpwd_phone") as XTIEvent?)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
