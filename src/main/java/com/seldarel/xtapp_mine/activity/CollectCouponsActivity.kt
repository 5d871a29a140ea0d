/*
 * Shows a list of coupons passed in through the launching Intent and lets the user claim all of
 * them with one button. initData reads the extras, copies the coupon list into coupons, builds
 * couponPubIds in the same order, then refreshes the adapter that initView attached to the
 * RecyclerView. Pressing btn_collect picks either the merchant endpoint or the general endpoint
 * and sends every collected id in one request. On success the screen posts a PaymentSuccessEvent
 * marked as having got coupons and then closes itself.
 */
package com.seldarel.xtapp_mine.activity

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters
import com.seldarel.xtapp_dataengine.Event.PaymentSuccessEvent
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.ActivityCollectCouponsBinding
import com.seldarel.xtlib_base.base.XTBaseAdapter
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_base.loader.ImageLoaderHolder
import com.seldarel.xtlib_base.loader.XTILoader
import com.seldarel.xtlib_net.Bean.XTCouponListBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTCouponInfoModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.ListItemHolder
import com.seldarel.xtlib_utils.utils.StringUtils

/**
 * 领取优惠券
 */
@Route(path = "/mine/CollectCouponsActivity", extras = 0)
class CollectCouponsActivity : XTBaseBindingActivity() {
    private lateinit var binding: ActivityCollectCouponsBinding
    /**
     * Assigned in initView and used by notifyDataSetChanged in initData, so initView must run
     * before initData or the lateinit access throws.
     */
    private lateinit var adapter: XTBaseAdapter<XTCouponInfoModel>
    /**
     * Read from the "type" extra and falls back to 0; the value 8 selects the merchant branch in
     * onClick, and any other value is sent as its decimal string.
     */
    private var couponType = 0
    /**
     * Taken from the "merid" extra and read only by the receiveMerchantCoupons call.
     */
    private var merchantId:String ?= null
    private var couponListBean: XTCouponListBean = XTCouponListBean()
    /**
     * The adapter is built over this same list instance, so initData fills it in place rather than
     * replacing it.
     */
    private val coupons: ArrayList<XTCouponInfoModel> = ArrayList()
    /**
     * From the "recharge_merchantId" extra; onClick only checks whether it is empty, and its value
     * is never sent.
     */
    private var rechargeMerchantId: String? = null
    /**
     * Ids of all listed coupons in list order, sent together so one request claims the whole list;
     * duplicate ids from the bean are kept.
     */
    private val couponPubIds: ArrayList<String> = ArrayList()
    override fun getContentResId(): Int {
        return R.layout.activity_collect_coupons
    }

