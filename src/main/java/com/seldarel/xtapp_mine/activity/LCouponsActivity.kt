/*
 * Shows the details of one fuel coupon whose id, title and type arrive as intent extras.
 * readIntentExtras switches the layout between unused (type 0: information block) and used (usage
 * time and place, plus a used icon), then loadData asks LCouponsViewModel for the detail.
 * couponDetailResult feeds bindDetail, which fills only the fields the model actually carries.
 * Views are looked up through a lazily built id-to-view cache.
 */
package com.seldarel.xtapp_mine.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LCouponsViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Model.XTOiarItemModel
import com.seldarel.xtlib_utils.utils.StringUtils
import java.util.HashMap

@Route(path = "/mine/LCouponsActivity", extras = 0)
class LCouponsActivity : XTBaseActivity() {
    private var ticketId: String? = null
    private var ticketTitle: String? = null
    private var ticketType: Int = 0
    /**
     * Created on first use by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var viewModel: LCouponsViewModel

    override fun getContentResId(): Int {
        return R.layout.activity_lcoupons
    }

    override fun initView() {
        viewModel = getViewModel(LCouponsViewModel::class.java)
    }

    override fun initData() {
        setTitle("加油券详情")

        readIntentExtras()
        viewModel.couponDetailResult.observe(this, Observer{
            // it!! assumes couponDetailResult never emits null. A null model inside the result is
            // tolerated by bindDetail.
            bindDetail(it!!.model)
        })
        loadData()
    }

    private fun readIntentExtras(){
        ticketId = intent.getStringExtra("TICKET_ID")
        ticketTitle = intent.getStringExtra("TICKET_TITLE")
        // A missing TICKET_TYPE counts as 1, so the screen falls back to the used-coupon layout.
        ticketType = intent.getIntExtra("TICKET_TYPE", 1)
        if(ticketType == 0){
            findCachedView<LinearLayout>(R.id.ll_location_used)!!.visibility = View.GONE
            findCachedView<LinearLayout>(R.id.ll_timer_used)!!.visibility = View.GONE
            findCachedView<LinearLayout>(R.id.ll_information)!!.visibility = View.VISIBLE
        }else{
            findCachedView<LinearLayout>(R.id.ll_information)!!.visibility = View.GONE
            findCachedView<LinearLayout>(R.id.ll_timer_used)!!.visibility = View.VISIBLE
            findCachedView<LinearLayout>(R.id.ll_location_used)!!.visibility = View.VISIBLE
            val iv_qrcode = findCachedView<ImageView>(R.id.iv_qrcode)
            iv_qrcode!!.setBackgroundResource(R.drawable.icon_used)
        }
    }

    private fun loadData(){
        // When checkNetWork reports no network, it is given a listener that calls loadData again.
        // The fetch is skipped until that retry succeeds.
        if(!checkNetWork(View.OnClickListener{
            loadData()
        })){
            return
        }
        viewModel.fetchCoupon(ticketType, ticketId)
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetail(model: XTOiarItemModel?){
        if(model != null){
            if (StringUtils.isNotEmpty(ticketTitle)) {
                // Only the part before the first dot is shown. For example, an amount of 50.0
                // becomes "50.0", then "50", giving "50元" followed by the title. The title line is
                // set only when TICKET_TITLE is non-empty.
                val amountString = model.amount.toString()
                val amountArray = amountString.split(".")
                val tv_title2 = findCachedView<TextView>(R.id.tv_title2)
                tv_title2!!.text = amountArray[0] + "元" + ticketTitle
            }
            if (StringUtils.isNotEmpty(model.orderId)) {
                val tv_order_number = findCachedView<TextView>(R.id.tv_order_number)
                tv_order_number!!.text = model.orderId
            }

            // The coupon number prefers ticketId and falls back to oiarId. If both are empty, the
            // view keeps its layout text.
            if (StringUtils.isNotEmpty(model.ticketId)) {
                val tv_quan_number = findCachedView<TextView>(R.id.tv_quan_number)
                tv_quan_number!!.text = model.ticketId
            } else if (StringUtils.isNotEmpty(model.oiarId)) {
                val tv_quan_number = findCachedView<TextView>(R.id.tv_quan_number)
                tv_quan_number!!.text = model.oiarId
            }
            // The QR code arrives as a Base64-encoded image
            if (ticketType == 0 && StringUtils.isNotEmpty(model.qr)) {
                // Decoding runs only for unused coupons. Base64.decode throws
                // IllegalArgumentException on malformed input. When BitmapFactory cannot make an
                // image from the bytes, it returns null and the QR view is left as it was.
                val qrData = model.qr.toByteArray()
                val rawData = Base64.decode(qrData, android.util.Base64.DEFAULT)
                if (rawData != null) {
                    val bmp = BitmapFactory.decodeByteArray(rawData, 0, rawData.size)
                    if(bmp != null){
                        val iv_qrcode = findCachedView<ImageView>(R.id.iv_qrcode)
                        iv_qrcode!!.setImageBitmap(bmp)
                    }
                }
            }
            if (model.endTime != null) {
                val endtime = model.endTime!!
                val tv_timer = findCachedView<TextView>(R.id.tv_timer)
                tv_timer!!.text = CommonUtils.formatTimestamp(endtime, "yyyy-MM-dd")
            }
            // endTime is shown as a date only, while gasTimer also shows hours and minutes.
            if (model.gasTimer != null) {
                val gasTime = model.gasTimer!!
                val tv_timer_used = findCachedView<TextView>(R.id.tv_timer_used)
                tv_timer_used!!.text = CommonUtils.formatTimestamp(gasTime, "yyyy-MM-dd HH:mm")
            }
            if (StringUtils.isNotEmpty(model.gasName)) {
                val tv_location_used = findCachedView<TextView>(R.id.tv_location_used)
                // The station address is appended in parentheses only when gasName is non-empty;
                // the address itself is not checked.
                tv_location_used!!.text = model.gasName + "(" + model.gasAddress + ")"
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // Kotlin's getOrPut calls the lookup again when a key maps to null, so ids with no view
        // are looked up on every call. The cast to T is unchecked, so asking for the wrong view
        // type fails only where the result is used.
        return viewCache!!.getOrPut<Int, View?>(id) { findViewById(id) } as T?
    }
}
