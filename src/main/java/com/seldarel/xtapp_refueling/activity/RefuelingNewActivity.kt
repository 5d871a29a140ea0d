/*
 * Shows a list of fuel goods under a header with a first-buy offer, lets the user change
 * quantities, prices the selection, asks for coupons on that total and submits an order. initView
 * builds the list adapter, the header and footer, one reusable dialog and the header listener.
 * initData then observes the goods, order and coupon LiveData and starts loading goods, so it
 * relies on initView having run first. viewModel.selectedItems is rebuilt from scratch by
 * recalculate or updateFirstBuyPrice, and the money field carries the latest total to the coupon
 * observer. List items and the header offer exclude each other, and each side shows the dialog
 * when the other already has a quantity.
 */
package com.seldarel.xtapp_refueling.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.graphics.Paint
import android.graphics.PointF
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.seldarel.xtapp_dataengine.Data.XTEventListener
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.engine.LoginEngine
import com.seldarel.xtapp_refueling.R
import com.seldarel.xtapp_refueling.RefuelingConstants
import com.seldarel.xtapp_refueling.View.BezierEvaluator
import com.seldarel.xtapp_refueling.View.RefuelingFooterView
import com.seldarel.xtapp_refueling.View.RefuelingHeaderView
import com.seldarel.xtapp_refueling.View.RxFakeAddImageView
import com.seldarel.xtapp_refueling.ViewModel.RefuelingViewModel
import com.seldarel.xtapp_refueling.databinding.ActivityRefuelingNewBinding
import com.seldarel.xtapp_refueling.databinding.ItemOilListviewBinding
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter
import com.seldarel.xtlib_net.Model.XTCouponInfoModel
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel
import com.seldarel.xtlib_net.api.Endpoints
import com.seldarel.xtlib_utils.utils.StringUtils
import com.seldarel.xtlib_utils.utils.DensityUtils
import java.math.BigDecimal

/**
 * Registered with ARouter under this path, so other modules can open the activity by path string.
 */
@Route(path = "/refueling/RefuelingNewActivity")
class RefuelingNewActivity : XTBaseBindingActivity() {

    private lateinit var binding: ActivityRefuelingNewBinding
    private lateinit var viewModel: RefuelingViewModel
    private var headerView: RefuelingHeaderView? = null
    private var footerView: RefuelingFooterView? = null


    /**
     * The single dialog serves both conflict messages, and tvNoFirst and tvFirst come from its
     * layout. Their text and visibility are set again before each show(), because the two cases
     * differ in whether tvFirst is shown.
     */
    private var dialog: Dialog? = null
    private var tvNoFirst: TextView? = null
    private var tvFirst: TextView? = null

    /**
     * Last computed total as a string, written by recalculate and updateFirstBuyPrice and read by
     * the coupon observer to work out the discounted price. It is null until one of those two
     * methods has run.
     */
    private var money: String? = null

    override fun getContentResId(): Int {
        return R.layout.activity_refueling_new
    }

