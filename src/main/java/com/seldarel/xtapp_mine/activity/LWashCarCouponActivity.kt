/*
 * Shows one car-wash ticket with its counts, dates and QR code, next to the nearest shop where it
 * can be used. initData reads the ticket id and type from the intent and subscribes to the view
 * model's two LiveData streams. It then asks for the location. Success and failure both lead to
 * fetchTicket, with empty coordinates on failure. showTicket fills the ticket fields and the
 * notice URL, and showNearestShop stores the shop item and phone that the click handlers read
 * later. If the location prompt is dismissed, onResume asks for the location again.
 */
package com.seldarel.xtapp_mine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_dataengine.util.LocationHelper
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LWashCarCouponViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTWashCarNearestShopInfoBean
import com.seldarel.xtlib_net.Bean.XTWashCarTicketBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_utils.utils.StringUtils

@Route(path = "/mine/LWashCarCouponActivity", extras = 0)
class LWashCarCouponActivity : XTBaseActivity() {

    private lateinit var viewModel: LWashCarCouponViewModel
    private var ticketId: String? = null
    private var ticketType: Int = 0
    private var shopPhone: String? = null
    private var shopItem: XTWashCarShopItemModel? = null
    private var longitude: String? = null
    private var latitude: String? = null
    /**
     * Set only when the location prompt is dismissed without a result, and cleared in onResume
     * just before the retry.
     */
    private var needReload: Boolean = false
    /**
     * Filled by showTicket, so tapping the notice row before the ticket has loaded passes null to
     * openWebPage.
     */
    private var informUrl: String? = null

    override fun getContentResId(): Int = R.layout.activity_lwash_car_coupon

    override fun initView() {
        viewModel = getViewModel(LWashCarCouponViewModel::class.java)
        bindClick(findViewById<LinearLayout>(R.id.ll_verfiy_record))
        bindClick(findViewById<LinearLayout>(R.id.ll_allmerchant))
        bindClick(findViewById<LinearLayout>(R.id.ll_merchant))
        bindClick(findViewById<LinearLayout>(R.id.ll_clew))
        bindClick(findViewById<RelativeLayout>(R.id.rl_phone))
    }

    override fun initData() {
        setTitle("")
        ticketId = intent.getStringExtra("TICKET_ID")
        ticketType = intent.getIntExtra("TICKET_TYPE", 0)
        // Any nonzero type marks the ticket as used: the QR view gets the used drawable, and
        // showTicket later skips drawing the QR bitmap.
        if (ticketType != 0) {
            findViewById<ImageView>(R.id.iv_qrcode).setBackgroundResource(R.drawable.icon_used)
        }
        // Both observers are registered before loadLocation starts the request. The !! makes a
        // null posted value throw rather than leave the screen half-filled.
        viewModel.nearestShop.observe(this, android.arch.lifecycle.Observer { bean -> showNearestShop(bean!!) })
        viewModel.ticketInfo.observe(this, android.arch.lifecycle.Observer { bean1 -> showTicket(bean1!!) })
        loadLocation()
    }

    private fun loadLocation() {
        LocationHelper.requestLocationWithPrompt(mContext, object : LocationHelper.LocationListenerAdapter() {
            override fun onLocationReceived(location: BDLocation?) {
                super.onLocationReceived(location)
                // A location object or coordinate that is missing becomes an empty string, the
                // same value the failure branch sends, so fetchTicket never gets a null
                // coordinate.
                longitude = location?.longitude?.toString() ?: ""
                latitude = location?.latitude?.toString() ?: ""
                requestTicketInfo()
            }

            override fun onLocationFailed() {
                super.onLocationFailed()
                longitude = ""
                latitude = ""
                requestTicketInfo()
            }

            // Dismissing the prompt does not request the ticket here; the request is deferred
            // until the activity resumes.
            override fun onDismiss() {
                super.onDismiss()
                needReload = true
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Views with no matching branch do nothing. A null view throws because of the !!.
        when (v!!.id) {
            // 核销记录
            R.id.ll_verfiy_record -> {
                val intent = Intent(mContext, LWashCarVerifyRecordActivity::class.java)
                intent.putExtra("ticketId", ticketId)
                startActivity(intent)
            }
            // 适用商家
            R.id.ll_allmerchant -> {
                ARouter.getInstance().build("/washcar/WashCarShopListActivity")
                        .withString("TICKET_ID", ticketId)
                        .navigation()
            }
            // 附近商户
            R.id.ll_merchant -> {
                // shopItem stays null until showNearestShop has run, so an early tap navigates
                // with a null extra.
                ARouter.getInstance().build("/washcar/WashCarMapActivity")
                        .withSerializable("wash_car_model", shopItem)
                        .navigation()
            }
            // 打电话
            R.id.rl_phone -> {
                CommonUtils.showCallDialog(mContext, shopPhone)
            }
            // 须知
            R.id.ll_clew -> {
                CommonUtils.openWebPage(mContext, informUrl, "")
            }
        }
    }

    private fun requestTicketInfo() {
        viewModel.fetchTicket(ticketId, latitude, longitude)
    }

    @SuppressLint("")
    private fun showTicket(bean: XTWashCarTicketBean) {
        findViewById<TextView>(R.id.tv_name).text = bean.ticketName ?: ""
        findViewById<TextView>(R.id.tv_orderNo).text = bean.orderNo ?: ""
        findViewById<TextView>(R.id.tv_ticketNo).text = bean.ticketNo ?: ""
        findViewById<TextView>(R.id.tv_date).text = bean.validityDate ?: ""
        findViewById<TextView>(R.id.tv_use_num).text = "${bean.usedCount ?: ""}"
        // The verify-record row is only reachable when something was used. For example, usedCount
        // null becomes 0, which hides the row, while 2 shows it.
        findViewById<LinearLayout>(R.id.ll_verfiy_record).visibility = if ((bean.usedCount
                ?: 0) > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_nouse_num).text = "${bean.surplusCount ?: ""}"
        // Unlike the used and remaining counts, which show blank when missing, a missing shop
        // count shows "0".
        findViewById<TextView>(R.id.tv_merchant_num).text = "${bean.shopCount ?: 0}"

        informUrl = bean.informHtmlUrl ?: ""
        // The QR code is drawn only for unused tickets that have a non-empty code. If
        // decodeByteArray returns null, the image view keeps whatever it already showed.
        if (ticketType == 0 && StringUtils.isNotEmpty(bean.qrCode)) {
            // The QR code arrives as a Base64-encoded image
            val bytes = Base64.decode(bean.qrCode?.toByteArray(), 0)
            if (bytes != null) {
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                if (bitmap != null) {
                    findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitmap)
                }
            }
        }
    }

    @SuppressLint("")
    private fun showNearestShop(bean: XTWashCarNearestShopInfoBean) {
        shopItem = bean.item
        // The nearest-merchant row becomes visible only once shop data arrives.
        findViewById<LinearLayout>(R.id.ll_merchant).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_shopName).text = ("${bean.item?.shopName
                ?: ""}")
        findViewById<TextView>(R.id.tv_discount).text = ("" + "${bean.item?.shopDistance}")
        findViewById<TextView>(R.id.tv_address).text = ("${bean.item?.shopAddress
                ?: ""}")
        shopPhone = bean.item?.shopPhone
    }

    override fun onResume() {
        super.onResume()
        if (needReload) {
            // Cleared before reloading, so another dismissal during the new prompt sets it again
            // and leads to one more retry.
            needReload = false
            loadLocation()
        }
    }
}
