/*
 * Shows a form for creating or editing a shipping address, filled from an optional address passed
 * in the intent and from an area picker dialog. The activity keeps one mutable address object, the
 * default flag as the string "0" or "1", and the count of existing addresses. The picker callback
 * updates that object and the address label. Saving validates the fields and hands them, with the
 * address, to the view model; a value arriving on addressResult posts a refresh event and closes
 * the screen.
 */
package com.seldarel.xtapp_mine.activity

import android.arch.lifecycle.Observer
import android.support.v4.content.ContextCompat
import android.view.View
import com.seldarel.xtapp_dataengine.Event.AddAddressActivityEvent
import com.seldarel.xtapp_dataengine.view.AddressSelectDialog
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LAddAddressViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel
import com.seldarel.xtlib_net.Model.XTXtecAddressModel
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_l_add_address.*

/**
 * 添加收货地址
 */
class LAddAddressActivity : XTBaseActivity() {
    companion object {
    }

    override fun getContentResId(): Int {
        return R.layout.activity_l_add_address
    }

    private lateinit var viewModel: LAddAddressViewModel

    private var address: XTXtecAddressModel? = null

    private var pickerDialog: AddressSelectDialog? = null

    // Number of addresses the user already has, read from the address_count extra with 0 as the
    // fallback; when it is 0, the new address is forced to be the default.
    private var addressCount = 0

    // Sent with the save: "1" marks the address as default and "0" does not.
    private var defaultFlag: String = "0"

