/*
 * Loads the fuel goods, looks up a usable coupon for a price, and pays for the entries of
 * selectedItems through PaymentManager. Each result reaches the view as LiveData set with
 * postValue, so the network and payment callbacks can deliver from any thread. submitOrder totals
 * the items and builds request bodies and summary lines. After a successful payment it opens the
 * result screen and posts an empty XTQueryBean to queryLiveData.
 */
package com.seldarel.xtapp_refueling.ViewModel

import android.arch.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_login.engine.LoginEngine
import com.seldarel.xtapp_payment.manager.PaymentManager
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCouponListBean
import com.seldarel.xtlib_net.Bean.XTOiarGoodsBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTBodyModel
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import java.math.BigDecimal

class RefuelingViewModel : XTBaseViewModel() {
    val goodsLiveData = MutableLiveData<XTOiarGoodsBean>()
    val queryLiveData = MutableLiveData<XTQueryBean>()
    val couponLiveData = MutableLiveData<XTCouponListBean>()

    /**
     * Read by submitOrder; entries with number 0 add nothing to the price and get no body or
     * summary line.
     */
    val selectedItems = ArrayList<XTOiarGoodsItemModel>()

    fun loadGoods() {
        showLoadingDialog()
        XTApiClient.getOiarGoods(object : RequestCallback<XTOiarGoodsBean>() {
            override fun success(bean: XTOiarGoodsBean) {
                super.success(bean)
                goodsLiveData.postValue(bean)
            }
        })
    }

    fun submitOrder() {
        if (selectedItems.isEmpty()) {
            ToastUtils.show("您还没有选择加油券")
            return
        }

        var info = ""
        val list = ArrayList<String>()
        val bodyList = ArrayList<XTBodyModel>()
        var price = BigDecimal.ZERO
        selectedItems.forEach {
            // Available items are priced at discountAmount and others at amount, times number;
            // e.g. an available item at 5.0 x 2 and an unavailable one at 8.0 x 1 total 18.0.
            price += if (it.isAvailable == 1) {
                BigDecimal.valueOf(it.discountAmount.toDouble()).multiply(BigDecimal.valueOf(it.number.toLong()))
            } else {
                BigDecimal.valueOf(it.amount.toDouble()).multiply(BigDecimal.valueOf(it.number.toLong()))
            }
            if (it.number > 0) {
                val body = XTBodyModel()
                body.num = it.number
                body.ruleId = it.goodId
                bodyList.add(body)
                // Each summary line is the name, if any, plus the count, such as a name followed
                // by x2, or only x2 when the name is empty.
                info = ""
                if (StringUtils.isNotEmpty(it.goodName)) {
                    info = it.goodName
                }
                if (it.number > 0) {
                    info += " x" + it.number
                }
                list.add(info)
            }
        }

        showLoadingDialog()
        val extrasData = HashMap<String, Any>()
        extrasData["PARAM_body"] = bodyList
        // Converted through Double, so a total of 18 becomes 18.0; the same string goes to payment
        // and to the result screen.
        val p =  price.toDouble().toString()
        PaymentManager.getInstance()
            .startPay(
                null,
                2,
                p,
                list,
                extrasData,
                object: PaymentManager.PayCallback() {
                    override fun onSuccess(orderId: String, payMessage: String?, couponPrice: String?) {
                        val postcard = ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                            .withSerializable("list_info", list)
                            .withString("money", p)
                            .withString("order_id", orderId)
                            .withInt("type", 2)
                            .withString("PayMessage", payMessage)
                            .withString("couponPrice", couponPrice)
                        postcard.navigation()
                        // Posted after navigation as a signal to observers; no fields of the bean
                        // are set here.
                        queryLiveData.postValue(XTQueryBean())
                    }

                    override fun onCancel() {}
                }
            )

    }

    fun loadCoupons(price: String) {
        val loggedIn = LoginEngine.instance.isLoggedIn()
        // Returns without posting anything when logged out, so observers keep their previous
        // coupon value.
        if (!loggedIn) {
            return
        }

        // A zero price skips the request and posts the same (-1, null) bean used for failures and
        // empty lists.
        if (price == "0.00") {
            couponLiveData.postValue(XTCouponListBean(-1, null))
            return
        }

        XTApiClient.getUsableCouponList(null, "0", null, price, "1", "2",
            object : RequestCallback<XTCouponListBean>() {
                override fun fail(code: Int, message: String) {
                    couponLiveData.postValue(XTCouponListBean(-1, null))
                }

                override fun success(bean: XTCouponListBean) {
                    super.success(bean)
                    // Only the first coupon is considered; when its realDiscountAmount is set, it
                    // is copied into a new bean built with 0 and the requested price, otherwise no
                    // value is posted.
                    if (bean.list.size > 0) {
                        val info = bean.list.get(0)
                        if (info?.realDiscountAmount != null) {
                            val data = XTCouponListBean(0, price)
                            data.list.add(info)
                            couponLiveData.postValue(data)
                            return
                        }
                    } else {
                        couponLiveData.postValue(XTCouponListBean(-1, null))
                        return
                    }
                }
            }
        )
    }
}
