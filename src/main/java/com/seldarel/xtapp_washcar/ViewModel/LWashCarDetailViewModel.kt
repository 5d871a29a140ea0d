/*
 * Loads a wash-car goods item and, when coordinates are given, the nearest shop, and publishes
 * each result through its own LiveData. The shop request starts only from the goods success
 * callback. So nearestShopInfo changes only after a goods load succeeds with both latitude and
 * longitude non-empty. Both results are delivered with postValue, so observers receive them on the
 * main thread.
 */
package com.seldarel.xtapp_washcar.ViewModel

import android.arch.lifecycle.MutableLiveData
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTWashCarGoodsInfoBean
import com.seldarel.xtlib_net.Bean.XTWashCarNearestShopInfoBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.StringUtils

class LWashCarDetailViewModel : XTBaseViewModel() {
    private val goodsInfoLiveData = MutableLiveData<XTWashCarGoodsInfoBean>()
    private val nearestShopLiveData = MutableLiveData<XTWashCarNearestShopInfoBean>()

    /**
     * Exposed as MutableLiveData, so callers can also set values on it.
     */
    val goodsInfo: MutableLiveData<XTWashCarGoodsInfoBean>
        get() = this.goodsInfoLiveData

    val nearestShopInfo: MutableLiveData<XTWashCarNearestShopInfoBean>
        get() = this.nearestShopLiveData

    fun loadGoodsDetail(goodsId: String?, latitude: String?, longitude: String?) {
        showLoadingDialog()
        XTApiClient.getWashCarGoodsInfo(null, goodsId, latitude, longitude, object : RequestCallback<XTWashCarGoodsInfoBean>() {
            override fun success(bean: XTWashCarGoodsInfoBean?) {
                super.success(bean)
                goodsInfoLiveData.postValue(bean)

                // Example: latitude "31.2" with an empty longitude still posts the goods info but
                // never requests the nearest shop.
                if (StringUtils.isNotEmpty(longitude) && StringUtils.isNotEmpty(latitude)) {
                    loadNearestShop(latitude, longitude)
                }
            }
        })
    }

    /**
     * Reached only from the success path of loadGoodsDetail, and it overrides only success.
     */
    private fun loadNearestShop(latitude: String?, longitude: String?) {
        XTApiClient.getWashCarNearestShopInfo(null, latitude, longitude, object : RequestCallback<XTWashCarNearestShopInfoBean>() {
            override fun success(bean: XTWashCarNearestShopInfoBean?) {
                super.success(bean)
                nearestShopLiveData.postValue(bean)
            }
        })
    }
}
