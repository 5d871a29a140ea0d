/*
 * Keeps the address list on addressBeanResult current after changes. setDefaultAddress and
 * deleteAddress each send their request and, on success, show a toast and call
 * refreshAddressList(false). That call reloads the whole list from getXtecAddress instead of
 * editing a local copy. Before posting, refreshAddressList writes a flag into the bean's code
 * field.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData

import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Bean.XTXtecAddressBean
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.ToastUtils

class LAddressManagerViewModel : XTBaseViewModel() {

    val addressBeanResult = MutableLiveData<XTXtecAddressBean>()


    fun setDefaultAddress(addressId: String) {
        showLoadingDialog()
        XTApiClient.setDefaultAddress(null,addressId, object : RequestCallback<XTQueryBean>() {

            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                ToastUtils.show("\u8bbe\u7f6e\u6210\u529f")
                refreshAddressList(false)
            }

        })
    }


    fun deleteAddress(addressId: String){
        showLoadingDialog()
        XTApiClient.deleteAddress(null , addressId, object : RequestCallback<XTQueryBean>() {

            override fun success(xtQueryBean: XTQueryBean) {
                super.success(xtQueryBean)
                ToastUtils.show("\u6536\u8d27\u4eba\u5df2\u5220\u9664")
                refreshAddressList(false)
            }
        })
    }


    /**
     * isAddClick reaches the observer by overwriting the result's code with 1 or 0. For example,
     * true posts a bean with code 1 and false posts one with code 0, and any code the server sent
     * is replaced. The !! throws if the callback receives null.
     */
    fun refreshAddressList(isAddClick: Boolean){
        showLoadingDialog()
        XTApiClient.getXtecAddress(null , object : RequestCallback<XTXtecAddressBean>() {

            override fun success(xtQueryBean: XTXtecAddressBean?) {
                super.success(xtQueryBean)
                xtQueryBean!!.code = if (isAddClick) 1 else 0
                addressBeanResult.postValue(xtQueryBean)
            }
        })
    }

}
