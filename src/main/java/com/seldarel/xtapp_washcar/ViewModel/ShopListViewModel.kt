/*
 * Requests the wash-car shop list for a location and an optional district, and publishes the
 * response through shopList. The other arguments of getWashCarShopList are passed as null. Only
 * success is overridden, so a failed request leaves the last posted list unchanged for observers.
 */
package com.seldarel.xtapp_washcar.ViewModel

import android.arch.lifecycle.MutableLiveData
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTWashCarShopListBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

class ShopListViewModel : XTBaseViewModel() {
    private val shopListLiveData = MutableLiveData<XTWashCarShopListBean>()

    val shopList: MutableLiveData<XTWashCarShopListBean>
        get() = this.shopListLiveData

    fun loadShopList(latitude: String?, longitude: String?, districtId: String?) {
        showLoadingDialog()
        XTApiClient.getWashCarShopList(null, null, latitude, longitude, districtId, null, null, object : RequestCallback<XTWashCarShopListBean>() {
            override fun success(bean: XTWashCarShopListBean) {
                super.success(bean)
                shopListLiveData.postValue(bean)
            }
        })
    }
}
