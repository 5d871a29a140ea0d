/*
 * Lists messages in a refreshable recycler view fed by LMessageViewModel and opens
 * LMessageDetailsActivity for a tapped item. The refresh and load-more callbacks move the page
 * counter and call loadMessages, which passes a cursor id to the view model. Results return
 * through the messagesResult LiveData observed in initData. initView must run first, since it sets
 * the lateinit binding and viewModel that initData uses.
 */
package com.seldarel.xtapp_mine.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.seldarel.xtapp_mine.BR
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LMessageViewModel
import com.seldarel.xtapp_mine.databinding.HRecyclerBinding
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView
import com.seldarel.xtlib_net.Bean.XTMessagesBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_net.Model.XTMessageItemModel
import com.seldarel.xtlib_net.api.RequestCallback
import com.seldarel.xtlib_net.api.XTApiClient
import com.seldarel.xtlib_utils.utils.NetworkUtils
import com.seldarel.xtlib_utils.utils.ToastUtils

class LMessageActivity : XTBaseBindingActivity() {
    private lateinit var viewModel: LMessageViewModel

    private lateinit var binding: HRecyclerBinding

    /**
     * Starts at 1; loadMessages only checks whether it is above 1 to choose between a fresh load
     * and a cursor.
     */
    private var page: Int = 1

    override fun getContentResId(): Int {
        return R.layout.activity_lmessage
    }

    override fun initView() {
        setTitle("系统消息")
        // The cast requires the layout's generated binding to be HRecyclerBinding.
        binding = getBindingVM() as HRecyclerBinding
        viewModel = getViewModel(LMessageViewModel::class.java)

        binding.recyclerView.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(object : HeaderFooterAdapter<Any>(mContext) {

                    override fun getItemLayoutId(position: Int): Int {
                        return R.layout.adapter_messageitem
                    }

                    override fun getItemBindingId(position: Int): Int {
                        return BR.item
                    }

                    override fun getBindingMode(): Int {
                        return 1
                    }

                    override fun bindItem(holder: HeaderFooterAdapter.BindingViewHolder?, position: Int, item: Any?) {

                    }

                    override fun getItemType(position: Int): Int {
                        return 1
                    }
                })
                .setHeaderLayout(R.layout.layout_emptymessage)
                .setLoadMoreEnabled(false)
                .setOnRefreshListener(object : XTHRecyclerView.OnRefreshListener {
                    override fun onEmptyView() {
                        // Undoes the step taken by onLoadMore when nothing more came back, e.g.
                        // page 3 drops to 2 so the next load-more asks for 3 again.
                        page--
                    }

                    override fun onRefresh() {
                        // With page 1, loadMessages sends cursor "0" even if items are already
                        // shown.
                        page = 1
                        loadMessages()
                    }

                    override fun onLoadMore() {
                        page++
                        loadMessages()
                    }
                })

        binding.recyclerView.adapter.setItemClickListener { _, position, _ ->
            val item = binding.recyclerView.adapter.getItem(position) as XTMessageItemModel
            // Only a flag of exactly "0" triggers the mark-read request; null is skipped. The
            // detail screen opens below without waiting, and the local flag flips only on success.
            if (item.readFlag != null && "0" == item.readFlag) {
                XTApiClient.markMessageRead(mContext,item.msgId,XTQueryBean::class.java,object : RequestCallback<XTQueryBean>(){
                    override fun success(data: XTQueryBean) {
                        super.success(data)
                        item.readFlag = "1"
                        binding.recyclerView.adapter.notifyDataSetChanged()
                    }
                })
            }
            val intent = Intent(mContext,LMessageDetailsActivity::class.java)
            // The key must match the one LMessageDetailsActivity reads in readMsgIdFromIntent.
            intent.putExtra("msgId",item.msgId)
            startActivity(intent)
        }
    }

    override fun initData() {
        viewModel.messagesResult.observe(this, object : Observer<XTMessagesBean> {
            override fun onChanged(bean: XTMessagesBean?) {
                // A null emission is ignored; a non-zero code only ends the recycler's refresh or
                // load state.
                if (bean != null) {
                    if (bean.code == 0) {
                        binding.recyclerView.setData(bean.getList())
                    } else {
                        binding.recyclerView.finishAll()
                    }
                }
            }
        })

        resetPageAndRefresh()
    }

    /**
     * Shared by the first load and the network retry handler, so both restart from page 1.
     */
    private fun resetPageAndRefresh() {
        page = 1
        binding.recyclerView.resetRefreshState()
    }

    private fun loadMessages() {
        // When offline, checkNetWork gets a retry handler that toasts if still offline, otherwise
        // restarts the list.
        if (!checkNetWork(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtils.show(mContext, "当前网络不可用")
                        } else {
                            resetPageAndRefresh()
                        }
                    }
                })) {
            return
        }

        //翻页时以列表最后一条消息的id作为起点
        var lastId = "0"
        val adapter = binding.recyclerView.adapter
        // Example: 20 items on page 2 give the lastId of the item at index 19.
        if (adapter.itemCount > 0 && page > 1) {
            val lastObj = adapter.getItem(adapter.itemCount - 1)
            lastId = (lastObj as XTMessageItemModel).msgId
        }
        viewModel.fetchMessages(lastId)
    }

}
