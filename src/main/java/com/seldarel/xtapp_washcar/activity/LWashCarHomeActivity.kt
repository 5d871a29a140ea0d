/*
 * Shows the car wash home screen: a banner, a header, a list of wash ticket goods and nearby
 * shops, and a footer. initData adds one banner entry and asks for the device location, hiding the
 * list meanwhile. Either outcome stores coordinates (empty strings on failure) and asks the view
 * model to load home info. The homeInfo observer then fills the banner, header, footer and list. A
 * dismissed location prompt sets needReload so onResume asks again, and a successful payment event
 * reloads the home info with the stored coordinates.
 */
package com.seldarel.xtapp_washcar.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.seldarel.xtapp_dataengine.Event.LWashCarPaySuccessEvent
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_dataengine.util.LocationHelper
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.ViewModel.LWashCarHomeViewModel
import com.seldarel.xtapp_washcar.model.LWashCarHomeItemModel
import com.seldarel.xtapp_washcar.view.LWashCarHomeFooterView
import com.seldarel.xtapp_washcar.view.LWashCarHomeHeaderView
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.event.XTIEvent
import com.seldarel.xtlib_base.loader.ImageLoaderHolder
import com.seldarel.xtlib_base.loader.XTILoader
import com.seldarel.xtlib_base.view.cycleviewpager.CycleViewPagerListener
import com.seldarel.xtlib_base.view.cycleviewpager.DLCycleViewPager
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView
import com.seldarel.xtlib_net.Bean.XTWashCarHomeInfoBean
import com.seldarel.xtlib_utils.utils.StringUtils
import kotlinx.android.synthetic.main.activity_lwash_car_home.*
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

