/*
 * Loads one card's detail and unbinds a card, each through XTApiClient, and publishes the results
 * on two separate LiveData fields so the view can react to each one on its own. fetchCardDetail
 * shows the loading dialog first. unbindCard does not, and on success it shows a toast before
 * posting the response.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTMorecardDetailBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.ToastUtils

class LMyCardDetailViewModel : XTBaseViewModel() {

    val cardDetailResult = MutableLiveData<XTMorecardDetailBean>()
    /**
     * Set only when unbinding succeeds. A failed unbind leaves it holding its previous value.
     */
    val unbindResult = MutableLiveData<XTQueryBean>()


    fun fetchCardDetail(cardId: String?) {
        showLoadingDialog()
        XTApiClient.getMorecardDetail(null , cardId, object : RequestCallback<XTMorecardDetailBean>() {

            override fun success(xtMorecardDetailBean: XTMorecardDetailBean) {
                super.success(xtMorecardDetailBean)
                cardDetailResult.postValue(xtMorecardDetailBean)
            }
        })
    }


    fun unbindCard(cardId: String?){
        XTApiClient.unbindCard(null , cardId, XTQueryBean::class.java,object : RequestCallback<XTQueryBean>(){
            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                ToastUtils.show("\u89e3\u7ed1\u6210\u529f")
                unbindResult.postValue(xtQueryBean)
            }
        })
    }
}
