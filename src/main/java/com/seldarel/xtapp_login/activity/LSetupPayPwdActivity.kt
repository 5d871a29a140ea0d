/*
 * Collects a payment password typed twice, hands both entries to the view model, and closes once
 * the view model's result emits. Before closing, it posts one of three events chosen by the
 * launching intent's "payyment" extra. initView must run before initData, because the observer
 * registered there uses the view model created in initView.
 */
package com.seldarel.xtapp_login.activity

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Event.LSecurityCenterEvent
import com.seldarel.xtapp_dataengine.Event.PayCodeEvent
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.ViewModel.LSetupPayPwdViewModel
import com.seldarel.xtapp_login.view.LItemPasswordLayout
import com.seldarel.xtlib_base.base.XTBaseActivity

@Route(path = "/login/LSetupPayPwdActivity")
class LSetupPayPwdActivity : XTBaseActivity() {
    /**
     * Values 0, 1 and 2 each pick the event posted after a result; any other value posts nothing
     * but the screen still finishes.
     */
    private var payType: Int? = 0
    private lateinit var payPwdViewModel: LSetupPayPwdViewModel
    override fun getContentResId(): Int {
        return R.layout.activity_l_setup_pay_pwd
    }

    override fun initView() {
        payPwdViewModel = getViewModel(LSetupPayPwdViewModel::class.java)
        // With no extra, this reads 0, so the security-center event is posted.
        payType = intent.getIntExtra("payyment", 0)
        bindClick(findViewById<Button>(R.id.tv_button))
    }


    override fun initData() {
        setTitle("设置支付密码")
        // The `!!` throws if the view model exposes no result. The observer ignores the emitted
        // value and reacts to every emission.
        payPwdViewModel.result!!.observe(this, Observer { xtQueryBean ->
            if (payType == 0) {
                postEvent(LSecurityCenterEvent())
            } else if (payType == 1) {

                postEvent(PaymentCashierActivityEvent().setHasPaypwd(true))

            } else if (payType == 2) {

                postEvent(PayCodeEvent().setHasPaypwd(true))
            }
            // Runs after every emission, whatever payType is.
            finish()

        })

    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.tv_button -> {
                submitPassword()
            }
        }
    }

    private fun submitPassword() {
        // Both entries go to setPayPassword as strings; nothing here compares them.
        val strPassword = findViewById<LItemPasswordLayout>(R.id.ppev_paypwd).getStrPassword().toString()
        val strTwoPassword = findViewById<LItemPasswordLayout>(R.id.ppev_paytwopwd).getStrPassword().toString()
        payPwdViewModel.setPayPassword(strPassword, strTwoPassword)
    }
}
