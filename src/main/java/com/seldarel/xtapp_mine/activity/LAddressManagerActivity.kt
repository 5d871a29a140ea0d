/*
 * Shows the user's shipping addresses and lets them add, edit or delete one, or make one the
 * default. When the seleteaddress extra is set, tapping a row returns that address instead.
 * initData observes viewModel.addressBeanResult, refills addressList in place and notifies the
 * adapter. Row actions hand address ids to LAddressManagerViewModel and never edit the list
 * directly. Adding and editing happen in LAddAddressActivity. An AddAddressActivityEvent with
 * isRefreshData set triggers a quiet reload, and a chosen address is posted as a
 * SeleteAddressEvent before the screen finishes.
 */
package com.seldarel.xtapp_mine.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Event.AddAddressActivityEvent
import com.seldarel.xtapp_dataengine.Event.SeleteAddressEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LAddressManagerViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.base.XTBaseAdapter
import com.seldarel.xtlib_base.event.XTIEvent
import com.seldarel.xtlib_base.view.dialog.DialogBuilder
import com.seldarel.xtlib_net.Bean.XTXtecAddressBean
import com.seldarel.xtlib_net.Model.XTXtecAddressModel
import com.seldarel.xtlib_utils.utils.ListItemHolder
import com.seldarel.xtlib_utils.utils.StringUtils
import kotlinx.android.synthetic.main.activity_l_address_manager.*
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe

@Route(path = "/mine/AddressManager", extras = 0)
class LAddressManagerActivity : XTBaseActivity() {


    /**
     * True only when the screen is opened for picking. Only then does tapping a row return it, and
     * only then does an empty list open the add screen.
     */
    private var selectMode: Boolean = false
    private var adapter: XTBaseAdapter<XTXtecAddressModel>? = null
    /**
     * Shared with the adapter and always cleared and refilled in place, never reassigned, so
     * notifyDataSetChanged is enough to show new data.
     */
    private val addressList = ArrayList<XTXtecAddressModel>()
    private lateinit var viewModel: LAddressManagerViewModel

    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun getContentResId(): Int {
        return R.layout.activity_l_address_manager
    }

