/*
 * Fetches a detail bean for an id from one of two endpoints, chosen by type. Both results are
 * posted to the same couponDetailResult, so the observer handles either with one code path and
 * cannot tell from the LiveData alone which endpoint answered.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTOiarDetailBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

class LCouponsViewModel : XTBaseViewModel() {

    val couponDetailResult = MutableLiveData<XTOiarDetailBean>()

    fun fetchCoupon(type: Int, couponId: String?) {
        showLoadingDialog()
        // Only type 0 uses getCouponOiarDetail. Every other value, for example 1 or -1, falls
        // through to getOiarDetail, so an unexpected type still makes a request.
        if (type == 0) {
            XTApiClient.getCouponOiarDetail(null, couponId, object : RequestCallback<XTOiarDetailBean>() {

                override fun success(xtOiarDetailBean: XTOiarDetailBean) {
                    super.success(xtOiarDetailBean)
                    couponDetailResult.postValue(xtOiarDetailBean)
                }
            })
        } else {
            XTApiClient.getOiarDetail(null, couponId, object : RequestCallback<XTOiarDetailBean>() {

                override fun success(xtOiarDetailBean: XTOiarDetailBean) {
                    super.success(xtOiarDetailBean)
                    couponDetailResult.postValue(xtOiarDetailBean)
                }
            })
        }
    }

}
