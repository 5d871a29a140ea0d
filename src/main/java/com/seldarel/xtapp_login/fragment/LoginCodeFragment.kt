/*
 * Runs a phone-and-verification-code login screen and passes its input to
 * LLoginCodeFragmentViewModel. initView must run first, because it fills the lateinit binding and
 * viewModel that initData and onClick use. Focus listeners and a soft-keyboard listener set the
 * binding's isPhoneFocused and isCodeFocused flags. Clicks send the typed phone and code to the
 * view model, and its LiveData results start the code countdown or close the activity.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LLoginCodeFragmentViewModel
import com.seldarel.xtapp_login.databinding.FragmentLloginCodeBinding
import com.seldarel.xtlib_base.base.XTBaseBindingFragment
import com.seldarel.xtlib_base.event.XTIEvent
import com.seldarel.xtlib_utils.utils.SoftKeyboardStateHelper

class LoginCodeFragment : XTBaseBindingFragment() {
    private lateinit var binding: FragmentLloginCodeBinding
    private lateinit var viewModel: LLoginCodeFragmentViewModel

    override fun getContentResId(): Int {
        return R.layout.fragment_llogin_code
    }

    override fun initView(view: View) {
        binding = getBindingVM() as FragmentLloginCodeBinding
        viewModel = getViewModel(LLoginCodeFragmentViewModel::class.java)

        bindClick(binding?.tvButton)
        bindClick(binding?.tvCode)
        bindClick(binding?.tvTologin)

        // The event is first passed to etPhone's own onFocusChange. Then, if the view has anything
        // focusable, the phone flag follows hasFocus and the code flag takes the opposite value;
        // the code listener below does the same the other way round.
        binding?.etPhone?.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                binding.etPhone.onFocusChange(v, hasFocus)
                if (v!!.hasFocusable()) {
                    binding.isPhoneFocused = hasFocus
                    binding.isCodeFocused = !hasFocus
                }
            }
        })
        binding?.etCode?.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                binding.etCode.onFocusChange(v, hasFocus)
                if (v!!.hasFocusable()) {
                    binding.isPhoneFocused = !hasFocus
                    binding.isCodeFocused = hasFocus
                }
            }
        })
        // Keep the focus flags in sync with the soft keyboard
        var observer = SoftKeyboardStateHelper(binding?.rootLayout)
        // When the keyboard opens, the field that holds focus becomes the only flagged one, and if
        // neither does the flags stay as they are. When it closes, both flags are cleared.
        observer?.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(height: Int) {
                if (binding.etPhone.hasFocus() && binding.etPhone.hasFocusable()) {
                    binding.isPhoneFocused = true
                    binding.isCodeFocused = false
                } else if (binding.etCode.hasFocus() && binding.etCode.hasFocusable()) {
                    binding.isPhoneFocused = false
                    binding.isCodeFocused = true
                }
            }

            override fun onSoftKeyboardClosed() {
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
        // Every value codeResult emits starts the countdown on tvCode, whatever that value holds.
        viewModel.codeResult.observe(this, Observer {
            binding.tvCode.startCountDown()
        })
        // Any user result closes the hosting activity.
        viewModel.userResult.observe(this, Observer {
            activity?.finish()
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id) {
            R.id.tv_button -> {
                // Both fields are sent as typed, with no trimming or checking here, so an empty
                // field sends an empty string.
                viewModel.loginWithCode(binding.etPhone.text.toString(), binding.etCode.text.toString())
            }
            R.id.tv_tologin -> {
                // Puts LoginFragment into fl_content and posts it with type "login", which returns
                // to password login.
                postEvent(LNewLoginActivityEvent().setFragment(CommonUtils.addFragment(mContext, LoginFragment::class.java, R.id.fl_content)).setType("login") as XTIEvent?)
            }
            R.id.tv_code -> {
                viewModel.requestLoginCode(binding.etPhone.text.toString())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
