/*
 * Shows one list of coupons, chosen by an integer status read from the fragment arguments, and
 * reports a picked coupon to a callback. Status 0, 1 and 2 load pages of ten through
 * getCouponListByType, using the search key and date range passed to refresh(). Status 3 and 4
 * load one unpaged list through getUsableCouponList, filtered by merchantId, price and tag, with
 * load-more turned off. The refresh listener and the request callbacks share pageIndex, and
 * initView must run first because it sets binding and status, which every later method reads.
 */
package com.seldarel.xtapp_mine.coupon

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.FragmentGCouponsSaleBinding
import com.seldarel.xtlib_base.base.XTBaseViewPageFragment
import com.seldarel.xtlib_base.loader.ImageLoaderHolder
import com.seldarel.xtlib_base.loader.XTILoader
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView
import com.seldarel.xtlib_net.Bean.XTCouponListBean
import com.seldarel.xtlib_net.Model.XTCouponInfoModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

class CouponSaleFragment : XTBaseViewPageFragment() {

    /**
     * Search and date filters; they are set only by refresh() and sent only by requestCoupons, so
     * they have no effect when status is 3 or 4.
     */
    private var searchKey: String? = null
    private var startDate: String? = null
    private var endDate: String? = null
    private var status = 0//可用状态，保持一致，正常0，已使用1，过期2
    /**
     * Read once from the arguments in initView and sent only by requestSelectableCoupons; each
     * stays null when its key is absent.
     */
    private var merchantId: String? = null
    private var price: String? = null
    private var tag: String? = null

    /**
     * 1-based page number, sent as a string; the refresh listener and the fail handler in
     * requestCoupons move it up and down.
     */
    private var pageIndex = 1
    private val pageSize = "10"
    private lateinit var binding: FragmentGCouponsSaleBinding

    override fun getContentResId(): Int {
        return R.layout.fragment_g_coupons_sale
    }

    /**
     * Called only from the item click handler, and only when status is 3; while it is null, clicks
     * do nothing.
     */
    private var listener : ((couponInfo : XTCouponInfoModel) -> Unit)? = null;
    fun setListener(listener : (couponInfo : XTCouponInfoModel) -> Unit) {
        this.listener = listener;
    }


