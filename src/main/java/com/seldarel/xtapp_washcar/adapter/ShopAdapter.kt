/*
 * Renders shop rows for wash-car lists. convertData casts each item to XTWashCarShopItemModel, and
 * bind fills in the name, address, image and distance. bind also wires the phone icon to a call
 * dialog. Callers set distanceVisible on the adapter, and it applies to every row bound after
 * that.
 */
package com.seldarel.xtapp_washcar.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtlib_base.base.XTBaseAdapter
import com.seldarel.xtlib_base.loader.ImageLoaderHolder
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_utils.utils.ListItemHolder

class ShopAdapter(mContext: Context, mData: List<XTWashCarShopItemModel>) : XTBaseAdapter<Any>(mContext, mData, R.layout.layout_shop_item_for_washcar) {
    // The distance line is only shown when this is explicitly true
    var distanceVisible: Boolean? = null

    override fun convertData(viewHolder: ListItemHolder, model: Any) {
        bind(viewHolder, model as XTWashCarShopItemModel)
    }


    @SuppressLint("SetTextI18n")
    fun bind(dlViewHolder: ListItemHolder, mode: XTWashCarShopItemModel) {
        val name = dlViewHolder.getView(R.id.shop_name) as TextView
        val img = dlViewHolder.getView(R.id.shop_image) as ImageView
        val distance = dlViewHolder.getView(R.id.shop_distance) as TextView
        val address = dlViewHolder.getView(R.id.shop_address_tv) as TextView
        val phone = dlViewHolder.getView(R.id.shop_phone) as ImageView
        name.text = mode.shopName
        address.text = mode.shopAddress
        ImageLoaderHolder.getLoader().displayUrl(img,mode.imgPath)
        // Each bind replaces the listener, so a reused row dials the phone of the shop it now
        // shows.
        phone.setOnClickListener { CommonUtils.showCallDialog(mContext, mode.shopPhone) }
        // A non-empty distance gets the "距离:" prefix, so "1.2km" shows as "距离:1.2km". Otherwise
        // the text is cleared, so a reused row keeps no old distance.
        if (!TextUtils.isEmpty(mode.shopDistance)) {
            distance.text = "距离:" + mode.shopDistance
        } else {
            distance.text = ""
        }
        distance.visibility = if (distanceVisible == true) View.VISIBLE else View.GONE

    }


}
