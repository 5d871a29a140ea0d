/*
 * Shows the details of one entertainment ticket, using the id, type and title passed in the
 * launching intent. initData reads those extras first, because both the header layout and the
 * request depend on them. It then observes the view model's couponDetailResult and asks the view
 * model to fetch the detail. When a result arrives, bindTicketDetail fills the title, order and
 * ticket numbers, the date line, the notes and the QR image. The type decides two things: whether
 * the date shown is the expiry or the use date, and whether a QR code or the used icon appears.
 */
package com.seldarel.xtapp_mine.activity

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LCouponsDoorViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTOiarDetailBean
import com.seldarel.xtlib_utils.utils.StringUtils

@Route(path = "/mine/LCouponsDoorActivity", extras = 0)
class LCouponsDoorActivity : XTBaseActivity() {
    /**
     * Assigned in initView and used by initData and loadTicket, so those depend on initView having
     * run first.
     */
    private lateinit var viewModel: LCouponsDoorViewModel

    private var ticketId: String? = null
    /**
     * The field starts at 0, but readIntentExtras overwrites it with a default of 1 when the extra
     * is missing.
     */
    private var ticketType: Int = 0
    private var ticketTitle: String? = null

    override fun getContentResId(): Int = R.layout.activity_l_coupons_door

    override fun initView() {
        setTitle("娱乐券详情")
        viewModel = getViewModel(LCouponsDoorViewModel::class.java) as LCouponsDoorViewModel
    }

    override fun initData() {
        readIntentExtras()

        // Type 3 hides the information block and labels the date as a use date, and type 0 shows
        // the block and labels it as an expiry date. Any other value keeps the layout's defaults.
        if (ticketType == TICKET_TYPE_USED) {
            findViewById<ImageView>(R.id.iv_qrcode).setBackgroundResource(R.drawable.icon_used)
            findViewById<LinearLayout>(R.id.ll_information).visibility = View.GONE
            findViewById<TextView>(R.id.tv_timer_label).text = "使用日期"
        } else if (ticketType == TICKET_TYPE_UNUSED) {
            findViewById<LinearLayout>(R.id.ll_information).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_timer_label).text = "有效期至"
        }

        // Each posted detail rebinds all of the views.
        viewModel.couponDetailResult.observe(this) { bindTicketDetail(it!!) }

        loadTicket()
    }

    private fun readIntentExtras() {
        ticketId = intent.getStringExtra("TICKET_ID")
        // A missing type becomes 1, which matches neither constant. The header keeps the layout
        // defaults, and bindTicketDetail takes its non-unused branches, showing the used time and
        // the used icon.
        ticketType = intent.getIntExtra("TICKET_TYPE", 1)
        ticketTitle = intent.getStringExtra("TICKET_TITLE")
    }

    private fun loadTicket() {
        // Retries the request from the no-network view
        if (!checkNetWork { loadTicket() }) return
        // ticketId is passed as read from the intent, so it is null when the extra was absent.
        viewModel.fetchCouponDetail(ticketId)
    }

    @SuppressLint("SetTextI18n")
    private fun bindTicketDetail(bean: XTOiarDetailBean) {
        if (StringUtils.isNotEmpty(ticketTitle)) {
            // A title of "A" with num 2 gives "A(2张)", and a null num shows "(0张)".
            findViewById<TextView>(R.id.tv_title2).text = "${ticketTitle}(${bean.model.num ?: 0}张)"
        }
        if (StringUtils.isNotEmpty(bean.model.orderId)) {
            findViewById<TextView>(R.id.tv_order_number).text = bean.model.orderId
        }
        if (StringUtils.isNotEmpty(bean.model.ticketId)) {
            findViewById<TextView>(R.id.tv_quan_number).text = bean.model.ticketId ?: ""
        }

        // Only unused tickets show an expiry date; every other type shows the used time.
        if (ticketType == TICKET_TYPE_UNUSED) {
            val expiration = bean.model.endTime
            // An end time of 0 means the ticket never expires
            if (expiration != null && expiration == 0) {
                findViewById<TextView>(R.id.tv_timer).text = "长期有效"
            } else {
                // Any other end time, null included, goes through formatTimestamp and is drawn in
                // dark grey (0x4d4d4d).
                findViewById<TextView>(R.id.tv_timer).text =
                    CommonUtils.formatTimestamp(expiration, "yyyy-MM-dd")
                findViewById<TextView>(R.id.tv_timer).setTextColor(Color.rgb(0x4d, 0x4d, 0x4d))
            }
        } else {
            val useTime = bean.model.usedTime
            // With no used time, tv_timer keeps whatever text the layout gave it.
            if (useTime != null) {
                findViewById<TextView>(R.id.tv_timer).text =
                    CommonUtils.formatTimestamp(useTime, "yyyy-MM-dd")
                findViewById<TextView>(R.id.tv_timer).setTextColor(Color.rgb(0x4d, 0x4d, 0x4d))
            }
        }

        if (StringUtils.isNotEmpty(bean.model.msg)) {
            findViewById<TextView>(R.id.tv_information).text = bean.model.msg
        }

        // For type 3 the used icon ends up as both the background (set in initData) and the image.
        if (ticketType == TICKET_TYPE_UNUSED) {
            if (StringUtils.isNotEmpty(bean.model.qr)) {
                // The QR code arrives as a Base64-encoded image
                val bitmapArray = Base64.decode(bean.model.qr?.toByteArray(), Base64.DEFAULT)
                // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
                // not caught here. Bytes that are not a decodable image give a null bitmap and
                // leave the view unchanged.
                if (bitmapArray != null) {
                    val bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
                    if (bitmap != null) {
                        findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitmap)
                    }
                }
            }
        } else {
            findViewById<ImageView>(R.id.iv_qrcode).setImageResource(R.drawable.icon_used)
        }
    }

    companion object {
        /**
         * These are compared against the TICKET_TYPE intent extra.
         */
        private const val TICKET_TYPE_USED = 3
        private const val TICKET_TYPE_UNUSED = 0
    }
}
