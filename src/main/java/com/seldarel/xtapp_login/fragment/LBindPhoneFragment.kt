/*
 * Bind-phone screen: the user enters a phone number, requests a code, then submits both to bind
 * the phone. Focus listeners and a soft-keyboard listener keep the binding's isPhoneFocused and
 * isCodeFocused flags set to whichever field is active. The view model replies through LiveData.
 * queryResult starts the code button's countdown, and bindResult either finishes the activity
 * after asking the main screen to refresh, or opens registration with the entered phone and code.
 * Both lateinit fields are set in initView, so initData and onClick depend on it having run first.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LBindPhoneViewModel
import com.seldarel.xtapp_login.databinding.FragmentLbindPhoneBinding
import com.seldarel.xtlib_base.base.XTBaseBindingFragment
import com.seldarel.xtlib_utils.utils.SoftKeyboardStateHelper

class LBindPhoneFragment : XTBaseBindingFragment() {
    private lateinit var binding: FragmentLbindPhoneBinding
    private lateinit var bindPhoneViewModel:LBindPhoneViewModel
    override fun getContentResId(): Int {
        return R.layout.fragment_lbind_phone
    }

    override fun initView(view: View) {
        // The cast expects the binding generated for the layout that getContentResId returns.
        binding=getBindingVM() as FragmentLbindPhoneBinding
        bindPhoneViewModel=getViewModel(LBindPhoneViewModel::class.java)
        // onClick switches on these three views' ids.
        bindClick(binding.tvButton)
        bindClick(binding.tvBack)
        bindClick(binding.tvCode)
        // The field's own onFocusChange runs first, then the flags follow the focus. For example,
        // when the phone field gains focus, isPhoneFocused becomes true and isCodeFocused false,
        // and when it loses focus the two flags swap.
        binding.etPhone.setOnFocusChangeListener { v, hasFocus ->
            binding.etPhone.onFocusChange(v,hasFocus)
            // The flags change only when the view reports something focusable. Otherwise the
            // field's own handler still runs.
            if (v.hasFocusable()) {
                binding.isPhoneFocused = hasFocus
                binding.isCodeFocused = !hasFocus
            }
        }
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
                // When the keyboard opens, the flags are set again from whichever field holds
                // focus. If neither holds focus, the flags stay as they were.
                if (binding.etPhone.hasFocus() && binding.etPhone.hasFocusable()) {
                    binding.isPhoneFocused = true
                    binding.isCodeFocused = false
                } else if (binding.etCode.hasFocus() && binding.etCode.hasFocusable()) {
                    binding.isPhoneFocused = false
                    binding.isCodeFocused = true
                }
            }

            override fun onSoftKeyboardClosed() {
                // When the keyboard closes, both flags end up false, whichever field had focus.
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
        // Any emission starts the countdown, and the value itself is not read.
        bindPhoneViewModel.queryResult.observe(this,Observer{
            binding.tvCode.startCountDown()
        })
        // A null result and any string other than "0" or "1" do nothing.
        bindPhoneViewModel.bindResult.observe(this, Observer { bindResult ->
            if (bindResult != null) {
                if ("0" == bindResult) {
                    postEvent(MainActivityEvent().setRefreshOnMain(true))
                    activity?.finish()
                } else if ("1" == bindResult) {
                    val bd= Bundle()
                    bd.putString("phone",binding.etPhone.text.toString())
                    bd.putString("code",binding.etCode.text.toString())
                    // The bundle passes the entered phone and code along with regentry 1 to
                    // LRegFragment.
                    bd.putInt("regentry",1)
                    postEvent(LNewLoginActivityEvent()
                            .setFragment(CommonUtils.addFragment(mContext, LRegFragment::class.java,
                                    R.id.fl_content, bd)).setType("toreg"))
                }

            }
        })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // A null view throws here.
        when (view!!.id) {
            R.id.tv_code -> {
                bindPhoneViewModel.requestBindCode(binding.etPhone.text.toString())
            }
            R.id.tv_back -> {
                navigateToLogin()
            }
            R.id.tv_button -> {
                bindPhoneViewModel.bindPhone(binding.etPhone.text.toString(),binding.etCode.text.toString())
            }
        }
    }



    override fun onPause() {
        super.onPause()
        // The countdown stops whenever the screen pauses, and it starts again only on the next
        // queryResult emission.
        binding.tvCode.stopCountDown()
    }

    /**
     * Swaps the content frame back to LoginFragment through an event of type "login".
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
