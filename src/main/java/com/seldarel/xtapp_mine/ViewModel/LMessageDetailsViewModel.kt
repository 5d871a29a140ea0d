/*
 * Loads a single message by id through XTApiClient.getMessage and posts it to messageDetailResult
 * after showing the loading dialog. Only the success path posts a value.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTMessageBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

class LMessageDetailsViewModel : XTBaseViewModel() {

    val messageDetailResult = MutableLiveData<XTMessageBean>()

   /**
    * A null messageId is passed straight into the request, with no check here.
    */
   fun fetchMessageDetail(messageId: String?){
       showLoadingDialog()
       XTApiClient.getMessage(null,messageId, object : RequestCallback<XTMessageBean>() {

           override fun success(xtMessageBean: XTMessageBean) {
               super.success(xtMessageBean)
               messageDetailResult.postValue(xtMessageBean)
           }
       })
    }
}
