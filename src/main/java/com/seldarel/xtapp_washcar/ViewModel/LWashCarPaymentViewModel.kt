/*
 * Creates a payment order for a chosen channel, runs one of two payment flows, and also loads the
 * available pay channels. createOrder sends "NEWSKY" orders to payWithOrder, which goes through
 * PaymentManager. Every other channel goes to startRecharge, which goes through PayManager using
 * the current activity from XTAppManager. Both flows move on through ARouter to a wait or result
 * screen and post 0 to payResultLiveData. Cancellation posts nothing, and a PayManager failure
 * shows a dialog instead. loadPayChannels supplies the channel data from which the caller picks
 * the XTPayChannelItemModel for createOrder.
 */
package com.seldarel.xtapp_washcar.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.util.PayManager
import com.seldarel.xtapp_payment.manager.PaymentManager
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_base.view.dialog.DialogBuilder
import com.seldarel.xtlib_net.Bean.XTOrderBean
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LWashCarPaymentViewModel : XTBaseViewModel() {
    val payChannelLiveData = MutableLiveData<XTPaymentPayChannelBean>()
    /**
     * Every post is 0, made when a payment is done or succeeds; failure and cancellation post
     * nothing.
     */
    val payResultLiveData = MutableLiveData<Int>()

    fun createOrder(channelItem: XTPayChannelItemModel?, sourceId: String?, extra:String?, money:String?) {
        // A null channel returns before the loading dialog or any request.
        if (channelItem == null) {
            return
        }
        showLoadingDialog()
        XTApiClient.createPayOrder(null, sourceId, channelItem.channel, XTOrderBean::class.java, object : RequestCallback<XTOrderBean>() {
            override fun success(bean: XTOrderBean?) {
                super.success(bean)
                // The channel code is compared as an exact string, so for example "newsky" in
                // lower case goes to startRecharge.
                if (channelItem.channel == "NEWSKY"){
                    // success must deliver a non-null order, because bean!! throws otherwise.
                    payWithOrder(bean!!,extra,money)
                }else{
                    startRecharge(channelItem.channel, bean!!.orderId, channelItem.name, bean.ticketId,extra,money)
                }
            }
        })
    }

    fun loadPayChannels() {
        showLoadingDialog()
        XTApiClient.getPaymentChannels(null as Context?, object : RequestCallback<XTPaymentPayChannelBean>() {
            override fun success(bean: XTPaymentPayChannelBean) {
                super.success(bean)
                payChannelLiveData.postValue(bean)
            }
        })
    }

    /**
     * An empty orderId ends the flow silently after the order was created, unlike payWithOrder,
     * which shows a toast.
     */
    private fun startRecharge(channel: String, orderId: String, title: String, ticketId: String,extra:String?,money:String?) {
        if (StringUtils.isEmpty(orderId))
            return

        showLoadingDialog()
        // The top activity of the stack is cast to Context and passed as the payment host; the
        // same 2 is sent as the "entry" extra to the wait screen.
        PayManager.getInstance().startPayment(XTAppManager.getInstance().activityStack.currentActivity() as Context, 2, channel, orderId, title, object : PayManager.PayCallback {
            override fun onPaymentDone() {
                // "Done" opens the wait screen keyed by orderid, while success below goes straight
                // to the result screen.
                ARouter.getInstance().build("/recharge/LPayWaitActivity").withString("title", title).withString("orderid", orderId).withInt("entry", 2).navigation()
                payResultLiveData.postValue(0)
            }

            override fun onPaymentSuccess() {
                val list = ArrayList<String>()
                // The result screen gets a one-item list holding extra, or an empty string when
                // extra is null.
                list.add(extra?:"")
                ARouter.getInstance().build("/payment/RechargeResultNewActivity").withString("money", money).withStringArrayList("list_info",list).withInt("type", 16).withString("order_id", orderId).withString("PayMessage", title).withString("ticketId", ticketId).navigation()
                payResultLiveData.postValue(0)
            }

            override fun onPaymentFailed() {
                // The user stays on the current screen; no result is posted.
                DialogBuilder(XTAppManager.getInstance().activityStack.currentActivity() as Context).show().setContent("支付失败，请重试").setShowLeftButton(false).setRightText("确定").applyStyle()
            }

            override fun onPaymentCancelled() {

            }
        })
    }

    private fun payWithOrder(order: XTOrderBean,extra:String?,money:String?) {
        // An empty order id shows a toast and stops before any payment starts.
        if (!StringUtils.isNotEmpty(order.orderId)) {
            ToastUtils.show("订单号不能为空")
            return
        }

        val list = ArrayList<String>()
        list.add(extra?:"")
        val params = HashMap<String, Any>()
        params["orderId"] = order.orderId as String
        // The list and money passed here are the same values later sent to the result screen.
        PaymentManager.getInstance().startPay(null, 16, money, list, params, object : PaymentManager.PayCallback() {
            override fun onSuccess(orderId: String, payMessage: String?, couponPrice: String?) {

                // Unlike the startRecharge route, order_id comes from the callback's orderId,
                // PayMessage comes from the callback's payMessage, and couponPrice is also passed.
                ARouter.getInstance().build("/payment/RechargeResultNewActivity").withString("money", money).withStringArrayList("list_info",list).withInt("type", 16).withString("order_id", orderId).withString("PayMessage", payMessage).withString("ticketId", order.ticketId).withString("couponPrice", couponPrice).navigation()
                payResultLiveData.postValue(0)
            }

            override fun onCancel() {

            }
        })
    }
}
