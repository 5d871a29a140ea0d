/*
 * Renders each row of a payment-channel list. The base adapter is typed to Any, so convertData
 * casts each item to XTPayChannelItemModel and hands it to bind. bind then sets the row's badge,
 * label, icon and check mark from that model.
 */
package com.seldarel.xtapp_washcar.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtlib_base.base.XTBaseAdapter
import com.seldarel.xtlib_base.loader.ImageLoaderHolder
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel
import com.seldarel.xtlib_utils.utils.ListItemHolder
import com.seldarel.xtlib_utils.utils.StringUtils

class PayChannelAdapter(context: Context, data: List<XTPayChannelItemModel>) : XTBaseAdapter<Any>(context, data, R.layout.adapter_lwash_car_rechargetype) {


    override fun convertData(viewHolder: ListItemHolder, model: Any) {
        bind(viewHolder,model as XTPayChannelItemModel)
    }

    fun bind(viewHolder: ListItemHolder, model: XTPayChannelItemModel?) {

        val iv_icon = viewHolder.getView(R.id.iv_icon) as ImageView
        val iv_yl = viewHolder.getView(R.id.iv_yl) as ImageView
        val tv_textview = viewHolder.getView(R.id.tv_textview) as TextView
        val iv_checkicon = viewHolder.getView(R.id.iv_checkicon) as ImageView
        // The icon starts hidden and is shown again below only when the icon URL is non-blank, so
        // a reused row never keeps another channel's icon.
        iv_icon.visibility = View.GONE
        if (model != null) {
            // The extra badge appears only for the channel code "UPPAY".
            iv_yl.visibility = if (model.channel == "UPPAY") View.VISIBLE else View.GONE
            // An empty name clears the text left from an earlier row.
            if (StringUtils.isNotEmpty(model.name)) {
                tv_textview.text = model.name
            } else {
                tv_textview.text = ""
            }
            if (StringUtils.isNotBlank(model.icon)) {
                ImageLoaderHolder.getLoader().displayUrl(iv_icon,model.icon)
                iv_icon.visibility = View.VISIBLE
            }
            // A channel with isCheck set gets mine_money_right; every other channel gets
            // home_shjf_n.
            iv_checkicon.setImageResource(if (model.isCheck) R.drawable.mine_money_right else R.drawable.home_shjf_n)
        }

    }
}