@Route(path = "/washcar/LWashCarHomeActivity")
class LWashCarHomeActivity : XTBaseActivity(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Header and footer are created once in initView and kept so renderHomeInfo can rebind them on
     * every home info update.
     */
    private var headerView: LWashCarHomeHeaderView? = null
    private var footerView: LWashCarHomeFooterView? = null
    /**
     * Backing list for the banner; it is cleared and refilled in place, then handed again to the
     * banner in setupBanner.
     */
    private var bannerUrls: ArrayList<String>? = null
    /**
     * Taken from the latest home info and passed to the coupon route when the header is tapped;
     * null until the first response.
     */
    private var ticketId: String? = null
    /**
     * Null before the first location callback, empty string after a failed lookup, otherwise the
     * numeric value as text; the distance display and the detail screen both depend on this.
     */
    private var longitude: String?=null
    private var latitude: String?=null
    /**
     * Set when the location prompt is dismissed so the next onResume repeats the location request.
     */
    private var needReload = false

    private lateinit var viewModel: LWashCarHomeViewModel

    override fun getContentResId(): Int {
        return R.layout.activity_lwash_car_home
    }

    override fun initView() {
        viewModel = getViewModel(LWashCarHomeViewModel::class.java)
        bindClick(rl_back)
        bindClick(rl_homeright)
        abl_bar.addOnOffsetChangedListener(this)
        // Each row's layout comes from its model's type: 0 goods, 1 the single notice row, 2 shop;
        // any other type gets layout id 0.
        hrc_view.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)).setAdapter(object : HeaderFooterAdapter<LWashCarHomeItemModel>(mContext) {
            override fun getItemType(position: Int): Int {
                return (hrc_view.adapter.getItem(position) as LWashCarHomeItemModel).type
            }

            override fun getItemLayoutId(viewType: Int): Int {
                when (viewType) {
                    0 -> return R.layout.adapter_lwash_car_home_item
                    1 -> return R.layout.adapter_lwash_car_home_clew_item
                    2 -> return R.layout.adapter_lwash_car_home_merchat_item
                    else -> return 0
                }
            }

            override fun bindItem(holder: HeaderFooterAdapter.BindingViewHolder?, position: Int, model: LWashCarHomeItemModel?) {
                // Only goods and shop rows are bound here; the type 1 row shows its layout as
                // inflated.
                when (model?.type) {
                    0 -> {
                        if (model?.goods != null) {
                            val ivImg = holder!!.itemView.findViewById<ImageView>(R.id.iv_img)
                            val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
                            val tvCarType = holder.itemView.findViewById<TextView>(R.id.tv_carTypeStr)
                            val tvPrice = holder.itemView.findViewById<TextView>(R.id.tv_price)
                            ImageLoaderHolder.getLoader().displayUrl(ivImg, model.goods?.imgPath ?: "")
                            tvName.text = model.goods?.goodsName ?: ""
                            tvCarType.text = model.goods?.carTypeStr ?: ""
                            tvPrice.text = StringUtils.formatMoney(model.goods?.price.toString())
                        }
                    }
                    2 -> {
                        if (model?.shopLists != null) {
                            val ivImg = holder!!.itemView.findViewById<ImageView>(R.id.iv_img)
                            val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
                            val tvDiscount = holder.itemView.findViewById<TextView>(R.id.tv_discount)
                            val tvAddress = holder.itemView.findViewById<TextView>(R.id.tv_address)
                            ImageLoaderHolder.getLoader().displayUrl(ivImg, model.shopLists?.imgPath ?: "")
                            // Distance is shown only when both coordinates are non-empty, so after
                            // a failed lookup, where both are "", shop rows hide it.
                            tvDiscount.visibility = if (StringUtils.isNotEmpty(longitude) && StringUtils.isNotEmpty(latitude)) View.VISIBLE else View.GONE
                            tvName.text = model.shopLists?.shopName ?: ""
                            tvDiscount.text = model.shopLists?.shopDistance ?: ""
                            tvAddress.text = model.shopLists?.shopAddress ?: ""
                        }
                    }
                }
            }

            override fun getBindingMode(): Int {
                return 1
            }

            override fun getItemBindingId(viewType: Int): Int {
                return 0
            }
        })
        // Refresh and load more are switched off because the whole list is rebuilt from each home
        // info response.
        hrc_view.setRefreshEnabled(false).setLoadingMore(false).finishLoadMore()
        hrc_view.setLoadMoreEnabled(false)
        headerView = LWashCarHomeHeaderView(mContext)
        footerView = LWashCarHomeFooterView(mContext)
        hrc_view.adapter.addHeaderView(headerView)
        hrc_view.adapter.addFooterView(footerView)
        hrc_view.adapter.setItemClickListener(object : HeaderFooterAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: Any?) {
                // Clicks are dispatched on the row type; type 1 rows fall through and do nothing.
                var model = hrc_view.adapter.getItem(position) as LWashCarHomeItemModel
                when (model.type) {
                    0 -> {
                        var intent = Intent(mContext, LWashCarDetailActivity::class.java)
                        // The stored coordinates go with the goods id so the detail screen can use
                        // the same location.
                        intent.putExtra("goodsId", model.goods!!.goodsId)
                        intent.putExtra("latitude",latitude)
                        intent.putExtra("longitude",longitude)
                        startActivity(intent)
                    }
                    2 -> {
                        ARouter.getInstance().build("/washcar/WashCarMapActivity")
                                .withSerializable("wash_car_model",model.shopLists as Serializable?)
                                .navigation()
                    }
                }
            }

        })
        // The footer passes the page address it received through toClewUrl, set in renderHomeInfo.
        footerView!!.setFooterListener {
            CommonUtils.openWebPage(mContext, it, "购买须知")
        }
        headerView!!.setHeaderListener {
            ARouter.getInstance().build("/mine/LWashCarCouponActivity")
                    .withString("TICKET_ID", ticketId)
                    .withInt("TICKET_TYPE", 0)
                    .navigation()
        }
        (washcar_banner as DLCycleViewPager<String>).setOnCycleViewPagerListener(object : CycleViewPagerListener<String> {
            override fun loadImage(context: Context?, view: View?, item: String?) {
                if (mContext != null) {
                    // The placeholder and error drawable are the same image, so a slide that fails
                    // to load looks the same as one still loading.
                    ImageLoaderHolder.getLoader().displayUrlWithOptions(view as ImageView, item, XTILoader.Options.defaultOptions()
                            .setScaleType(XTILoader.Options.TScaleType.ECenterCrop)
                            .setPlaceholderRes(R.drawable.home_mrtp)
                            .setErrorRes(R.drawable.home_mrtp))
                }
            }

            override fun onItemClick(view: View?, position: Int) {
            }

            override fun onPageSelected(view: View?, position: Int) {
            }
        })
    }

    override fun initData() {
        tv_homeright.text = "适用商家"
        setRightText(tv_homeright.text.toString())
        setTitle("爱洗车")
        /*banner 设置*/
        bannerUrls = ArrayList<String>()
        // One entry is added before any response, so the banner has data and its indicator is
        // shown from the first frame.
        bannerUrls!!.add("http://")
        setupBanner()

        loadLocation()

        // Rendering happens only through this observer, so both the location path and the payment
        // event reach the screen through loadHomeInfo updating homeInfo.
        viewModel.homeInfo.observe(this, object : Observer<XTWashCarHomeInfoBean> {
            override fun onChanged(t: XTWashCarHomeInfoBean?) {
                renderHomeInfo(t!!)
            }
        })
    }

    /**
     * The list stays hidden from here until renderHomeInfo makes it visible again.
     */
    private fun loadLocation() {
        hrc_view.visibility = View.GONE
        LocationHelper.requestLocationWithPrompt(mContext, object : LocationHelper.LocationListenerAdapter() {
            override fun onLocationReceived(location: BDLocation?) {
                super.onLocationReceived(location)
                // A null location, or one without coordinates, is stored as empty strings, so it
                // is handled like a failed lookup.
                longitude=location?.longitude?.toString() ?: ""
                latitude=location?.latitude?.toString() ?: ""
                // Home info is requested after either outcome, so the screen loads with or without
                // a position.
                requestHomeInfo()
            }

            override fun onLocationFailed() {
                super.onLocationFailed()
                longitude=""
                latitude=""
                requestHomeInfo()
            }

            // Dismissing the prompt does not request home info; the reload is left to onResume.
            override fun onDismiss() {
                super.onDismiss()
                needReload = true
            }
        })
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.rl_back -> {
                activityBack(view)
            }
            R.id.rl_homeright -> {
                activityRight(view)
            }
        }
    }

    /**
     * The right header button opens the shop list after the base class handles the click.
     */
    override fun activityRight(view: View?) {
        super.activityRight(view)
        ARouter.getInstance().build("/washcar/WashCarShopListActivity").navigation()
    }

    private fun requestHomeInfo() {
        viewModel.loadHomeInfo(longitude, latitude)
    }

    private fun renderHomeInfo(bean: XTWashCarHomeInfoBean) {
        hrc_view.visibility = View.VISIBLE
        // An empty banner list from the server keeps whatever banner entries are already shown
        // instead of clearing them.
        if (bean.bannerList!!.size > 0) {
            bannerUrls!!.clear()
            bannerUrls!!.addAll(bean.bannerList!!)
            setupBanner()
        }
        ticketId=bean.ticketId
        /*header*/
        headerView!!.bindHomeInfo(bean,StringUtils.isNotEmpty(latitude)&&StringUtils.isNotEmpty(longitude))
        /*footer*/
        footerView!!.toClewUrl = bean.informHtmlUrl
        // Rows are built in a fixed order: every goods entry as type 0, then exactly one type 1
        // notice row, then every shop as type 2. For example, 2 goods and 3 shops give 6 rows with
        // types 0, 0, 1, 2, 2, 2.
        var arrays = ArrayList<LWashCarHomeItemModel>()
        /*goods*/
        if (bean.carWashTicketGoodsList!!.size > 0) {
            for (g in bean.carWashTicketGoodsList!!) {
                var model = LWashCarHomeItemModel()
                model.type = 0
                model.goods = g
                arrays.add(model)
            }
        }
        /*clew*/
        var model = LWashCarHomeItemModel()
        model.type = 1
        arrays.add(model)
        /*shop*/
        if (bean.carWashShopList!!.size > 0) {
            for (s in bean.carWashShopList!!) {
                model = LWashCarHomeItemModel()
                model.type = 2
                model.shopLists = s
                arrays.add(model)
            }
        }
        // The whole row list is replaced, not appended, so each response fully defines the list
        // contents.
        hrc_view.setRefreshing(true).setData(arrays)
        hrc_view.setLoadMoreEnabled(false)
    }

    /**
     * Indicators and options are reapplied, and the view is reset before new data, on every call,
     * because the banner is rebuilt from bannerUrls each time it changes.
     */
    private fun setupBanner() {
        washcar_banner.setIndicators(R.drawable.banner_circular_no_select, R.drawable.banner_circular_select)
        washcar_banner.isCycle = false
        washcar_banner.setWheel(false)
        // The indicator is shown whenever the backing list has at least one entry.
        washcar_banner.setShowIndicator(bannerUrls!!.size > 0)
        washcar_banner.reset()
        (washcar_banner as DLCycleViewPager<String>).setData(bannerUrls)
    }

    @Subscribe
    fun showEvent(event: XTIEvent) {
        // Only LWashCarPaySuccessEvent is handled; any other event is ignored, and a failed
        // payment does not reload.
        when (event) {
            is LWashCarPaySuccessEvent -> {
                /*支付成功*/
                if (event.isSuccess) {
                    // The stored coordinates are reused and the location is not requested again.
                    requestHomeInfo()
                }
            }
        }
    }

    /**
     * Returning true opts this screen in to receiving events, which showEvent needs.
     */
    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before calling loadLocation, so a second dismissal can set it again
        // for the next resume.
        if (needReload) {
            needReload = false
            loadLocation()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    }
}
