/*
 * Loads one detail bean by couponId through getCouponOiarDetail and posts it to couponDetailResult
 * once the loading dialog has been shown. Only success is overridden, so a failed request posts
 * nothing.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTOiarDetailBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

class LCouponsDoorViewModel : XTBaseViewModel() {

    val couponDetailResult = MutableLiveData<XTOiarDetailBean>()

    /**
     * couponId is passed on unchecked, so a null id goes into the request as it is.
     */
    fun fetchCouponDetail(couponId :String?){
        showLoadingDialog()
        XTApiClient.getCouponOiarDetail(null , couponId, object : RequestCallback<XTOiarDetailBean>() {

            override fun success(xtOiarDetailBean: XTOiarDetailBean) {
                super.success(xtOiarDetailBean)
                couponDetailResult.postValue(xtOiarDetailBean)
            }
        })
    }
}
