/*
 * Lets the user claim an electronic card and then tells the screen that opened it. The payyment
 * extra decides which event receives hasCard true when viewModel.customer emits, and the screen
 * then finishes. Back, from the toolbar or the hardware key, goes through a confirm dialog, and
 * only confirming leaves. For payyment 1 the cashier is also told hasCard false on leaving.
 */
package com.seldarel.xtapp_login.activity

import android.arch.lifecycle.Observer
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Event.GHomeFragmentEvent
import com.seldarel.xtapp_dataengine.Event.MineFragmentEvent
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent
import com.seldarel.xtapp_login.ViewModel.LReceiveCardViewModel
import com.seldarel.xtapp_login.R
import com.seldarel.xtapp_login.databinding.ActivityLreceiveCardBinding
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_base.view.dialog.DialogBuilder
import com.seldarel.xtlib_net.Bean.XTCustomerBean

/**
 * 领取 电子卡
 */
@Route(path = "/login/LReceiveCardActivity")
class LReceiveCardActivity : XTBaseBindingActivity() {
    private lateinit var binding: ActivityLreceiveCardBinding
    private lateinit var viewModel: LReceiveCardViewModel

    /**
     * Read from the payyment extra, default 0. 0 targets MineFragmentEvent, 1
     * PaymentCashierActivityEvent and 2 GHomeFragmentEvent; any other value posts nothing before
     * finishing.
     */
    private var paymentType: Int? = 0

    override fun getContentResId(): Int {
        return R.layout.activity_lreceive_card
    }


    override fun initView() {
        binding = bindingVM as ActivityLreceiveCardBinding
        viewModel = getViewModel(LReceiveCardViewModel::class.java)

        paymentType = intent.getIntExtra("payyment",0)

        bindClick(binding.btnSubmit)
        bindClick(binding.llProtocol)
    }

    override fun initData() {
        setTitle("领取电子卡")
        viewModel.customer.observe(this, object : Observer<XTCustomerBean?>{
            // Runs on every customer emission, even a null bean, so any receive result closes the
            // screen.
            override fun onChanged(bean: XTCustomerBean?) {
                when(paymentType){
                    0 -> postEvent(MineFragmentEvent().setHasCard(true))
                    1 -> postEvent(PaymentCashierActivityEvent().setHasCard(true))
                    2 -> postEvent(GHomeFragmentEvent().setHasCard(true))
                }
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_button -> viewModel.receiveCard()
            R.id.ll_protocol -> viewModel.openAgreement()
        }
    }

    override fun activityBack(v: View?) {
        // super.activityBack runs inside the lambda, so the screen stays open unless the user
        // confirms with 是.
        showExitDialog {
           if (paymentType == 1){
               postEvent(PaymentCashierActivityEvent().setHasCard(false))
           }
            super.activityBack(v)
        }
    }

    override fun onBackPressed() {
        showExitDialog {
            if (paymentType == 1){
                postEvent(PaymentCashierActivityEvent().setHasCard(false))
            }
            super.onBackPressed()
        }
    }

    private fun showExitDialog(onConfirm : () -> Unit){
        // Only the right button gets a listener here, and its tap runs onConfirm.
        DialogBuilder(mContext).show()
            .setContent("是否放弃领取新天e卡通")
            .setLeftText("否").setRightText("是")
            .setRightListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onConfirm()
                }
            })
            .applyStyle()
    }
}
