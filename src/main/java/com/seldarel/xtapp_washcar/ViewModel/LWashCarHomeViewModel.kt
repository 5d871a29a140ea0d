/*
 * Fetches the wash-car home data for the given coordinates and publishes it through homeInfo. A
 * loading dialog is shown before the request. Only success is overridden, so observers receive
 * nothing when the request fails.
 */
package com.seldarel.xtapp_washcar.ViewModel

import android.arch.lifecycle.MutableLiveData
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTWashCarHomeInfoBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

class LWashCarHomeViewModel : XTBaseViewModel() {
    private var homeInfoLiveData = MutableLiveData<XTWashCarHomeInfoBean>()

    val homeInfo: MutableLiveData<XTWashCarHomeInfoBean>
        get() = this.homeInfoLiveData

    fun loadHomeInfo(latitude: String?, longitude: String?) {
        showLoadingDialog()
        XTApiClient.getWashCarHomeInfo(null, latitude, longitude, object : RequestCallback<XTWashCarHomeInfoBean>() {
            override fun success(bean: XTWashCarHomeInfoBean?) {
                super.success(bean)
                homeInfoLiveData.postValue(bean)
            }
        })
    }
}