    /**
     * Reads the arguments before building the list, because the adapter callbacks and loadByStatus
     * branch on status. Without arguments, status stays 0 and the merchant, price and tag filters
     * stay null.
     */
    override fun initView(view: View) {
        binding = bindingVM as FragmentGCouponsSaleBinding
        arguments?.let{
            status = it.getInt("status", 0)
            merchantId = it.getString("merchantId")
            price = it.getString("price")
            tag = it.getString("tag")
        }
        binding.couponsSeleRv.setLayoutManager(LinearLayoutManager(activity))
                .setHeaderLayout(R.layout.layout_emptycoupon)
                .setOnRefreshListener(object : XTHRecyclerView.OnRefreshListener {
                    override fun onRefresh() {
                        // A pull to refresh always starts again from the first page.
                        pageIndex = 1
                        loadByStatus()
                    }

                    override fun onLoadMore() {
                        // The page number moves forward before the request, so after page 1 has
                        // loaded, the next load-more asks for page 2.
                        pageIndex++
                        loadByStatus()
                    }

                    override fun onEmptyView() {
                        // Steps the page number back, so the next load-more asks for the same page
                        // number again instead of skipping one.
                        pageIndex--
                    }
                })
                .setAdapter(object : HeaderFooterAdapter<XTCouponInfoModel>(activity) {

                    override fun getItemLayoutId(viewType: Int): Int {
                        return R.layout.layout_coupons_sale_item
                    }

                    // Fills one row from the model: type label and colour, name, discount, limit,
                    // image, category, publisher, end time and category names. It then lets
                    // applyItemStyle change colours and the stamp by status.
                    @SuppressLint("SetTextI18n")
                    override fun bindItem(holder: HeaderFooterAdapter.BindingViewHolder, position: Int, model: XTCouponInfoModel) {
                        if (model.isPublisherToXt) {//公共券
                            holder.itemView.findViewById<TextView>(R.id.coupons_sale_type).text = "示例券";
                            // context!! throws if the fragment has no context when a row is bound.
                            holder.itemView.findViewById<TextView>(R.id.coupons_sale_type).setBackgroundColor(ContextCompat.getColor(context!!, R.color.g_color_golden_start));
                            holder.itemView.findViewById<ImageView>(R.id.iv_line).visibility = View.VISIBLE;
                            holder.itemView.findViewById<RelativeLayout>(R.id.rl_info).visibility = View.VISIBLE;
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.coupons_sale_type).text = "商户券";
                            holder.itemView.findViewById<TextView>(R.id.coupons_sale_type).setBackgroundColor(ContextCompat.getColor(context!!, R.color.tv8996CB));
                            holder.itemView.findViewById<ImageView>(R.id.iv_line).visibility = View.GONE;
                            holder.itemView.findViewById<RelativeLayout>(R.id.rl_info).visibility = View.GONE;
                        }
                        holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).text = model.couponName;
                        // The unit comes from the discount type: if the converter returns "5", an
                        // amount-type coupon shows "5元" and any other shows "5折".
                        holder.itemView.findViewById<TextView>(R.id.coupons_sale_price).text = XTBindingConverters.converterToCouponDiscount(model) + if (model.isDiscountTypeToAmount) "元" else "折";
                        holder.itemView.findViewById<TextView>(R.id.coupons_limit_amount).text = XTBindingConverters.converterToCouponLimitAmount(model.limitAmount)
                        ImageLoaderHolder.getLoader().displayUrlWithOptions(holder.itemView.findViewById(R.id.coupons_sale_image), model.imgUrl, XTILoader.Options.defaultOptions().setScaleType(XTILoader.Options.TScaleType.ECenterCrop));
                        holder.itemView.findViewById<TextView>(R.id.coupons_sale_coupon_type).text = XTBindingConverters.converterToCouponCategory(model)
                        holder.itemView.findViewById<TextView>(R.id.coupons_sale_publish).text = "发券主体：${model.publisher}"
                        holder.itemView.findViewById<TextView>(R.id.coupons_sale_endtime).text = XTBindingConverters.converterToCouponEndTimer(model.endDate)
                        holder.itemView.findViewById<TextView>(R.id.coupons_sale_info).text = model.categoryNames
                        // This runs last so the status styling wins over the values set above; for
                        // status 4 it replaces the type background picked from isPublisherToXt.
                        applyItemStyle(holder)
                    }

                    // A single view type, always 0, is used for every row.
                    override fun getViewTypeCount(): Int {
                        return 1
                    }

                    override fun getItemType(position: Int): Int {
                        return 0
                    }

                    override fun getItemSpanSize(position: Int): Int {
                        return 0
                    }

                })
        // Reads the adapter back from the list, so it relies on setAdapter in the chain above
        // having run first.
        binding.couponsSeleRv.adapter.setItemClickListener(object : HeaderFooterAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, dataBinding: Any?) {
               // Only status 3 hands the clicked coupon to the listener. The item at the clicked
               // position is cast to XTCouponInfoModel, so that position must index the adapter's
               // items.
               when (status) {
                    3 -> {
                        //可选可使用优惠券
                        listener?.invoke(binding.couponsSeleRv.adapter.items[position] as XTCouponInfoModel)
                    }
                    else -> {

                    }

                }
            }

        })

    }

    /**
     * Sets page 1 and the new filters before calling resetRefreshState, so any load that follows
     * uses them. The filters matter only for status 0 to 2.
     */
    fun refresh(searchKey: String?, startDate: String?, endDate: String?) {
        pageIndex = 1
        this.searchKey = searchKey
        this.startDate = startDate
        this.endDate = endDate
        binding.couponsSeleRv.resetRefreshState()
    }

    /**
     * Sends status 0 to 2 to the paged request and 3 to 4 to the unpaged one; any other status
     * sends no request.
     */
    private fun loadByStatus() {
        when (status) {
            0, 1, 2 -> requestCoupons()
            3, 4 -> requestSelectableCoupons()
        }
    }

    /**
     * Status 3 sends canUse "1" and status 4 sends "0". No page number or size is sent, so one
     * response holds the whole list.
     */
    private fun requestSelectableCoupons() {
        var canUse: String? = null
        when (status) {
            3 -> {
                canUse = "1"
            }
            4 -> {
                canUse = "0"
            }
        }
        // The second argument is "1" only when tag equals "8" and "0" otherwise; merchantId, price
        // and tag themselves are passed on unchanged, even when null.
        XTApiClient.getUsableCouponList(mContext, if (tag == "8") "1" else "0", merchantId, price, canUse, tag, object : RequestCallback<Any>() {
            override fun success(data: Any?) {
                // The cast throws ClassCastException if the callback delivers anything other than
                // an XTCouponListBean.
                handleCouponList(data as XTCouponListBean)
            }

            private fun handleCouponList(xtCouponListBean: XTCouponListBean) {
                super.success(xtCouponListBean)
                binding.couponsSeleRv.setData(xtCouponListBean.list)
                // Load-more is turned off after each success, as well as in initData, so
                // onLoadMore does not run for this unpaged list.
                binding.couponsSeleRv.setLoadMoreEnabled(false)
            }

            override fun fail(code: Int, message: String) {
                super.fail(code, message)
                // On failure no data is set, so the list keeps what it showed before; finishAll is
                // called on it in every failure case.
                binding.couponsSeleRv.finishAll()
            }
        })
    }

    private fun requestCoupons() {
        // The status goes out as its digit, and the page and size as strings; for example, the
        // third page sends "3" and "10".
        XTApiClient.getCouponListByType(mContext, status.toString(), searchKey, startDate, endDate, pageIndex.toString(), pageSize, object : RequestCallback<Any>() {
            override fun success(data: Any?) {
                handleCouponList(data as XTCouponListBean)
            }

            private fun handleCouponList(xtCouponListBean: XTCouponListBean) {
                super.success(xtCouponListBean)
                // Each successful page is passed to setData on the list as it is received.
                binding.couponsSeleRv.setData(xtCouponListBean.list)
            }

            override fun fail(code: Int, message: String) {
                super.fail(code, message)
                // The failed page is asked for again on the next load-more.
                if (pageIndex > 1) pageIndex--
                binding.couponsSeleRv.finishAll()
            }
        })

    }

    /**
     * Turns load-more off from the start for status 3 and 4, because their request returns the
     * whole list in one response.
     */
    override fun initData() {
        when (status) {
            3, 4 -> binding.couponsSeleRv.setLoadMoreEnabled(false)
        }
    }

    /**
     * When the fragment becomes visible and the adapter holds no rows, it calls resetRefreshState,
     * the same call refresh() makes. A list that already has rows is left alone.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            if (binding.couponsSeleRv.getAdapter().dataCount == 0) {
                binding.couponsSeleRv.resetRefreshState()
            }
        }
    }

    /**
     * Status 0 and 3 hide the stamp and use the normal name colour. Status 1 and 2 show the used
     * or expired stamp and grey the name. Status 4 greys the name, the type background and the
     * info text. Any other status changes nothing here.
     */
    private fun applyItemStyle(holder: HeaderFooterAdapter.BindingViewHolder) {
        when (status) {
            0 -> {
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.INVISIBLE
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(context!!, R.color.tvA22327))
            }
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(context!!, R.color.gray_a2))
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).setImageResource(R.drawable.g_coupons_icon_use)
            }
            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).setImageResource(R.drawable.g_coupons_icon_outdate)
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(context!!, R.color.gray_a2))
            }
            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.INVISIBLE
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(context!!, R.color.tvA22327))
            }
            4 -> {//不可用
                holder.itemView.findViewById<ImageView>(R.id.coupons_sele_use).visibility = View.INVISIBLE
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_name).setTextColor(ContextCompat.getColor(context!!, R.color.gray_a2))
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_type).setBackgroundColor(ContextCompat.getColor(context!!, R.color.gray_a2))
                holder.itemView.findViewById<TextView>(R.id.coupons_sale_info).setTextColor(ContextCompat.getColor(context!!, R.color.gray_a2))
            }
        }
    }

    companion object {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
