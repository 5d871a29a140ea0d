/*
 * Lists the verification records of one ticket. The ticket id comes from the "ticketId" extra that
 * LWashCarCouponActivity puts on its intent, and it is passed to loadCheckRecord. The observer
 * then hands the returned list to the recycler view.
 */
package com.seldarel.xtapp_mine.activity

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import com.seldarel.xtapp_mine.MineConstants
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LWashCarVerifyRecordViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView
import com.seldarel.xtlib_net.Bean.XTWashCarCheckRecordBean

class LWashCarVerifyRecordActivity : XTBaseActivity() {

    private lateinit var viewModel: LWashCarVerifyRecordViewModel
    private var ticketId: String? = null

    override fun getContentResId(): Int = R.layout.activity_lwash_car_verify_record

    override fun initView() {
        viewModel = getViewModel(LWashCarVerifyRecordViewModel::class.java)
        // A static vertical list: pull-to-refresh and paging are both off, and every row uses the
        // same single item type and layout.
        findViewById<XTHRecyclerView>(R.id.hrv_view).setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setRefreshEnabled(false)
                .setLoadMoreEnabled(false)
                .setAdapter(object : HeaderFooterAdapter<Any>(mContext) {
                    override fun getItemType(position: Int): Int = 1

                    override fun getItemLayoutId(itemType: Int): Int = R.layout.adapter_lwash_car_verfiy_record_item

                    override fun getItemBindingId(itemType: Int): Int = MineConstants.DEFAULT_VALUE

                    override fun getItemTypeCount(): Int = 1

                    override fun bindItem(holder: HeaderFooterAdapter.BindingViewHolder?, position: Int, item: Any?) {
                    }
                })
    }

    override fun initData() {
        setTitle("")

        ticketId = intent.getStringExtra("ticketId")
        // A null value posted to checkRecord throws because of the !!.
        viewModel.checkRecord.observe(this, Observer { bean -> showCheckRecords(bean!!) })

        viewModel.loadCheckRecord(ticketId)
    }

    private fun showCheckRecords(bean: XTWashCarCheckRecordBean) {
        findViewById<XTHRecyclerView>(R.id.hrv_view).setData(bean.list)
        // Load-more is switched off again after every data set, so a new list cannot turn paging
        // back on.
        findViewById<XTHRecyclerView>(R.id.hrv_view).setLoadMoreEnabled(false)
    }

    companion object
}
