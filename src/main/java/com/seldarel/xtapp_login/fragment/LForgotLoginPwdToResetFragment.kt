/*
 * Second step of the password reset: the user types a new password twice, and it is sent along
 * with the phone and code received in the fragment arguments. Focus and soft-keyboard listeners
 * set the binding's isPasswordFocused and isTwoPasswordFocused flags. Any resetResult emission
 * sends the user to LoginFragment, and back returns to the phone-and-code step. initView sets the
 * lateinit binding and view model, and initData must run before a submit for phone and code to be
 * filled in.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LForgotLoginPwdToResetViewModel
import com.seldarel.xtapp_login.databinding.FragmentLforgotLoginPwdToResetBinding
import com.seldarel.xtlib_base.base.XTBaseBindingFragment
import com.seldarel.xtlib_base.event.XTIEvent
import com.seldarel.xtlib_utils.utils.SoftKeyboardStateHelper

class LForgotLoginPwdToResetFragment : XTBaseBindingFragment() {
    private lateinit var binding: FragmentLforgotLoginPwdToResetBinding
    private lateinit var viewModel: LForgotLoginPwdToResetViewModel

    /**
     * Both values stay null until initData reads them from the arguments.
     */
    private var phone: String? = null
    private var code: String?= null
    override fun getContentResId(): Int {
        return R.layout.fragment_lforgot_login_pwd_to_reset
    }

    override fun initView(view: View) {
        binding = getBindingVM() as FragmentLforgotLoginPwdToResetBinding
        viewModel = getViewModel(LForgotLoginPwdToResetViewModel::class.java)

        bindClick(binding?.tvButton)
        bindClick(binding?.tvBack)

        // Focus on etPwd sets isTwoPasswordFocused to hasFocus and isPasswordFocused to its
        // opposite. etTwopwd below does the reverse.
        binding?.etPwd?.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                binding.etPwd.onFocusChange(v, hasFocus)
                // A null view throws here. When the view has nothing focusable, the flags are left
                // alone.
                if (v!!.hasFocusable()) {
                    binding.isTwoPasswordFocused = hasFocus
                    binding.isPasswordFocused = !hasFocus
                }
            }
        })
        binding?.etTwopwd?.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                binding.etTwopwd.onFocusChange(v, hasFocus)
                if (v!!.hasFocusable()) {
                    binding.isTwoPasswordFocused = !hasFocus
                    binding.isPasswordFocused = hasFocus
                }
            }
        })
        // Keep the focus flags in sync with the soft keyboard
        var observer = SoftKeyboardStateHelper(binding?.rootLayout)
        observer?.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(height: Int) {
                // When the keyboard opens, etPwd is checked before etTwopwd, and each sets the
                // same flag pair its focus listener would on gaining focus.
                if (binding.etPwd.hasFocus() && binding.etPwd.hasFocusable()) {
                    binding.isTwoPasswordFocused = true
                    binding.isPasswordFocused = false
                } else if (binding.etTwopwd.hasFocus() && binding.etTwopwd.hasFocusable()) {
                    binding.isTwoPasswordFocused = false
                    binding.isPasswordFocused = true
                }
            }

            override fun onSoftKeyboardClosed() {
                // When the keyboard closes, both flags end up false.
                if (binding.isTwoPasswordFocused) {
                    binding.isTwoPasswordFocused = false
                }
                if (binding.isPasswordFocused) {
                    binding.isPasswordFocused = false
                }
            }
        })
    }

    override fun initData() {
        // With no arguments, phone and code stay null, and onClick then sends empty strings in
        // their place.
        if (arguments != null) {
            phone = arguments?.getString("phone")
            code = arguments?.getString("code")
        }

        // The reset result's value is not read, and any emission navigates to login.
        viewModel.resetResult.observe(this, Observer{
            this@LForgotLoginPwdToResetFragment.postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.addFragment(mContext, LoginFragment::class.java, R.id.fl_content)).setType("login") as XTIEvent?)
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.tv_button) {
            // The arguments go in this order: phone, code, the first password, then the second.
            viewModel.resetPassword(phone ?: "", code ?: "", binding.etPwd.text.toString(), binding.etTwopwd.text.toString())
        } else if (v.id == R.id.tv_back) {
            navigateToForgetPhone()
        }
    }

    /**
     * Goes back to the phone-and-code step as a fresh fragment, so the code entered earlier is not
     * carried back.
     */
    fun navigateToForgetPhone() {
        this@LForgotLoginPwdToResetFragment.postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.addFragment(mContext, LForgotLoginPwdToPhoneFragment::class.java, R.id.fl_content)).setType("forgetloginpwd_phone") as XTIEvent?)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
