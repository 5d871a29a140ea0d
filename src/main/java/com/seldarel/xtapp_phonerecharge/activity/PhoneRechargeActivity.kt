/*
 * Runs the phone top-up screen: the user enters or picks a number, the screen looks up that
 * number's details, and tapping a recharge item submits payment. initView must run first because
 * it creates the binding, the view model, the phone input view and the adapter, which every later
 * step uses. The grid adapter wraps the same goods list the view model holds, so clearing it or
 * changing its selection flags only shows after notifyDataSetChanged. Each way of entering a
 * number (typing history, contact picker, start-up) ends in getPhoneType. getPhoneType sets
 * phoneInfo through LiveData, and goRecharge reads it.
 */
package com.seldarel.xtapp_phonerecharge.activity

import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.popup.HistoryPopup
import com.seldarel.xtapp_dataengine.view.PhoneEditAndContantView
import com.seldarel.xtapp_phonerecharge.R
import com.seldarel.xtapp_phonerecharge.adapter.PhoneRechargeAdapter
import com.seldarel.xtapp_phonerecharge.databinding.ActivityPhoneRechargeBinding
import com.seldarel.xtapp_phonerecharge.viewModel.PhoneRechargeViewModel
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_base.view.contact.ContactPicker
import com.seldarel.xtlib_net.Bean.XTPhoneBean
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel
import com.seldarel.xtlib_utils.utils.ToastUtils
import com.seldarel.xtlib_utils.utils.NetworkUtils
import com.seldarel.xtlib_utils.utils.StringUtils

@Route(path = "/phoneRecharge/PhoneRechargeActivity")
class PhoneRechargeActivity : XTBaseBindingActivity() {

    private lateinit var binding: ActivityPhoneRechargeBinding
    private var goodsAdapter: PhoneRechargeAdapter? = null
    private lateinit var editAndContantView: PhoneEditAndContantView
    private var selectedGood: XTPhoneGoodItemModel? = null
    private var phoneInfo: XTPhoneBean? = null
    private lateinit var viewModel: PhoneRechargeViewModel

    override fun getContentResId(): Int = R.layout.activity_phone_recharge

    /**
     * The lookup only runs when checkNetWork returns true. The listener passed to it re-checks the
     * network, calls this method again with the same phone, or shows a toast if the network is
     * still down.
     */
    private fun getPhoneType(phone: String) {
        if (!checkNetWork(View.OnClickListener {
                if (NetworkUtils.isNetworkAvailable(application))
                    getPhoneType(phone)
                else
                    ToastUtils.show("当前网络不可用")
            }))
            return
        viewModel.queryPhone(phone)
    }

    override fun initData() {

        setTitle("话费充值")
        // phoneInfo is stored for every non-null result, including code 101. Only the display in
        // the input view is skipped for that code, so goRecharge can still proceed with such a
        // result.
        viewModel.getPhoneLiveData().observe(this, android.arch.lifecycle.Observer<XTPhoneBean> { phoneBean ->
            phoneBean?.let { result ->
                phoneInfo = result
                if (phoneInfo?.code != 101)
                    editAndContantView.showPhoneInfo(phoneInfo)
            }
        })
        viewModel.getErrorLiveData().observe(this, android.arch.lifecycle.Observer { message ->
            editAndContantView.setInfoText(message)
        })
        // This relies on initView having created goodsAdapter before any update arrives; otherwise
        // the `!!` throws.
        viewModel.getUpdateLiveData().observe(this, android.arch.lifecycle.Observer { _ ->
            goodsAdapter!!.notifyDataSetChanged()
        })

        // Looks up whatever number the input view holds when the screen opens.
        getPhoneType(editAndContantView.getText())
    }

    /**
     * The adapter gets the view model's own list rather than a copy, so later edits to that list
     * only need a notifyDataSetChanged.
     */
    private fun setupGoodsGrid(goods: MutableList<XTPhoneGoodItemModel>) {
        goodsAdapter = PhoneRechargeAdapter(this, goods)
        binding.grRecharge.adapter = goodsAdapter
    }

    private fun setupItemClick() {
        binding.grRecharge.setOnItemClickListener { _, _, position, _ ->
            selectedGood = viewModel.getGoods()[position]
            // Items with an empty good id are ignored on tap, so they can never become selected or
            // trigger payment.
            if (StringUtils.isNotEmpty(selectedGood!!.goodId)) {
                selectedGood!!.isSelect = true
                // Keeps a single selection. For example, tapping an item with goodId "b" sets its
                // isSelect to true and clears isSelect on every item whose goodId differs.
                viewModel.getGoods().forEach {
                    if (it.goodId != selectedGood!!.goodId) {
                        it.isSelect = false
                    }
                }
                goodsAdapter!!.notifyDataSetChanged()
                // A tap submits payment at once; goRecharge does nothing until phoneInfo holds a
                // lookup result.
                goRecharge()
            }
        }
    }

    override fun initView() {
        // The binding and view model must be assigned first, because every statement below uses
        // one of them.
        binding = getBindingVM() as ActivityPhoneRechargeBinding
        viewModel = getViewModel(PhoneRechargeViewModel::class.java) as PhoneRechargeViewModel
        editAndContantView = PhoneEditAndContantView(mContext, false, null)
        binding.llPhone.addView(editAndContantView)
        editAndContantView.setMailListener(View.OnClickListener {
            showPicker()
        })
        editAndContantView?.setEtvListener(View.OnClickListener {
            HistoryPopup.show(
                editAndContantView.getText(),
                editAndContantView.getInfoText(),
                mContext,
                binding.title,
                viewModel.getHistory(),
                object : HistoryPopup.HistoryListener {
                    // When the history popup closes, the goods list is emptied, the grid is
                    // refreshed to show it empty, and then the view model reloads its default
                    // goods.
                    override fun onDismiss() {
                        viewModel.getGoods().clear()
                        goodsAdapter!!.notifyDataSetChanged()
                        viewModel.loadDefaultGoods()
                    }

                    override fun onPhoneSelected(phone: String) {

                        editAndContantView.fillPhone(phone)
                        getPhoneType(phone)
                    }

                    override fun onMailClick() {
                        showPicker()
                    }
                })


        })
        setupGoodsGrid(viewModel.getGoods())
        setupItemClick()
    }

    private fun showPicker() {
        ContactPicker.getInstance().pickContact(this, object : ContactPicker.PhoneCallback {
            override fun onPhoneSelected(title: String, phone: String) {
                editAndContantView.fillPhone(phone)
                editAndContantView.setPrefix(title)
                getPhoneType(phone)
            }
        })
    }

    /**
     * Assumes an item has been selected; setupItemClick is its only caller, and it sets
     * selectedGood first.
     */
    private fun goRecharge() {

        val info = phoneInfo ?: return
        // The order text is the number, a space, then province, carrier and face price run
        // together. For example, provinceName "A", isp "B" and facePrice "50" give "<number>
        // AB50元" followed by the fixed suffix.
        val order = "${editAndContantView.getText()} ${info.provinceName}${info.isp}${selectedGood!!.facePrice}元 自动充值"
        viewModel.submitPayment(
            editAndContantView.getText(),
            order,
            selectedGood!!.goodId,
            selectedGood!!.salePrice,
            editAndContantView.getInfoText()
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result to ContactPicker so the callback registered in showPicker can
        // receive the chosen contact.
        ContactPicker.getInstance().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
