/*
 * Inflates the home header, wires its two-line use button to a no-argument callback, and fills the
 * layout from a home-info bean in bindHomeInfo. The click reads the listener field when the tap
 * happens, so the callback can be set at any time after construction.
 */
package com.seldarel.xtapp_washcar.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtlib_net.Bean.XTWashCarHomeInfoBean
import kotlinx.android.synthetic.main.layout_lwash_car_home_headerview.view.*

class LWashCarHomeHeaderView : LinearLayout {
    private var listener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_lwash_car_home_headerview, this, true)
        tv_use_washcar.text = "立即\n使用"
        tv_use_washcar.setOnClickListener {
            listener?.invoke()
        }
    }

    fun setHeaderListener(listener: () -> Unit) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    fun bindHomeInfo(data: XTWashCarHomeInfoBean, showShop: Boolean) {
        // A null or empty ticketCount counts as 0. For example, "3" gives 3, which shows
        // ll_no_first with tv_num "3", while "" shows ll_first with tv_num "0". A non-numeric
        // string makes toInt throw NumberFormatException.
        var num = data.ticketCount?.let { if (it.isNotEmpty()) it.toInt() else 0 } ?: 0
        ll_first.visibility = if (num > 0) View.GONE else View.VISIBLE
        ll_no_first.visibility = if (num > 0) View.VISIBLE else View.GONE
        tv_num.text = if (num > 0) data.ticketCount else "0"
        // An empty shop name or distance leaves the text from an earlier bind in place instead of
        // clearing it.
        if (!data.nearestShopName.isNullOrEmpty()) {
            tv_shopaddress.text = data.nearestShopName
        }
        if (!data.nearsetShopDistance.isNullOrEmpty()) {
            tv_shopdis.text = data.nearsetShopDistance
        }
        tv_shopinfo.visibility = if (showShop) View.VISIBLE else View.GONE
    }
}