    override fun initView() {
        setTitle("添加收货地址")
        viewModel = getViewModel(LAddAddressViewModel::class.java)

        // setCompoundDrawables draws nothing sized unless bounds are set, so each icon gets its
        // minimum width and height. b is shown when the flag is "1" and c when it is "0".
        val b = ContextCompat.getDrawable(mContext, R.drawable.dl_reg_p)
        b?.bounds?.set(0, 0, b.minimumWidth, b.minimumHeight)
        val c = ContextCompat.getDrawable(mContext, R.drawable.icon_not_choose_address)
        c?.bounds?.set(0, 0, c.minimumWidth, c.minimumHeight)

        address = intent.getSerializableExtra("addressdata") as XTXtecAddressModel?
        addressCount = intent.getIntExtra("address_count", 0)

        // When an address is passed in, the screen edits it: the right text becomes a delete
        // action, and the fields and default mark come from the model.
        if (address != null) {
            setRightText("删除")
            et_name.setText(address!!.consignee)
            et_phone.setText(address!!.phone)

            var addresstxt = ""
            // The street is appended only when it is non-null and non-empty; otherwise the label
            // is the province, city and district names joined with no separator.
            if(address!!.streetName != null && address!!.streetName.length>0){
                addresstxt = "${address!!.provinceName}${address!!.cityName}${address!!.areaName}${address!!.streetName}"
            }else{
                addresstxt = "${address!!.provinceName}${address!!.cityName}${address!!.areaName}"
            }
            tv_address!!.text = addresstxt
            et_detail_address.setText(address!!.addressDetails)
            if (address!!.isDefault()) {
                defaultFlag = "1"
                tv_default.setCompoundDrawables(b, null, null, null)
            } else {
                defaultFlag = "0"
                tv_default.setCompoundDrawables(c, null, null, null)
            }
        } else {
            // A new address starts as the default only when no other address exists.
            if(addressCount == 0) {
                defaultFlag = "1"
                tv_default.setCompoundDrawables(b, null, null, null)
            }else{
                defaultFlag = "0"
                tv_default.setCompoundDrawables(c, null, null, null)
            }
        }

        tv_default.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no other addresses, a tap keeps the flag at "1", so the only address cannot
                // be unset as default; otherwise each tap toggles between "0" and "1".
                if(addressCount == 0) {
                    defaultFlag = "1"
                    tv_default.setCompoundDrawables(b, null, null, null)
                }else {
                    if (defaultFlag == "0") {
                        defaultFlag = "1"
                        tv_default.setCompoundDrawables(b, null, null, null)
                    } else if (defaultFlag == "1") {
                        defaultFlag = "0"
                        tv_default.setCompoundDrawables(c, null, null, null)
                    }
                }
            }
        })

        ll_address_choose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showAddressPicker()
            }
        })

        btn_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Checks run in this order and stop at the first failure with a toast: name
                // present, phone accepted by StringUtils.isMobileNumber, area chosen, detail text
                // present.
                if (et_name.text?.length == 0) {
                    ToastUtils.show("请输入收货人姓名")
                    return
                }
                if (!StringUtils.isMobileNumber(et_phone.text.toString())) {
                    ToastUtils.show("请输入正确的收货人联系方式")
                    return
                }
                if (tv_address.text.length == 0) {
                    ToastUtils.show("请选择收货地址")
                    return
                }
                if (et_detail_address.text?.length == 0) {
                    ToastUtils.show("请输入详细地址")
                    return
                }
                val accessToken = et_name.text.toString()
                val userName = et_phone.text.toString()
                val remark = et_detail_address.text.toString()
                // The consignee name, phone and detail text go first in that order; the address
                // object supplies the area codes and names set by the picker or loaded from the
                // intent.
                viewModel.saveAddress(accessToken, userName, remark, address!!, defaultFlag)
            }
        })

        //结果返回后, 刷新地址列表, finish
        viewModel.addressResult.observe(this@LAddAddressActivity, object : Observer<XTQueryBean> {
            override fun onChanged(t: XTQueryBean?) {
                // Any emitted value, even null, triggers the refresh and finish.
                notifyAndFinish()
            }
        })
    }

    override fun initData() {
    }

    override fun activityRight(view: View?) {
        super.activityRight(view)
        // Asks the view model to delete the address that was loaded for editing.
        viewModel.deleteAddress(address)
    }

    private fun notifyAndFinish() {
        // Posts the event with refreshData true so that listeners can reload the address list
        // before this screen closes.
        postEvent(AddAddressActivityEvent().setRefreshData(true))
        finish()
    }


    private fun showAddressPicker() {
        // Any earlier dialog is dismissed and a new one is built on each open, so it always starts
        // from the current address state.
        pickerDialog?.dismiss()
        pickerDialog = AddressSelectDialog()

        if (address != null) {
            // An existing address seeds the dialog with its names and codes and marks it as
            // restoring; the street values may be null.
            pickerDialog!!.isRestoring = true
            pickerDialog!!.setProvince(address!!.provinceName, address!!.provinceCode)
            pickerDialog!!.setCity(address!!.cityName, address!!.cityCode)
            pickerDialog!!.setDistrict(address!!.areaName, address!!.areaCode)
            pickerDialog!!.setStreet(address?.streetName, address?.streetCode)
        }

        pickerDialog!!.setListener(object : AddressSelectDialog.AddressSelectListener {
            override fun onAddressSelected(province: XTXtecAddressAreaModel?, city: XTXtecAddressAreaModel?, district: XTXtecAddressAreaModel?, street: XTXtecAddressAreaModel?) {
                // A new address is created on the first pick. After that, each level down to the
                // district is overwritten only when the dialog returns it; the street is taken as
                // returned, so a district without streets clears the old one.
                if (address == null) {
                    address = XTXtecAddressModel()
                }
                if (province != null) {
                    address!!.provinceCode = province.areaCode
                    address!!.provinceName = province.areaName
                }
                if (city != null) {
                    address!!.cityCode = city.areaCode
                    address!!.cityName = city.areaName
                }
                if (district != null) {
                    address!!.areaCode = district.areaCode
                    address!!.areaName = district.areaName
                }
                address?.streetCode = street?.areaCode
                address?.streetName = street?.areaName

                var addresstxt = ""
                if(address!!.streetName != null && address!!.streetName.length>0){
                    addresstxt = "${address!!.provinceName}${address!!.cityName}${address!!.areaName}${address!!.streetName}"
                }else{
                    addresstxt = "${address!!.provinceName}${address!!.cityName}${address!!.areaName}"
                }
                tv_address!!.text = addresstxt
            }
        })
        // Shown through the support fragment manager with an empty tag.
        pickerDialog!!.show(supportFragmentManager, "")
    }
}
