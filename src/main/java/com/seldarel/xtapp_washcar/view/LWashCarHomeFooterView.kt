/*
 * Inflates the home footer layout into itself. When its clew row is tapped, it passes toClewUrl to
 * the callback set through setFooterListener or the public listener field.
 */
package com.seldarel.xtapp_washcar.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.seldarel.xtapp_washcar.R
import kotlinx.android.synthetic.main.layout_lwash_car_home_footerview.view.*

class LWashCarHomeFooterView : LinearLayout {
    var listener: ((url: String) -> Unit)? = null

    fun setFooterListener(listener: ((url: String) -> Unit)) {
        this.listener = listener
    }

    // The owner must assign this before a tap can reach the listener, because nothing in this view
    // sets it.
    var toClewUrl: String? = null

    constructor(context: Context?) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_lwash_car_home_footerview, this, true)
        ll_clew.setOnClickListener {
            // If toClewUrl was never set, the listener is not invoked.
            toClewUrl?.let { listener?.invoke(it) }
        }
    }
}
