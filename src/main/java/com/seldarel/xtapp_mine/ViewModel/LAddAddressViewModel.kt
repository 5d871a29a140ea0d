/*
 * Saves or deletes an address through XTApiClient and reports the outcome on addressResult.
 * saveAddress chooses between update and add by whether the model already carries a non-empty
 * addressId. deleteAddress first asks for confirmation in a dialog on the current activity and
 * sends the delete request only from that dialog's right button. Each success shows a toast and
 * posts the server's XTQueryBean, so an observer receives the same LiveData whether the address
 * was added, changed or removed.
 */
package com.seldarel.xtapp_mine.ViewModel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.view.View

import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtlib_base.base.XTBaseViewModel
import com.seldarel.xtlib_base.view.dialog.DialogBuilder
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTXtecAddressModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.ToastUtils

class LAddAddressViewModel : XTBaseViewModel() {


    /**
     * All three success callbacks post here. postValue lets a network callback hand the result
     * over from any thread, and an observer sees only the latest value if several arrive before it
     * runs.
     */
    val addressResult = MutableLiveData<XTQueryBean>()


    /**
     * Region codes (province, city, area, street) come from addressModel, while the person, phone,
     * street text and default flag come from the other arguments. The caller must therefore have
     * filled in the model's codes first. No fail override is given, so a failed request posts
     * nothing to addressResult.
     */
    fun saveAddress(addressPerson: String?, addressPhone: String?, addressStreet: String?, addressModel: XTXtecAddressModel, addressIsDefault: String?) {
        showLoadingDialog()
        // A null or empty id means the address has not been stored yet, so the request goes to
        // addAddress. For example, addressId "" takes the add branch and "42" takes the update
        // branch.
        if (addressModel.addressId != null && addressModel.addressId!!.isNotEmpty()) {
            //更新
            XTApiClient.updateAddress(null, addressModel.addressId, addressPerson, addressPhone
                    , addressModel.provinceCode, addressModel.cityCode, addressModel.areaCode, addressModel.streetCode
                    , addressStreet, addressIsDefault, object : RequestCallback<XTQueryBean>() {
                override fun success(xtQueryBean: XTQueryBean) {
                    super.success(xtQueryBean)
                    ToastUtils.show("\u6536\u8d27\u5730\u5740\u4fee\u6539\u6210\u529f")
                    addressResult.postValue(xtQueryBean)
                }
            })
        } else {
            //添加
            XTApiClient.addAddress(null , addressPerson, addressPhone, addressModel.provinceCode
                    , addressModel.cityCode, addressModel.areaCode, addressModel.streetCode, addressStreet, addressIsDefault, object : RequestCallback<XTQueryBean>() {
                override fun success(xtQueryBean: XTQueryBean) {
                    super.success(xtQueryBean)
                    ToastUtils.show("\u6536\u8d27\u5730\u5740\u6dfb\u52a0\u6210\u529f")
                    addressResult.postValue(xtQueryBean)
                }
            })
        }
    }


    /**
     * A null model, or one whose addressId is null or empty, does nothing at all, not even a
     * dialog.
     */
    fun deleteAddress(addressModel: XTXtecAddressModel?){
        addressModel?.let {
            if (it.addressId != null && it.addressId!!.isNotEmpty()){
                // The dialog needs an activity context, so the top of XTAppManager's activity
                // stack is cast to Context. This requires an activity to be on the stack when the
                // method is called.
                var context = XTAppManager.getInstance().activityStack.currentActivity() as Context
                DialogBuilder(context).show().setContent("\u786e\u5b9a\u8981\u5220\u9664\u8be5\u6536\u8d27\u4eba\u4fe1\u606f\u5417?")
                        .setRightListener(object :View.OnClickListener{
                            override fun onClick(view: View?) {
                                showLoadingDialog()
                                // it is the non-null addressModel captured by let, and its
                                // addressId is read again at click time.
                                XTApiClient.deleteAddress(null,it.addressId, object : RequestCallback<XTQueryBean>() {

                                    override fun success(xtQueryBean: XTQueryBean) {
                                        super.success(xtQueryBean)
                                        ToastUtils.show("\u6536\u8d27\u4eba\u5df2\u5220\u9664")
                                        addressResult.postValue(xtQueryBean)
                                    }

                                })
                            }
                        }).applyStyle()
            }
        }

    }

}