    override fun initView() {
        setTitle("地址管理")
        viewModel = getViewModel(LAddressManagerViewModel::class.java)
        selectMode = intent.getBooleanExtra("seleteaddress", false)
        tv_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startAddAddress()
            }
        })
        adapter = object : XTBaseAdapter<XTXtecAddressModel>(this, addressList, R.layout.item_address_manager) {
            override fun convertData(holder: ListItemHolder, model: XTXtecAddressModel) {
                holder.setText(R.id.tv_name, model.getConsignee())
                holder.setText(R.id.tv_phone, maskPhone(model.getPhone()))
                // Joins province, city, area, street and details with no separator and skips empty
                // parts, so a blank street gives province+city+area+details.
                val addressbuilder = StringBuilder()
                if (StringUtils.isNotEmpty(model.getProvinceName())) {
                    addressbuilder.append(model.getProvinceName())
                }
                if (StringUtils.isNotEmpty(model.getCityName())) {
                    addressbuilder.append(model.getCityName())
                }
                if (StringUtils.isNotEmpty(model.getAreaName())) {
                    addressbuilder.append(model.getAreaName())
                }
                if (StringUtils.isNotEmpty(model.getStreetName())) {
                    addressbuilder.append(model.getStreetName())
                }
                if (StringUtils.isNotEmpty(model.getAddressDetails())) {
                    addressbuilder.append(model.getAddressDetails())
                }

                holder.setText(R.id.tv_address, addressbuilder.toString())
                val show_modified = holder.getView(R.id.tv_modified) as TextView
                val zhanghao_icon = ContextCompat.getDrawable(mContext, R.drawable.dl_reg_p)
                // Bounds are set on both icons because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
                if (zhanghao_icon != null) {
                    zhanghao_icon.setBounds(0, 0, zhanghao_icon.minimumWidth, zhanghao_icon.minimumHeight)
                }
                val zhanghao_icon2 = ContextCompat.getDrawable(mContext, R.drawable.icon_not_choose_address)
                if (zhanghao_icon2 != null) {
                    zhanghao_icon2.setBounds(0, 0, zhanghao_icon2.minimumWidth, zhanghao_icon2.minimumHeight)
                }
                if (model.isDefault()) {
                    show_modified.setCompoundDrawables(zhanghao_icon, null, null, null) //设置左图标
                } else {
                    show_modified.setCompoundDrawables(zhanghao_icon2, null, null, null) //设置左图标
                }

                holder.setOnClickListener(R.id.rl_modified, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tapping the marker on the current default does nothing. Otherwise the
                        // view model is asked to switch, and the row changes only when
                        // addressBeanResult emits again.
                        if (!model.isDefault()) {
                            setDefaultAddress(model.getAddressId())
                        }

                    }
                })

                holder.setOnClickListener(R.id.tv_edit, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // address_count carries the current list size, the same value
                        // startAddAddress sends.
                        val editintent = Intent(this@LAddressManagerActivity, LAddAddressActivity::class.java)
                        editintent.putExtra("addressdata", model as Serializable)
                        editintent.putExtra("address_count", addressList.size)
                        startActivity(editintent)
                    }
                })
                holder.setOnClickListener(R.id.tv_del, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The address is deleted only from the dialog's right button.
                        DialogBuilder(mContext).show().setContent("确定要删除该收货人信息吗?").setRightListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                deleteAddress(model.getAddressId())
                            }

                        }).applyStyle()
                    }
                })


                holder.setOnClickListener(R.id.ll_main, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (selectMode) {
                            selectAddress(model)
                        }
                    }
                })
            }


        }
        listview_manager!!.adapter = adapter
    }

    /**
     * 启动添加地址页面
     */
    private fun startAddAddress() {
        val addintent = Intent(this@LAddressManagerActivity, LAddAddressActivity::class.java)
        addintent.putExtra("address_count", addressList.size)
        startActivity(addintent)
    }

    private fun selectAddress(model: XTXtecAddressModel) {
        postEvent(SeleteAddressEvent().setAddressModel(model))
        finish()
    }

    /**
     * 设置默认收货地址
     */
    private fun setDefaultAddress(addressId: String) {
        viewModel.setDefaultAddress(addressId)
    }

    /**
     * 删除地址
     */
    private fun deleteAddress(addressId: String) {
        viewModel.deleteAddress(addressId)
    }

    override fun initData() {
        viewModel.addressBeanResult.observe(this, object : Observer<XTXtecAddressBean> {
            override fun onChanged(result: XTXtecAddressBean?) {
                // A result whose list is null is ignored, so the previous rows and empty view stay
                // as they were.
                if (result?.getLists() != null) {
                    addressList.clear()
                    addressList.addAll(result.getLists() as MutableList<XTXtecAddressModel>)
                    adapter!!.notifyDataSetChanged()
                    if (addressList.size == 0) {
                        ll_empty!!.visibility = View.VISIBLE
                        listview_manager!!.visibility = View.GONE
                        // In select mode, a response with code 1 and no addresses sends the user
                        // straight to the add screen.
                        if (selectMode && result.getCode() == 1) {
                            startAddAddress()
                        }
                    } else {
                        listview_manager!!.visibility = View.VISIBLE
                        ll_empty!!.visibility = View.GONE
                    }
                }
            }
        })
        // The first load passes true to show the loading indicator, while reloads triggered by
        // showEvent pass false.
        loadAddresses(true)
    }

    private fun loadAddresses(showLoading: Boolean) {
        viewModel.refreshAddressList(showLoading)
    }

    @Subscribe
    fun showEvent(event: XTIEvent?) {
        // Other event types, and add-address events without isRefreshData, are ignored.
        if(event!=null&&event is AddAddressActivityEvent&&event.isRefreshData){
            loadAddresses(false)
        }
    }

    companion object {


        /**
         * 手机号脱敏：
         * 输入：完整的手机号码
         * 输出：XXX****XXXX 显示首尾各三到四位，中间隐藏
         */
        fun maskPhone(phone: String): String {
            // Masks the middle four digits of eleven consecutive digits, so 13812345678 becomes
            // 138****5678. The pattern is not anchored: strings with fewer than eleven consecutive
            // digits come back unchanged, and longer digit runs have each 11-digit match masked.
            val regex = "(\\d{3})\\d{4}(\\d{4})".toRegex()
            return phone.replace(regex, "$1****$2")
        }
    }
}
