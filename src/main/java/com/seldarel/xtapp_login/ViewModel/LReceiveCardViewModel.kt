/*
 * Drives the card-claim screen. receiveCard asks the server for a card and, once that succeeds,
 * reloads the user profile and publishes it through customer. openAgreement opens the claim
 * agreement page, tagged with the stored customer id when there is one. Both receiveCard and
 * fetchUserInfo show the loading dialog before they start.
 */
package com.seldarel.xtapp_login.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtapp_dataengine.Data.XTAppData
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.bootstrap.AppBootstrap
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_net.config.UrlConfig
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

/**
 *  领卡
 */

class LReceiveCardViewModel : XTBaseViewModel() {

    /**
     * Gets a value only after a card claim and the profile load that follows it have both
     * succeeded.
     */
    val customer = MutableLiveData<XTCustomerBean>()

    fun receiveCard() {
        showLoadingDialog()
        XTApiClient.receiveCard(null, XTQueryBean::class.java, object : RequestCallback<XTQueryBean>() {
            override fun success(response: XTQueryBean) {
                super.success(response)
                // The profile is fetched again instead of the stored copy being edited, so
                // customer is filled from getUserData's result.
                fetchUserInfo()
            }
        })
    }

    fun openAgreement() {
        var url = UrlConfig.BUY_CARD_PROTOCOL_URL
        val bean = XTSharedPrefsUtil.readUser(AppBootstrap.getApp())
        // Example: with customerId 42 the page opens BUY_CARD_PROTOCOL_URL?customer_id=42. A
        // missing stored user or an empty id leaves the bare URL.
        if (bean != null && StringUtils.isNotEmpty(bean.customerId)) {
            url = url + "?customer_id=" + bean.customerId
        }
        CommonUtils.openWebPage(null, url, "领卡协议", false)

    }

    private fun fetchUserInfo() {
        showLoadingDialog()
        XTAppManager.getInstance().appData.getUserData(AppBootstrap.getApp(), object : XTAppData.onGetUserInfoListener {
            override fun onSuccess(userInfo: XTCustomerBean) {
                XTAppManager.getInstance().appData.isRegSuccessForCoupon = true
                ToastUtils.show("领卡成功！")
                customer.postValue(userInfo)
            }
        })
    }

}
