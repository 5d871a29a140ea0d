/*
 * Loads one wash-car coupon and, when a location is known, the nearest wash shop, and publishes
 * each result through its own LiveData for an observing screen. fetchTicket shows the loading
 * dialog, requests the ticket by its code and posts it to ticketInfo. Only when StringUtils finds
 * both latitude and longitude non-empty does it chain into fetchNearestShop, which posts to
 * nearestShop and can also be called on its own.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTWashCarNearestShopInfoBean
import com.seldarel.xtlib_net.Bean.XTWashCarTicketBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.StringUtils

/**
 * 功能：洗车券Viewmodel
 */
class LWashCarCouponViewModel : XTBaseViewModel() {

    /**
     * Nearest wash shop for the current coordinates; only the success callback in fetchNearestShop
     * writes it.
     */
    val nearestShop = MutableLiveData<XTWashCarNearestShopInfoBean>()

    /* 洗车劵数据 */
    val ticketInfo = MutableLiveData<XTWashCarTicketBean>()

    /**
     * 获取洗车券
     * @param productCouponCode 洗车券码
     * @param latitude 维度
     * @param longitude 经度
     */
    fun fetchTicket(productCouponCode: String?, latitude: String? ,longitude: String?) {
        showLoadingDialog()
        XTApiClient.getWashCarTicket(null, productCouponCode, object : RequestCallback<XTWashCarTicketBean>() {
            override fun success(data: XTWashCarTicketBean?) {
                super.success(data)
                // postValue can be called from any thread; a null data is posted as is.
                ticketInfo.postValue(data)
                if (StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude)) {
                    fetchNearestShop(latitude, longitude)
                }
            }
        })
    }

    /**
     * 获取离用户最近的洗车店信息
     * @param latitude 维度
     * @param longitude 经度
     */
    fun fetchNearestShop(latitude: String?, longitude: String?) {
        XTApiClient.getWashCarNearestShopInfo(null, longitude, latitude, object : RequestCallback<XTWashCarNearestShopInfoBean>() {
            override fun success(data: XTWashCarNearestShopInfoBean?) {
                super.success(data)
                nearestShop.postValue(data)
            }
        })
    }
}
