/*
 * Fetches the verification records of one wash-car coupon by its code and posts them to
 * checkRecord for an observing screen. loadCheckRecord shows the loading dialog before the
 * request; only the success callback writes the LiveData, and a null result is posted as is.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTWashCarCheckRecordBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

/**
 * 功能：洗车核销记录VM
 */
class LWashCarVerifyRecordViewModel : XTBaseViewModel() {

    /** 核销记录 */
    val checkRecord = MutableLiveData<XTWashCarCheckRecordBean>()

    /**
     * 获取核销记录
     * @param productCouponCode 洗车券码
     */
    fun loadCheckRecord(productCouponCode: String?) {
        showLoadingDialog()
        XTApiClient.getWashCarCheckRecord(null, productCouponCode, object : RequestCallback<XTWashCarCheckRecordBean>() {
            override fun success(data: XTWashCarCheckRecordBean?) {
                super.success(data)
                checkRecord.postValue(data)
            }
        })
    }
}
