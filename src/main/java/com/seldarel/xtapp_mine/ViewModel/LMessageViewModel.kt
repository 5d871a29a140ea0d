/*
 * Loads the message list for a given date and posts a bean to messagesResult on both success and
 * failure. The observer tells the two cases apart by the bean's code field.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTMessagesBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

class LMessageViewModel : XTBaseViewModel() {

    val messagesResult = MutableLiveData<XTMessagesBean>()

    fun fetchMessages(date: String?){
        XTApiClient.getMessages(null,date, object : RequestCallback<XTMessagesBean>() {

            override fun success(xtMessagesBean: XTMessagesBean) {
                super.success(xtMessagesBean)
                // 0 marks success for the observer and overwrites whatever code the server
                // returned.
                xtMessagesBean.code = 0
                messagesResult.postValue(xtMessagesBean)
            }

            override fun fail(code: Int, message: String) {
                super.fail(code, message)
                // On failure a newly built bean carries only the error code. For example,
                // fail(500, ...) posts a bean with code 500 and no list data.
                var xtMessagesBean = XTMessagesBean()
                xtMessagesBean.code = code
                messagesResult.postValue(xtMessagesBean)
            }
        })
    }
}