    /**
     * The title bar's right-side action opens the nearby-stations web page.
     */
    override fun activityRight(view: View?) {
        CommonUtils.openWebPage(mContext, Endpoints.redirectionPage100001,"附近加油站")
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        setTitle("特惠加油")
        setRightText("附近加油站")
        // binding comes from the base class's bindingVM and must be assigned before any binding.*
        // access below.
        binding=bindingVM as ActivityRefuelingNewBinding
        viewModel = getViewModel(RefuelingViewModel::class.java)
        bindClick(binding.btnBuy)

        var obp = binding.tvMoneySrc.getPaint()
        // OR-ing in the strike-through flag keeps the paint's existing flags, so the original
        // price shows crossed out.
        obp.flags = obp.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // The animated car is shown only while the total is above zero, and ivCar takes its place
        // at zero.
        Glide.with(this)
                .asGif()
                .load(R.drawable.refueling_icon_car_g)
                .into(binding.ivCarGif)

        binding.hcvView
                .setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(object : HeaderFooterAdapter<XTOiarGoodsItemModel>(mContext) {
                    override fun getItemLayoutId(viewType: Int): Int {
                        return R.layout.item_oil_listview
                    }

                    override fun getItemBindingId(viewType: Int): Int {
                        return RefuelingConstants.VISIBLE_COUNT
                    }

                    override fun bindItem(xthBindingHolder: BindingViewHolder, position: Int, o: XTOiarGoodsItemModel) {
                        (xthBindingHolder.getBinding() as ItemOilListviewBinding).apply {
                            // minus is a binding variable and is true only while the count is
                            // above zero.
                            minus=o.number > 0

                            tvCountItem.text = (o.number).toString()

                            imgAdd.setOnClickListener {
                                // While the header offer has a quantity, a list item can't be
                                // changed, so the dialog opens with tvFirst hidden. Otherwise the
                                // count goes up, the total is recomputed and the icon flies to the
                                // car.
                                if(headerView!!.hasAvailableNumber()){
                                    tvNoFirst!!.text="您已经选择了首购专享，无法选择超值优惠"
                                    tvFirst!!.visibility= View.GONE
                                    dialog!!.show()
                                }else{
                                    o.number++
                                    tvCountItem.text = (o.number).toString()
                                    minus= o.number > 0

                                    recalculate()
                                    startFlyAnimation(imgAdd)
                                }
                            }
                            imgMinus.setOnClickListener {
                                if(headerView!!.hasAvailableNumber()){
                                    tvNoFirst!!.text="您已经选择了首购专享，无法选择超值优惠"
                                    tvFirst!!.visibility= View.GONE
                                    dialog!!.show()
                                }else{
                                    // This guard keeps the count from going below zero, so a minus
                                    // click at zero does nothing.
                                    if(o.number > 0) {
                                        o.number--
                                        tvCountItem.text = (o.number).toString()
                                        minus= o.number > 0
                                        recalculate()
                                    }
                                }
                            }
                        }
                    }

                    override fun getBindingMode(): Int {
                        return 1
                    }

                    override fun getItemType(position: Int): Int {
                        return 1
                    }

                })
                .setRefreshEnabled(false)
                .setLoadMoreEnabled(false)
                .finishLoadMore()

        // The header and footer are added through binding.hcvView.adapter, so this must come after
        // setAdapter above.
        headerView = RefuelingHeaderView(mContext)
        footerView = RefuelingFooterView(mContext)
        binding.hcvView.adapter.addHeaderView(headerView)
        binding.hcvView.adapter.addFooterView(footerView)

        dialog= Dialog(this, R.style.Single_Dialog)
        val dialogView= LayoutInflater.from(this).inflate(R.layout.dialog_single,null)
        tvNoFirst=dialogView.findViewById(R.id.tv_nofirst)
        tvFirst=dialogView.findViewById(R.id.tv_first)
        // dismiss() keeps the same dialog instance, so later show() calls can reuse it.
        dialogView.findViewById<View>(R.id.btn_ikown).setOnClickListener { dialog!!.dismiss() }
        dialog!!.setContentView(dialogView)

        // Selections in the list block the header offer. shouldIntercept reports true while
        // selectedItems is non-empty, and onIntercepted then shows the dialog with tvFirst
        // visible.
        headerView!!.listener = object :RefuelingHeaderView.Listener{
            override fun shouldIntercept(): Boolean {
                return viewModel.selectedItems.isNotEmpty()
            }

            // A non-null view starts the fly animation from it, and the first-buy price is
            // recomputed in both cases.
            override fun onNumberChanged(addView: View?) {
                addView?.let { view->
                    startFlyAnimation(view)
                }

                updateFirstBuyPrice()
            }

            override fun onIntercepted() {
                tvNoFirst!!.text="您已经选择了超值优惠，无法选择首购专享"
                tvFirst!!.visibility= View.VISIBLE
                dialog!!.show()
            }

        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // notfirstlist fills the list and the whole response goes to the header. Load-more is
        // switched off even when data is null.
        viewModel.goodsLiveData!!.observe(this, Observer { data ->
            data?.let {
                binding.hcvView.setRefreshing(true)
                binding.hcvView.setData(it.notfirstlist)

                headerView!!.bindData(it)
            }
            binding.hcvView.setLoadMoreEnabled(false)
        })

        // Any emission finishes the activity, and the emitted value itself is not examined.
        viewModel.queryLiveData!!.observe(this,Observer { data->
            finish()
        })

        // The coupon row and the struck original price appear only when code is 0 and the list is
        // non-empty, and only the first coupon is used. For example, money "180.0" with
        // realDiscountAmount 20 gives BigDecimal 180.0 − 20 = 160.0. When no coupon applies,
        // tvMoney keeps the total set by recalculate or updateFirstBuyPrice.
        viewModel.couponLiveData!!.observe(this,Observer { data->
            data?.let { list->
                val hasCoupon = list.code==0 && list.list.isNotEmpty()
                binding.tvCouponInfo.visibility= if(hasCoupon) View.VISIBLE else View.GONE
                binding.llMoneySrc.visibility= if(hasCoupon) View.VISIBLE else View.GONE
                if(hasCoupon){
                    val couponModel=list.list[0] as XTCouponInfoModel
                    val discounts=couponModel.realDiscountAmount.toString()
                    binding.tvCouponInfo.text="使用优惠券，可节省${discounts}元"
                    binding.tvMoneySrc.text="¥"+ StringUtils.formatMoney(money)
                    val realPay= BigDecimal(money!!).subtract(BigDecimal(discounts))
                    binding.tvMoney.text="¥"+StringUtils.formatMoney("${realPay}")
                }
            }

        })

        // Loading goods drives the goodsLiveData observer above.
        viewModel.loadGoods()

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v!!.id == R.id.btn_buy) {
            // When not logged in, the order is not submitted. After a successful login the cart is
            // cleared and data is reloaded, and the user must press buy again.
            if (!LoginEngine.instance.isLoggedIn()) {
                LoginEngine.instance.requestLogin(object :XTEventListener.onLoginStateListener{
                    override fun loginSuccess() {
                        resetCart()
                        initData()
                    }
                })
                return
            }
            // The first-buy offer is kept out of selectedItems until submit, so it is added here,
            // and the contains check stops a second copy on repeated clicks.
            if(headerView!!.hasAvailableNumber()){
                if(headerView!!.firstModel!=null&&!viewModel.selectedItems.contains(headerView!!.firstModel)){
                    viewModel.selectedItems.add(headerView!!.firstModel!!)
                }
            }
            viewModel.submitOrder()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun resetCart() {
        binding.tvMoney.text = "¥0.00"
        headerView!!.reset()
        viewModel.selectedItems.clear()
        (binding.hcvView.adapter.items as ArrayList<*>).forEach {
            (it as XTOiarGoodsItemModel).number = 0
        }
        binding.hcvView.adapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun updateFirstBuyPrice() {
        // The first-buy offer is priced on its own, so the list selection is dropped here. If the
        // header has a quantity but firstModel is null, nothing on screen changes.
        viewModel.selectedItems.clear()
        if(headerView!!.hasAvailableNumber()){
            if (headerView!!.firstModel != null) {
                // The first-buy offer is charged at its discountAmount, e.g. 90 × number 2 = 180.0.
                val price=headerView!!.firstModel!!.discountAmount.multiply(BigDecimal(headerView!!.firstModel!!.number)).toDouble()
                binding.tvMoney.text="¥" + StringUtils.formatMoney(price.toString())
                binding.ivCarGif.visibility = if (price > 0) View.VISIBLE else View.GONE
                // The check is an exact equality on the double, and a zero quantity yields exactly
                // 0.0.
                binding.ivCar.visibility = if (price == 0.0) View.VISIBLE else View.GONE

                money=price.toString()
                viewModel.loadCoupons(StringUtils.formatMoney(price.toString()))
            }
        }else{
            binding.tvMoney.text = "¥0.00"
            binding.ivCarGif.visibility = View.GONE
            binding.ivCar.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun recalculate() {
        viewModel.selectedItems.clear()

        // This local total shadows the money field, which is written through this.money further
        // down.
        var money = 0.0
        binding.hcvView.let {
            for (i in 0 until it.adapter.dataCount) {
                (it.adapter.getItem(i) as XTOiarGoodsItemModel).let {
                    if (it.number > 0) {
                        // The sum is carried in BigDecimal for each addition and converted back to
                        // a double to hold it.
                        money = BigDecimal.valueOf(money).add(it.amount.multiply(BigDecimal(it.number))).toDouble()
                        viewModel.selectedItems.add(it)
                    }
                }

            }
        }
        binding.ivCarGif.visibility = if (money > 0) View.VISIBLE else View.GONE
        binding.ivCar.visibility = if (money == 0.0) View.VISIBLE else View.GONE

        // Coupons are requested for the formatted total, including a total of zero.
        viewModel.loadCoupons(StringUtils.formatMoney(money.toString()))

        this.money=money.toString()
        binding.tvMoney.text = "¥" + StringUtils.formatMoney(money.toString())

    }

    /**
     * Flies a temporary icon along a quadratic Bézier curve from the clicked view to ivCar. x uses
     * window coordinates, and y is measured from the list's top edge.
     */
    private fun startFlyAnimation(view: View) {

        var startPoint = PointF()
        var endPoint = PointF()
        var radiusPoint = PointF()

        var location = IntArray(2)
        var endLocation = IntArray(2)
        var listViewLocation = IntArray(2)

        view.getLocationInWindow(location)
        binding.ivCar.getLocationInWindow(endLocation)
        binding.hcvView.getLocationInWindow(listViewLocation)

        startPoint.x = (location[0]).toFloat()
        startPoint.y = (location[1] - listViewLocation[1]).toFloat()

        endPoint.x = (endLocation[0]).toFloat()
        endPoint.y = (endLocation[1] - listViewLocation[1]).toFloat()

        //绘制二次贝塞尔曲线的辅助点
        radiusPoint.x = (endPoint.x + DensityUtils.dp2px(mContext, 100))
        // The control point sits 100dp right of the end and 200dp above the start. For example, a
        // start y of 800 becomes 800 minus the pixel size of 200dp, which arcs the path upward.
        radiusPoint.y = (startPoint.y - DensityUtils.dp2px(mContext, 200))

        var imageView = RxFakeAddImageView(this)
        binding.llRoot.addView(imageView)

        imageView.apply {

            setImageResource(R.drawable.refueling_icon_refuely)

            // layoutParams is non-null here only because the view was already added to llRoot.
            layoutParams.width=resources.getDimensionPixelSize(R.dimen.px50)
            layoutParams.height=resources.getDimensionPixelSize(R.dimen.px50)

            visibility = View.VISIBLE
            // The evaluator moves the mPointF property from startPoint to endPoint around
            // radiusPoint, while the alpha animation fades the view from 1 to 0 over the same 600
            // ms.
            val bezierAnim = ObjectAnimator.ofObject(imageView, "mPointF",
                    BezierEvaluator(radiusPoint), startPoint, endPoint)
            bezierAnim.interpolator = AccelerateInterpolator()
            bezierAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    visibility = View.VISIBLE
                }

                // Removing the view at the end keeps each click's temporary icon from piling up in
                // llRoot.
                override fun onAnimationEnd(animator: Animator) {
                    visibility = View.GONE
                    binding.llRoot.removeView(imageView)
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

            })
            var alphaAnim = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f)
            alphaAnim.interpolator = AccelerateInterpolator()

            //合并动画操作
            var animatorSet = AnimatorSet()
            animatorSet.playTogether(bezierAnim, alphaAnim)
            animatorSet.duration = 600
            animatorSet.start()
        }

    }

}
