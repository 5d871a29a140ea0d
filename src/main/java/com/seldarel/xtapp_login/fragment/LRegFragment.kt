/*
 * Registration screen that collects a phone number, verification code and password, and hands the
 * send-code and register requests to LRegFragmentViewModel. initView wires the clicks and keeps
 * three focus flags on the binding in step with the focused input and the soft keyboard. initData
 * reads the arguments before it observes the view model's LiveData, and when entry is 1 it
 * prefills and locks the phone and code fields. A query result starts the countdown on the code
 * button, and onPause stops it. A user result asks the main screen to refresh and then closes the
 * activity.
 */
package com.seldarel.xtapp_login.fragment

import android.arch.lifecycle.Observer
import android.view.Gravity
import android.view.View
import com.seldarel.xtapp_dataengine.Event.LNewLoginActivityEvent
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_dataengine.view.ProtocolPopupWindow
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LRegFragmentViewModel
import com.seldarel.xtapp_login.databinding.FragmentLregBinding
import com.seldarel.xtlib_base.base.XTBaseBindingFragment
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.config.UrlConfig
import com.seldarel.xtlib_utils.utils.SoftKeyboardStateHelper
import com.seldarel.xtlib_utils.utils.StringUtils

class LRegFragment : XTBaseBindingFragment() {

    private lateinit var viewModel: LRegFragmentViewModel
    private var popupWindow: ProtocolPopupWindow? = null // 协议弹窗
    private var entry = 0 // 1 表示从绑定手机页进入
    /**
     * Read from the fragment arguments; used only to prefill the fields when entry is 1.
     */
    private var phone: String? = null
    private var code: String? = null
    private lateinit var binding: FragmentLregBinding

    override fun getContentResId(): Int = R.layout.fragment_lreg

