/*
 * Holds the phone recharge screen's state: the top-up goods list, a locally persisted history of
 * recharged numbers, and LiveData for the lookup result, error text and list-change signals.
 * queryPhone fetches goods for a number and replaces goodsList, falling back to a fixed default
 * list when the number is unsupported or no goods come back. Observers re-read getGoods() whenever
 * updateLiveData fires. submitPayment starts the payment flow and, on success, records the number
 * in history and routes to the result screen.
 */
package com.seldarel.xtapp_phonerecharge.viewModel

import android.arch.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap
import com.seldarel.xtapp_payment.manager.PaymentManager
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.HistoryBean
import com.seldarel.xtlib_net.Bean.XTPhoneBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.StringUtils
import java.io.Serializable

class PhoneRechargeViewModel : XTBaseViewModel(){

    /**
     * Returned by reference from getGoods and mutated in place, so callers see changes at once;
     * the update signal tells them when to redraw.
     */
    private val goodsList: ArrayList<XTPhoneGoodItemModel> = arrayListOf()
    private val historyList: ArrayList<HistoryBean> = arrayListOf()
    private val phoneLiveData: MutableLiveData<XTPhoneBean> = MutableLiveData()
    private val errorLiveData: MutableLiveData<String> = MutableLiveData()
    private val updateLiveData: MutableLiveData<String> = MutableLiveData()

    fun getGoods(): ArrayList<XTPhoneGoodItemModel> {
        return goodsList
    }

    fun getHistory(): ArrayList<HistoryBean> {
        return historyList
    }

    fun getPhoneLiveData(): MutableLiveData<XTPhoneBean> {
        return phoneLiveData
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun getUpdateLiveData(): MutableLiveData<String> {
        return updateLiveData
    }

    /**
     * History is read once when the view model is created; a null result from prefs leaves the
     * list empty.
     */
    init {
        //手机充值从本地获取历史记录
        val phoneHistory: MutableList<HistoryBean>? =
            XTSharedPrefsUtil.getPhoneHistory(AppBootstrap.getApp())
        if (phoneHistory != null) {
            historyList.addAll(phoneHistory)
        }
    }

    fun queryPhone(phone: String) {
        // An empty number returns before the loading dialog is shown.
        if (StringUtils.isEmpty(phone)) {
            return
        }
        showLoadingDialog()
        XTApiClient.getPhone(null, phone, object : RequestCallback<Any>() {
            override fun success(rData: Any) {
                handleResult(rData as XTPhoneBean)
            }

            private fun handleResult(rData: XTPhoneBean) {
                super.success(rData)
                // The lookup bean is posted in every case, including the code 101 path.
                getPhoneLiveData().postValue(rData)

                // Code 101 marks a number that cannot be recharged: the error text is posted and
                // the list ends up holding the defaults, since loadDefaultGoods clears and refills
                // it again.
                if(rData.code == 101){
                    getGoods().clear()
                    getUpdateLiveData().postValue("update")
                    getErrorLiveData().postValue("暂不支持此号码充值")
                    loadDefaultGoods()
                }else{
                    if (rData.phoneGoods.size > 0) {
                        getGoods().clear()
                        getGoods().addAll(rData.phoneGoods)
                        getUpdateLiveData().postValue("update")
                    }else{//没有获取到数据，load默认金额
                        loadDefaultGoods()
                    }
                }
            }
        })
    }

    /**
     * 加载默认商品列表
     */
    fun loadDefaultGoods(){
        goodsList.clear()
        val phoneBean = XTPhoneBean()
        // Five fixed denominations, 50, 100, 200, 300 and 500, each with a sale price equal to its
        // face value.
        phoneBean.parseJson("{\"phoneGoods\":[{\"facePrice\":\"50\",\"salePrice\":\"50.00\"},{\"facePrice\":\"100\",\"salePrice\":\"100.00\"},{\"facePrice\":\"200\",\"salePrice\":\"200.00\"},{\"facePrice\":\"300\",\"salePrice\":\"300.00\"},{\"facePrice\":\"500\",\"salePrice\":\"500.00\"}]}")
        goodsList.addAll(phoneBean.phoneGoods)
        // postValue lets this be called from a background thread as well as the main thread.
        updateLiveData.postValue("update")
    }

    fun submitPayment(phone: String,info: String,goodId:String,price:String,infoText: String) {
        // The info string is sent as the single order id, while phone and goods id travel in the
        // extra map.
        val payOrderIds: ArrayList<String> = arrayListOf()
        payOrderIds.add(info)
        val extMap = HashMap<String, Any>()
        extMap["PARAM_phone"] = phone
        extMap["PARAM_good_Id"] = goodId
        PaymentManager.getInstance().startPay(null, 1, StringUtils.formatMoney(price), payOrderIds, extMap, object : PaymentManager.PayCallback() {
            override fun onSuccess(
                orderId: String,
                payMessage: String?,
                couponPrice: String?
            ) {
                // A null message or coupon price becomes an empty string, so the result screen
                // always gets non-null extras.
                val body =
                    if (payMessage == null) "" else payMessage
                val couponPrice = if (couponPrice == null) "" else couponPrice
                saveHistoryAndOpenResult(
                    orderId,
                    body,
                    couponPrice,
                    phone,
                    price,
                    infoText
                )
            }

            // A cancelled payment neither saves history nor opens the result screen.
            override fun onCancel() {}
        })
    }

    private fun saveHistoryAndOpenResult(orderId : String?,payMessage : String,couponPrice : String,phone : String,money : String,location: String){
        //手机充值数据保存
        val mHistory = HistoryBean()
        mHistory.phone = phone
        mHistory.location = location
        var isHave = false
        // A number already in history is not added again and keeps its old place and location.
        running@ for (h in historyList) {
            if (h.phone == phone) {
                isHave = true
                break@running
            }
        }
        if (!isHave) {
            historyList.add(mHistory)
        }
        // Caps history at five: each call adds at most one entry, so dropping the oldest once is
        // enough. For example, with five stored numbers, a new sixth is appended and index 0
        // removed.
        if (historyList.size > 5) {
            historyList.removeAt(0)
        }
        XTSharedPrefsUtil.savePhoneHistory(AppBootstrap.getApp(), historyList)
        val listInfo: MutableList<String> = java.util.ArrayList()
        listInfo.add("充值金额" + money + "元")
        // Opens the payment result screen by route path, passing the amount summary line, order
        // id, money, payment message and coupon price as extras.
        ARouter
            .getInstance()
            .build("/payment/RechargeResultNewActivity")
            .withSerializable("list_info", listInfo as Serializable)
            .withString("PARAM_phone", phone)
            .withString("order_id", orderId)
            .withInt("type", 1)
            .withString("money", money)
            .withString("PayMessage", payMessage)
            .withString("couponPrice", couponPrice)
            .navigation()
    }

}
