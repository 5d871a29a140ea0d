/*
 * Shows one status tab of the user's coupons as a paged, pull-to-refresh list and opens a detail
 * screen when a row is tapped. initView reads the status argument, wires the list's refresh,
 * load-more and empty callbacks to pageNo and loadCoupons, and sets an adapter that fills each row
 * from its model. loadCoupons is called only from those refresh and load-more callbacks; initData
 * and setCouponType call resetRefreshState on the list. Taps are routed through ARouter by coupon
 * type and status, and type 4 opens a web page.
 */
package com.seldarel.xtapp_mine.coupon

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.databinding.FragmentGCouponsBinding
import com.seldarel.xtlib_base.base.XTBaseBindingFragment
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView
import com.seldarel.xtlib_net.Bean.XTOiarsBean
import com.seldarel.xtlib_net.Model.XTOiarItemModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient

/**
 * 功能：券列表
 */
class CouponListFragment : XTBaseBindingFragment() {

    /**
     * Set in initView from bindingVM; every later use asserts non-null, so initView has to run
     * before initData, setCouponType or any load.
     */
    private var binding: FragmentGCouponsBinding? = null
    /**
     * Status filter from the "status" argument, 0 if absent; sent as a string to getOiars and also
     * decides whether the expiring-soon badge can show.
     */
    private var status: Int = 0
    /**
     * 1-based page index: refresh resets it to 1, load-more increments it before loading, and the
     * empty view or a failed page steps it back.
     */
    private var pageNo = 1
    /**
     * Type filter sent to getOiars; "0" by default, changed only through setCouponType.
     */
    private var couponType = "0"

    override fun getContentResId(): Int {
        return R.layout.fragment_g_coupons
    }

    override fun initView(view: View) {
        binding = bindingVM as FragmentGCouponsBinding

        // When arguments is null, status stays 0.
        status = arguments?.getInt("status") ?: 0

        // The builder calls chain on couponsRv; the empty-coupon layout is given as the header
        // layout.
        binding!!.couponsRv.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
                .setHeaderLayout(R.layout.layout_emptycoupon)
                .setOnRefreshListener(object : XTHRecyclerView.OnRefreshListener {
                    override fun onRefresh() {
                        pageNo = 1
                        loadCoupons()
                    }

                    override fun onLoadMore() {
                        // Example: with page 2 shown, load-more asks for page 3; if the list then
                        // calls onEmptyView, pageNo goes back to 2, so the next load-more asks for
                        // page 3 again.
                        pageNo++
                        loadCoupons()
                    }

                    override fun onEmptyView() {
                        pageNo--
                    }

                })
                .setAdapter(object : HeaderFooterAdapter<XTOiarItemModel>(activity) {
                    override fun getItemLayoutId(itemType: Int): Int {
                        return R.layout.layout_g_conpons_item
                    }

                    override fun getBindingMode(): Int {
                        return 1
                    }

                    override fun getHeaderLayoutId(position: Int): Int {
                        return 0
                    }

                    override fun getFooterLayoutId(position: Int): Int {
                        return 0
                    }

                    @SuppressLint("SetTextI18n")
                    override fun bindItem(holder: HeaderFooterAdapter.BindingViewHolder?, position: Int, item: XTOiarItemModel?) {
                        // holder and item are asserted non-null, so a null one throws here.
                        holder!!.itemView.findViewById<TextView>(R.id.coupons_name).text = item!!.ticketName
                        // Price text is the rmb string resource followed by amount.toString().
                        holder.itemView.findViewById<TextView>(R.id.coupons_price).text = resources.getString(R.string.rmb) + item.amount.toString()
                        // An endTime of 0 shows 长期有效; any other value is formatted as yyyy-MM-dd.
                        // A null endTime also takes the else branch and throws at the !! there.
                        if (item.endTime == 0){
                            holder.itemView.findViewById<TextView>(R.id.coupons_date).text = "长期有效"
                        }else{
                            holder.itemView.findViewById<TextView>(R.id.coupons_date).text = "有限期至:" + CommonUtils.formatTimestamp(item.endTime!!,"yyyy-MM-dd")
                        }
                        bindTypeImages(holder, item)
                        bindStatusView(holder, item)

                        // The expiring-soon badge shows only on the status-0 tab and only when
                        // isOutDate is "1"; every other row sets it to GONE, which also clears it
                        // on a reused row.
                        if (status == 0 && item.isOutDate != null && item.isOutDate == "1") {
                            holder.itemView.findViewById<ImageView>(R.id.img_soon).visibility = View.VISIBLE
                        } else {
                            holder.itemView.findViewById<ImageView>(R.id.img_soon).visibility = View.GONE
                        }
                    }
                })


        // The row is read back from the adapter by position rather than taken from the model
        // argument.
        binding!!.couponsRv.adapter.setItemClickListener { view, position, model ->
            val item = binding!!.couponsRv.adapter.getItem(position) as XTOiarItemModel
            // Route by type: 1, 2 and 5 go to activities in the mine module and 4 to the H5 page;
            // any other type leaves path null.
            var path: String? = null
            if (item.type == "1") {
                path = "/mine/LCouponsActivity"
            } else if (item.type == "2") {
                path = "/mine/LCouponsDoorActivity"
            } else if (item.type == "4") {
                path = "/webh5/LBaseH5Activity"
            } else if (item.type == "5") {
                path = "/mine/LWashCarCouponActivity"
            }

            if (item.status != null) {
                // Only status 0, 3 and 4 open anything; a tap on status 2, another status or a
                // null status does nothing.
                if (item.status == 4 || item.status == 0 || item.status == 3) {
                    // Type 4 builds its own URL from redirectUrl and does not use path; a null
                    // redirectUrl throws at the !! below.
                    if (item.type == "4") {
                        var url = item.redirectUrl
                        //判断路径中是否包含?号
                        if (url!!.contains("?")) {
                            // ticketId joins as a query parameter: "page" becomes
                            // "page?ticketId=7", and "page?a=1" becomes "page?a=1&ticketId=7".
                            url += "&ticketId=" + item.ticketId
                        } else {
                            url += "?ticketId=" + item.ticketId
                        }

                        ARouter.getInstance().build("/webh5/LBaseH5Activity")
                                .withString("weburl", url)
                                .withString("title",item.ticketName)
                                .navigation()
                    } else if (path != null) {
                        // Non-web types pass the ticket id and title, and pass the coupon's status
                        // under the TICKET_TYPE key.
                        ARouter.getInstance().build(path)
                                .withString("TICKET_ID", item.ticketId)
                                .withString("TICKET_TITLE", item.ticketName)
                                .withInt("TICKET_TYPE", item.status!!)
                                .navigation()
                    }

                }
            }
        }
    }