    override fun initView() {
        setTitle("领取优惠券")
        binding = bindingVM as ActivityCollectCouponsBinding
        bindClick(binding.btnCollect)
        adapter = object :XTBaseAdapter<XTCouponInfoModel>(this, coupons, R.layout.layout_coupons_sale_item){
            override fun convertData(adapter: ListItemHolder, item: XTCouponInfoModel) {
                bindItem(adapter, item as XTCouponInfoModel)
            }

            @SuppressLint("SetTextI18n")
            fun bindItem(holder: ListItemHolder, model: XTCouponInfoModel) {
                var currentView = holder.currentView
                // Both branches set the label text, its background colour and the visibility of
                // iv_line and rl_info, so a row's look depends only on the current model and not
                // on what the view showed before.
                if (model.isPublisherToXt){
                    var textType = currentView.findViewById<TextView>(R.id.coupons_sale_type)
                    textType.text = "新天券"
                    textType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.g_color_golden_start))
                    currentView.findViewById<ImageView>(R.id.iv_line).visibility = View.VISIBLE
                    currentView.findViewById<RelativeLayout>(R.id.rl_info).visibility = View.VISIBLE
                }else{
                    var textType = currentView.findViewById<TextView>(R.id.coupons_sale_type)
                    textType.text = "商户券"
                    textType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tv8996CB))
                    currentView.findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
                    currentView.findViewById<RelativeLayout>(R.id.rl_info).visibility = View.GONE
                }

                currentView.findViewById<TextView>(R.id.coupons_sale_name).also { it.text = model.couponName }
                // Amount and unit are joined: if converterToCouponDiscount gives "5", an
                // amount-type coupon reads "5元" and any other reads "5折".
                currentView.findViewById<TextView>(R.id.coupons_sale_price).also { it.text = "${XTBindingConverters.converterToCouponDiscount(model)}${if (model.isDiscountTypeToAmount) "元" else "折"}" }
                currentView.findViewById<TextView>(R.id.coupons_limit_amount).also { it.text = XTBindingConverters.converterToCouponLimitAmount(model.limitAmount) }
                // The shared image loader fetches the coupon image by URL into coupons_sale_image
                // with centre-crop scaling.
                ImageLoaderHolder.getLoader().displayUrlWithOptions(currentView.findViewById(R.id.coupons_sale_image), model.imgUrl, XTILoader.Options.defaultOptions().setScaleType(XTILoader.Options.TScaleType.ECenterCrop))
                currentView.findViewById<TextView>(R.id.coupons_sale_coupon_type).also { it.text = XTBindingConverters.converterToCouponCategory(model) }
                currentView.findViewById<TextView>(R.id.coupons_sale_publish).also { it.text = "发券主体：${model.publisher}" }
                currentView.findViewById<TextView>(R.id.coupons_sale_endtime).also { it.text = XTBindingConverters.converterToCouponEndTimer(model.endDate) }
                currentView.findViewById<TextView>(R.id.coupons_sale_info).also { it.text = model.categoryNames }
            }
        }
        binding.recyclerCollectCoupons.adapter = adapter
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // v is dereferenced with !!, so this handler expects a non-null view.
        when (v!!.id){
            R.id.btn_collect ->{


                // Type 8 goes through receiveMerchantCoupons with merchantId when no recharge merchant id
                // was passed. Otherwise, and for every other type, it uses receiveCoupons with the
                // type as a string.
                if (couponType == 8) {
                    // The loading dialog is shown before either request; no dismiss is called
                    // here, because each success path ends by finishing the activity.
                    showLoadingDialog()
                    if (StringUtils.isEmpty(rechargeMerchantId))
                        XTApiClient.receiveMerchantCoupons(mContext, this.merchantId, couponPubIds, object : RequestCallback<Any>() {
                            // The response is cast to XTQueryBean; the handler runs super.success
                            // first, then posts the event, then calls finish, so the event goes
                            // out before this screen closes.
                            override fun success(data: Any?) = onCollectSuccess(data as XTQueryBean)

                            public fun onCollectSuccess(data: XTQueryBean) {
                                super.success(data)
                                postEvent(PaymentSuccessEvent().setHavGetCoupon(true))
                                finish()
                            }
                        })
                    else {
                        // Concatenating with "" turns the type into text, so for example 8 is sent
                        // as "8".
                        XTApiClient.receiveCoupons(mContext, "" + couponType.toString(), couponPubIds, object : RequestCallback<Any>() {
                            override fun success(data: Any?) = onCollectSuccess(data as XTQueryBean)

                            public fun onCollectSuccess(data: XTQueryBean) {
                                super.success(data)
                                postEvent(PaymentSuccessEvent().setHavGetCoupon(true))
                                finish()
                            }
                        })
                    }


                } else {

                    showLoadingDialog()
                    // Same success handling as the type-8 paths: post PaymentSuccessEvent with
                    // havGetCoupon set to true, then finish.
                    XTApiClient.receiveCoupons(mContext, "" + couponType.toString(), couponPubIds, object : RequestCallback<Any>() {
                        override fun success(data: Any?) = onCollectSuccess(data as XTQueryBean)

                        public fun onCollectSuccess(data: XTQueryBean) {
                            super.success(data)
                            postEvent(PaymentSuccessEvent().setHavGetCoupon(true))
                            finish()
                        }
                    })
                }
            }
        }
    }

    override fun initData() {
        // Missing extras give 0 for the type and null for the strings; databean is cast without a
        // null check, so the launcher must supply it.
        couponType = intent.getIntExtra("type", 0)
        merchantId = intent.getStringExtra("merid")
        couponListBean = intent.getSerializableExtra("databean") as XTCouponListBean
        rechargeMerchantId = intent.getStringExtra("recharge_merchantId")
        coupons.addAll(couponListBean.list)
        // Fills couponPubIds index by index, so couponPubIds[i] is always the id of coupons[i].
        for (i in 0 until coupons.size) {
            val item = coupons.get(i)
            couponPubIds.add(item.couponPubId)
        }
        // coupons was changed in place, so the adapter has to be told to redraw.
        adapter.notifyDataSetChanged()
    }

}
