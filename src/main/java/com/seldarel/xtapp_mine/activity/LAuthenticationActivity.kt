/*
 * Collects a real name and an ID card number, checks them, and hands them to
 * LAuthenticationViewModel.authenticate. When the view model's authResult emits, a protocol popup
 * opens; agreeing to it returns the entered name to the caller with result code 300 and closes the
 * screen. The view model is created in initView and observed in initData, so initView has to run
 * first. The stored user's isAuth decides the popup's URL and its mustAgree flag, and
 * onBackPressed reads that same flag to decide whether back may close the popup.
 */
package com.seldarel.xtapp_mine.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_dataengine.view.ProtocolPopupWindow
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LAuthenticationViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.config.UrlConfig
import com.seldarel.xtlib_utils.utils.KeyboardUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_l_authentication.*
import java.util.Arrays

@Route(path = "/mine/LAuthenticationActivity", extras = 0)
class LAuthenticationActivity : XTBaseActivity() {
    /**
     * Holds the popup most recently built by showPopup, so onBackPressed can check whether it is
     * showing and whether it must be agreed to.
     */
    private var popupWindow: ProtocolPopupWindow? = null

    private lateinit var viewModel: LAuthenticationViewModel

    override fun getContentResId(): Int {
        return R.layout.activity_l_authentication
    }

    override fun initView() {
        viewModel = getViewModel(LAuthenticationViewModel::class.java)

        bindClick(tv_button)
        bindClick(ll_protocol)
    }

    override fun initData() {
        setTitle("实名认证")
        val chars = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "x", "X")
        // Only digits are accepted; x/X only as the 18th character
        et_idtype!!.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(18), InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                if (!chars.contains(source.get(i).toString())) {
                    return@InputFilter ""
                }
                if (dstart + i - start != 17 && (source.get(i).toString() == "x"
                                || source.get(i).toString() == "X")) {
                    return@InputFilter ""

                }
            }
            null
        }))
        // The popup opened here gets a listener, so agreeing completes the flow. The one opened
        // from ll_protocol passes null, and agreeing there does nothing beyond the popup itself.
        viewModel.authResult.observe(this, Observer{
            showPopup(View.OnClickListener{
                var intent = Intent()
                intent.putExtra("name", et_truename!!.text.toString())
                setResult(300, intent)
                finish()
            })
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v!!.id){
            R.id.tv_button -> {
                submit()
            }
            R.id.ll_protocol -> {
                showPopup(null)
            }
        }
    }

    private fun showPopup(listener: View.OnClickListener?){
        // isAuth 0 gives a popup that need not be agreed to. isAuth 1 forces agreement and adds
        // the customer_id query when customerId is non-empty. Any other value, or a missing user
        // or isAuth, leaves mustAgree false.
        popupWindow = null
        var url = UrlConfig.openCardProtocolUrl
        var mustAgree = true
        val user = XTSharedPrefsUtil.readUser(mContext)
        if (user != null && user.isAuth != null) {
            if (user.isAuth == 0) {
                url = UrlConfig.openCardProtocolUrl
                mustAgree = false
            } else if (user.isAuth == 1) {
                url = UrlConfig.openCardProtocolUrl
                if (user.customerId.isNotEmpty()) {
                    url += "?customer_id=" + user.customerId
                }
            } else {
                mustAgree = false
            }
        } else {
            mustAgree = false
        }
        popupWindow = ProtocolPopupWindow(mContext, url, object : ProtocolPopupWindow.OnProtocolListener{
            override fun onAgree() {
                listener?.onClick(null)
            }
        }, mustAgree)
        popupWindow!!.showAtLocation(popupwindow, Gravity.CENTER, 0, 0)
    }

    private fun submit(){
        // Checks run in order and stop at the first failure with its own toast: empty name, then
        // empty ID, then CommonUtils.isIdCardNumber. The keyboard is hidden and the request sent
        // only when all three pass.
        val name = et_truename!!.text.toString()
        val idType = et_idtype!!.text.toString()
        if(name.isEmpty()){
            ToastUtils.show(mContext, "请输入真实姓名")
            return
        }
        if(idType.isEmpty()){
            ToastUtils.show(mContext, "请输入身份证号")
            return
        }
        if(!CommonUtils.isIdCardNumber(idType)){
            ToastUtils.show(mContext, "您输入的身份证号不合法，请重新输入")
            return
        }
        KeyboardUtils.hideKeyboard(et_idtype, mContext)
        KeyboardUtils.hideKeyboard(et_truename, mContext)
        viewModel.authenticate(name, idType)
    }

    override fun onBackPressed() {
        // While the popup shows, back never leaves the screen. It only dismisses the popup when
        // agreement is not required, so a mustAgree popup can be closed only through its own
        // controls.
        if(popupWindow != null && popupWindow!!.isShowing){
            if(!popupWindow!!.isMustAgree)
                popupWindow!!.dismiss()
        }else{
            super.onBackPressed()
        }
    }
}