    override fun initData() {
        binding!!.couponsRv.resetRefreshState()
    }

    private fun loadCoupons() {
        // Asks for one page with type, status and page number as strings and a fixed page size of
        // 10; mContext is passed here where the view models pass null.
        XTApiClient.getOiars(mContext, couponType, status.toString(), pageNo.toString() + "", "10", object : RequestCallback<XTOiarsBean>() {
            override fun success(xtOiarsBean: XTOiarsBean) {
                super.success(xtOiarsBean)
                // Each successful page's list goes to setData, for page 1 and later pages alike.
                binding!!.couponsRv.setData(xtOiarsBean.list)
            }

            override fun fail(ret: Int, message: String) {
                super.fail(ret, message)
                // A failure ends the refresh or load-more state and steps pageNo back so the failed
                // page is asked for again. The rows already shown are left as they are.
                if (pageNo > 1) pageNo--
                binding!!.couponsRv.finishAll()
            }
        })
    }


    /**
     * Switches the type filter and restarts from page 1; binding must already be set, so this
     * can't be called before initView.
     */
    fun setCouponType(type: String) {
        pageNo = 1
        this.couponType = type
        binding!!.couponsRv.resetRefreshState()
    }

    /**
     * 根据券类型显示对应的图片
     */
    private fun bindTypeImages(holder: HeaderFooterAdapter.BindingViewHolder, model: XTOiarItemModel) {
        // Types other than 1, 2, 4 and 5 leave both ImageViews untouched, so a reused row can keep
        // the previous item's images.
        if (model.type == "1") {
            holder.itemView.findViewById<ImageView>(R.id.coupons_image).setImageResource(R.drawable.g_coupons_image_jiayou)
            holder.itemView.findViewById<ImageView>(R.id.coupons_logo).setImageResource(R.drawable.g_coupons_icon_jiayou)
        } else if (model.type == "2") {
            holder.itemView.findViewById<ImageView>(R.id.coupons_image).setImageResource(R.drawable.g_coupons_image_yule)
            holder.itemView.findViewById<ImageView>(R.id.coupons_logo).setImageResource(R.drawable.g_coupons_icon_yule)
        } else if (model.type == "4") {
            holder.itemView.findViewById<ImageView>(R.id.coupons_image).setImageResource(R.drawable.g_coupons_image_lipin)
            holder.itemView.findViewById<ImageView>(R.id.coupons_logo).setImageResource(R.drawable.g_coupons_icon_lipin)
        } else if (model.type == "5") {
            holder.itemView.findViewById<ImageView>(R.id.coupons_image).setImageResource(R.drawable.g_coupons_image_xiche)
            holder.itemView.findViewById<ImageView>(R.id.coupons_logo).setImageResource(R.drawable.g_coupons_icon_xiche)
        }
    }

    /**
     * 根据券使用状态显示对应的是否显示图片
     */
    private fun bindStatusView(holder: HeaderFooterAdapter.BindingViewHolder, model: XTOiarItemModel) {
        // Status 0 hides the stamp, 3 and 2 show the used and out-of-date stamps in tva2a2a2, and
        // 4 shows the activated stamp; 0, 4 and any other status use tvA22327. INVISIBLE keeps the
        // stamp's space in the layout.
        if (model.status == 0) {
            holder.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.INVISIBLE
            // context!! throws if the fragment is not attached while a row binds.
            holder.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(context!!, R.color.tvA22327))
        } else if (model.status == 3) {
            holder.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.coupons_use).setImageResource(R.drawable.g_coupons_icon_use)
            holder.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(context!!, R.color.tva2a2a2))
        } else if (model.status == 2) {
            holder.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.coupons_use).setImageResource(R.drawable.g_coupons_icon_outdate)
            holder.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(context!!, R.color.tva2a2a2))
        } else if (model.status == 4) {
            holder.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.coupons_use).setImageResource(R.drawable.g_coupons_icon_activated)
            holder.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(context!!, R.color.tvA22327))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.coupons_use).visibility = View.INVISIBLE
            holder.itemView.findViewById<TextView>(R.id.coupons_price).setTextColor(ContextCompat.getColor(context!!, R.color.tvA22327))
        }
    }
}
