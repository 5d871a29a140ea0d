/*
 * Loads the card info and, when asked, the full card list, publishing them on cardResult and
 * cardListResult. fetchCards starts the list request from inside the first callback, in both
 * success and fail. The list is therefore still loaded when the card info request fails.
 * fetchCardList can also be called on its own.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCardBean
import com.seldarel.xtlib_net.Bean.XTMorecardListBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

class LMyWalletNewViewModel : XTBaseViewModel() {

    val cardListResult = MutableLiveData<XTMorecardListBean>()

    val cardResult = MutableLiveData<XTCardBean>()

    /**
     * With isGetCardList false, only cardResult can change. With true, the list request starts
     * only after the card info call has finished, never in parallel with it.
     */
    fun fetchCards(isGetCardList : Boolean){
        showLoadingDialog()
        XTApiClient.getCardInfo(null , XTCardBean::class.java,object : RequestCallback<XTCardBean>(){
            override fun success(xtCardBean: XTCardBean) {
                super.success(xtCardBean)
                cardResult.postValue(xtCardBean)
                if (isGetCardList){
                    fetchCardList()
                }
            }

            // Nothing is posted to cardResult here, so an observer keeps its previous card value.
            override fun fail(code: Int, message: String?) {
                super.fail(code, message)
                if (isGetCardList){
                    fetchCardList()
                }
            }
        })
    }


    fun fetchCardList(){
        showLoadingDialog()
        XTApiClient.getMorecardListAll(null , object : RequestCallback<XTMorecardListBean>() {
            override fun success(xtMorecardListBean: XTMorecardListBean) {
                super.success(xtMorecardListBean)
                cardListResult.postValue(xtMorecardListBean)
            }
        })
    }

}
