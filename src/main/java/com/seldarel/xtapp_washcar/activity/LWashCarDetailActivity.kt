/*
 * Shows one wash-car card's details. It reads the goods id and coordinates from the launching
 * intent and asks LWashCarDetailViewModel to load them. The page fills in when the view model's
 * goods and nearest-shop LiveData emit. Values kept from those results (the notes page URL, shop
 * phone and shop model) are what onClick later uses to open the shop list, the map, a call dialog,
 * the purchase-notes page or the payment screen.
 */
package com.seldarel.xtapp_washcar.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.ViewModel.LWashCarDetailViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.loader.ImageLoaderHolder
import com.seldarel.xtlib_net.Bean.XTWashCarGoodsInfoBean
import com.seldarel.xtlib_net.Bean.XTWashCarNearestShopInfoBean
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel
import com.seldarel.xtlib_utils.utils.StringUtils
import java.io.Serializable

class LWashCarDetailActivity : XTBaseActivity() {

    companion object

    private var goodsId: String? = null

    private var longitude: String? = null

    private var latitude: String? = null

    /**
     * Assigned in initView and used in initData, so initView has to run before initData.
     */
    private lateinit var viewModel: LWashCarDetailViewModel

    /**
     * Kept from the goods result for the purchase-notes click, and stored as an empty string when
     * the result has no URL.
     */
    private var goodsInformHtmlUrl: String? = null

    /**
     * Taken from the nearest-shop result for the phone click, and null until that result arrives.
     */
    private var shopPhone: String? = null

    /**
     * Passed whole to the map screen when the nearest-shop row is tapped.
     */
    private var shopItem: XTWashCarShopItemModel? = null

    override fun getContentResId(): Int {
        return R.layout.activity_lwash_car_detail
    }

    override fun initView() {
        viewModel = getViewModel(LWashCarDetailViewModel::class.java) as LWashCarDetailViewModel

        bindClick(findViewById(R.id.ll_allmerchant))

        bindClick(findViewById(R.id.ll_merchant))

        bindClick(findViewById(R.id.rl_phone))

        bindClick(findViewById(R.id.btn_pay))

        bindClick(findViewById(R.id.ll_clew))

    }


    override fun initData() {
        setTitle("洗车卡详情")

        goodsId = intent.getStringExtra("goodsId")

        longitude = intent.getStringExtra("longitude")

        latitude = intent.getStringExtra("latitude")

        // Both observers are attached before loadGoods, so the page fills in once the view model
        // publishes the loaded beans.
        viewModel.goodsInfo.observe(this, Observer { bean -> showGoodsInfo(bean!!) })

        viewModel.nearestShopInfo.observe(this, Observer { bean -> showNearestShop(bean!!) })

        loadGoods()
    }

    private fun loadGoods() {
        viewModel.loadGoodsDetail(goodsId, longitude, latitude)
    }

    @SuppressLint("SetTextI18n")
    private fun showGoodsInfo(bean: XTWashCarGoodsInfoBean) {
        findViewById<TextView>(R.id.tv_goodName).text = bean.item?.goodsName ?: ""
        findViewById<TextView>(R.id.tv_goodInfo).text = bean.item?.goodsInfo ?: ""
        findViewById<TextView>(R.id.tv_goodPrice).text = StringUtils.formatMoney(bean.item?.price?.toString() ?: "")
        findViewById<TextView>(R.id.tv_carTypeStr).text = bean.item?.carTypeStr ?: ""
        // A missing shop count shows as zero: null gives "0家" and 12 gives "12家".
        findViewById<TextView>(R.id.tv_merchantNum).text = (bean.item?.shopCount?.toString() ?: "0") + "家"

        goodsInformHtmlUrl = bean.item?.goodsInformHtmlUrl ?: ""

        ImageLoaderHolder.getLoader().displayUrl(findViewById<ImageView>(R.id.iv_img), bean.item?.imgPath ?: "")
    }

    @SuppressLint("SetTextI18n")
    private fun showNearestShop(bean: XTWashCarNearestShopInfoBean) {
        shopItem = bean.item

        // The nearest-shop row is made visible here, once a nearest shop has been delivered.
        findViewById<LinearLayout>(R.id.ll_merchant).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_shopName).text = bean.item?.shopName ?: ""
        findViewById<TextView>(R.id.tv_discount).text = "离您最近：" + bean.item?.shopDistance
        findViewById<TextView>(R.id.tv_address).text = bean.item?.shopAddress ?: ""

        shopPhone = bean.item?.shopPhone
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Ids not listed below do nothing more after the base handler runs.
        when (view!!.id) {
            R.id.ll_allmerchant -> {
                ARouter.getInstance().build("/washcar/WashCarShopListActivity").withString("goodsId", goodsId).navigation()
            }
            R.id.ll_merchant -> {
                ARouter.getInstance().build("/washcar/WashCarMapActivity").withSerializable("wash_car_model", shopItem as Serializable?).navigation()
            }
            R.id.rl_phone -> {
                CommonUtils.showCallDialog(mContext, shopPhone)
            }
            R.id.ll_clew -> {
                CommonUtils.openWebPage(mContext,goodsInformHtmlUrl,"购买须知")
            }
            R.id.btn_pay -> {
                // The payment screen gets the name and price as they appear on screen, so the
                // price is the string already formatted by StringUtils.formatMoney, not the raw
                // number.
                val intent=Intent(mContext, WashCarPaymentActivity::class.java)
                intent.putExtra("goodsid",goodsId)
                intent.putExtra("goodsname", findViewById<TextView>(R.id.tv_goodName).text.toString())
                intent.putExtra("price", findViewById<TextView>(R.id.tv_goodPrice).text.toString())

                startActivity(intent)

            }
        }
    }
}