    override fun initView(view: View) {
        binding = bindingVM as FragmentLregBinding
        viewModel = getViewModel(LRegFragmentViewModel::class.java)!!

        bindClick(binding.tvButton)
        bindClick(binding.tvCode)
        bindClick(binding.llProtocol)
        bindClick(binding.tvBack)
        //获取焦点
        binding.etPhone.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // The field's own focus handling runs first, and then the three binding flags are
                // updated.
                binding.etPhone.onFocusChange(v, hasFocus)
                // The flags change only while the view reports it can take focus; the focused
                // field's flag is set and the other two are set to the opposite value.
                if (v.hasFocusable()) {
                    binding.setPhoneFocus(hasFocus)
                    binding.setCodeFocus(!hasFocus)
                    binding.setPwdFocus(!hasFocus)
                }
            }
        })
        binding.etCode.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                binding.etCode.onFocusChange(v, hasFocus)
                if (v.hasFocusable()) {
                    binding.setPhoneFocus(!hasFocus)
                    binding.setCodeFocus(hasFocus)
                    binding.setPwdFocus(!hasFocus)
                }
            }
        })
        binding.etPwd.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                binding.etPwd.onFocusChange(v, hasFocus)
                if (v.hasFocusable()) {
                    binding.setPhoneFocus(!hasFocus)
                    binding.setCodeFocus(!hasFocus)
                    binding.setPwdFocus(hasFocus)
                }
            }
        })
        SoftKeyboardStateHelper(binding.llRoot).addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onSoftKeyboardOpened(height: Int) {
                // When the keyboard opens, the field that holds focus gets its flag set and the
                // other two are cleared; if none of the three holds focus, no flag changes.
                if (binding.etPhone.hasFocus() && binding.etPhone.hasFocusable()) {
                    binding.setPhoneFocus(true)
                    binding.setCodeFocus(false)
                    binding.setPwdFocus(false)
                } else if (binding.etCode.hasFocus() && binding.etCode.hasFocusable()) {
                    binding.setPhoneFocus(false)
                    binding.setCodeFocus(true)
                    binding.setPwdFocus(false)
                } else if (binding.etPwd.hasFocus() && binding.etPwd.hasFocusable()) {
                    binding.setPhoneFocus(false)
                    binding.setCodeFocus(false)
                    binding.setPwdFocus(true)
                }
            }

            override fun onSoftKeyboardClosed() {

                // Closing the keyboard clears every flag that is set, so no field stays marked as
                // focused.
                if (binding.getPhoneFocus()) {
                    binding.setPhoneFocus(false)
                }
                if (binding.getCodeFocus()) {
                    binding.setCodeFocus(false)
                }
                if (binding.getPwdFocus()) {
                    binding.setPwdFocus(false)
                }
            }

        })
    }

    override fun initData() {
        if (arguments != null) {
            // The "?: 0" covers null arguments, and a missing "regentry" key also gives 0, so only
            // an explicit 1 counts as the bind-phone path.
            entry = arguments?.getInt("regentry", 0) ?: 0
            phone = arguments?.getString("phone")
            code = arguments?.getString("code")
        }

        // Observers are tied to this fragment's lifecycle, so results are delivered only while it
        // is active.
        viewModel.queryResult.observe(this, object : Observer<XTQueryBean> {
            override fun onChanged(value: XTQueryBean?) {
                handleQueryResult(value)
            }

            private fun handleQueryResult(result: XTQueryBean?) {
                // The emitted value is not read; any query result restarts the countdown on the
                // code button.
                binding.tvCode.startCountDown()
            }
        })

        viewModel.userResult.observe(this, object : Observer<XTCustomerBean> {
            override fun onChanged(userInfo: XTCustomerBean?) {
                handleUserResult(userInfo)
            }

            private fun handleUserResult(userInfo: XTCustomerBean?) {
                // 更新
                postEvent(MainActivityEvent().setRefreshOnMain(true))
                activity?.finish()
            }
        })

        // On the bind-phone path the phone and code are already supplied, so both fields are
        // locked and the send-code button is hidden; the back button is shown only here.
        if (entry == 1) {
            fillPhoneAndCode(phone, code)
            binding.etPhone.isEnabled = false
            binding.etCode.isEnabled = false
            binding.tvCode.visibility = View.GONE
            binding.tvBack.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_button -> viewModel.register(
                binding.etPhone.text.toString(),
                binding.etCode.text.toString(),
                binding.etPwd.text.toString(),
                entry == 1
            )

            R.id.ll_protocol -> showProtocolPopup()
            R.id.tv_code -> viewModel.sendVerifyCode(binding.etPhone.text.toString(), entry == 1)
            R.id.tv_back -> {
                backToBindPhone()
            }
        }
    }

    fun backToBindPhone(): Boolean {
        if (entry == 1) {
            // Posts an event that carries the bind-phone fragment added into fl_content, with type
            // "bindphone"; the method returns true only on that path.
            postEvent(
                LNewLoginActivityEvent().setFragment(
                    CommonUtils.addFragment(
                        mContext,
                        LBindPhoneFragment::class.java,
                        R.id.fl_content
                    )
                ).setType("bindphone")
            )
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Stops the code button countdown whenever the fragment pauses.
        binding.tvCode.stopCountDown()
    }

    private fun showProtocolPopup() {
        if (popupWindow != null) {
            popupWindow = null
        }
        popupWindow = ProtocolPopupWindow(
            mContext, UrlConfig.REGISTER_PROTOCOL_URL,
            object : ProtocolPopupWindow.OnProtocolListener {
                override fun onAgree() {

                }
            },
            false
        )
        // The popup is centred over the activity view whose id is popupwindow.
        popupWindow!!.showAtLocation(
            activity?.findViewById<View>(R.id.popupwindow),
            Gravity.CENTER,
            0,
            0
        )
    }

    fun dismissPopup(): Boolean {
        // Returns true only when it actually dismissed a popup that was showing; it returns false
        // if there is no popup or it is already hidden.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            return true
        }
        return false
    }

    fun fillPhoneAndCode(phone: String?, code: String?) {
        // Null or empty values leave the field's current text unchanged.
        if (StringUtils.isNotEmpty(phone)) {
            binding.etPhone.setText(phone)
        }
        if (StringUtils.isNotEmpty(code)) {
            binding.etCode.setText(code)
        }
    }
}
