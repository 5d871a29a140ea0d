/*
 * Confirms a purchase before payment. The price, goods id and goods name come from the intent and
 * are shown, and the user picks a pay channel from a list view. initData registers observers on
 * LWashCarPaymentViewModel before calling loadPayChannels, so the loaded channels reach the list
 * view. A pay result of 0 closes the screen. Tapping btnNext passes the chosen channel and the
 * intent values to createOrder.
 */
package com.seldarel.xtapp_washcar.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.view.View
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.ViewModel.LWashCarPaymentViewModel
import com.seldarel.xtapp_washcar.binding.WashCarPaymentBinding
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel
import com.seldarel.xtlib_utils.utils.StringUtils

class WashCarPaymentActivity : XTBaseBindingActivity() {

    companion object {

    }

    private var price: String? = null
    private var goodsId: String? = null

    private var goodsName: String? = null

    private lateinit var binding: WashCarPaymentBinding
    private lateinit var viewModel: LWashCarPaymentViewModel

    override fun getContentResId(): Int = R.layout.activity_payment_washcar


    override fun initView() {

        binding = bindingVM as WashCarPaymentBinding
        viewModel = getViewModel(LWashCarPaymentViewModel::class.java)

        setTitle("确认购买信息")

        bindClick(binding.btnNext)

    }


    @SuppressLint("SetTextI18n")
    override fun initData() {

        price = intent.getStringExtra("price")
        goodsId = intent.getStringExtra("goodsid")
        goodsName = intent.getStringExtra("goodsname")

        // The price is shown with a ¥ prefix via formatMoney only when non-empty; otherwise
        // tvPrice keeps its layout text.
        if (StringUtils.isNotEmpty(price)) {
            binding.tvPrice.text = "¥" + StringUtils.formatMoney(price)
        }

        binding.cardName.text = goodsName ?: ""

        viewModel.payChannelLiveData.observe(this, object : Observer<XTPaymentPayChannelBean> {
            override fun onChanged(bean: XTPaymentPayChannelBean?) {
                // A null bean is ignored, and setChannels also ignores a null list inside it.
                bean?.apply {
                    setChannels(bean.list)
                }
            }
        })

        viewModel.payResultLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(payStatus: Int?) {
                // Only status 0 finishes the activity; any other value or null keeps the screen
                // open.
                if (payStatus != null && payStatus == 0) {
                    finish()
                }
            }
        })

        // Runs after both observers are registered, so the first channel result is observed.
        viewModel.loadPayChannels()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only btn_next is handled; it was registered through bindClick in initView.
        when (v!!.id) {
            R.id.btn_next -> {
                viewModel.createOrder(
                    binding.washCarListView.getChannel(),
                    goodsId,
                    goodsName,
                    price
                )
            }
        }
    }

    private fun setChannels(lists: List<XTPayChannelItemModel>?) {
        lists?.apply {
            binding.washCarListView.setData(this)
        }
    }


}
