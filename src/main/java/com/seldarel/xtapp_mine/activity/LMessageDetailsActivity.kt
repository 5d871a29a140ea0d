/*
 * Shows one message: initView reads msgId from the intent, then initData observes the view model's
 * detail result and requests it, binding a non-null model into MessageItemBinding's item variable.
 */
package com.seldarel.xtapp_mine.activity

import android.arch.lifecycle.Observer
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LMessageDetailsViewModel
import com.seldarel.xtapp_mine.databinding.MessageItemBinding
import com.seldarel.xtlib_base.base.XTBaseBindingActivity
import com.seldarel.xtlib_net.Bean.XTMessageBean

class LMessageDetailsActivity : XTBaseBindingActivity() {

    private var msgId: String? = null
    private lateinit var viewModel: LMessageDetailsViewModel

    override fun getContentResId(): Int {
        return R.layout.activity_lmessage_details
    }

    override fun initView() {
        viewModel = getViewModel(LMessageDetailsViewModel::class.java)
        readMsgIdFromIntent()
    }

    override fun initData() {
        setTitle("消息详情")
        viewModel.messageDetailResult.observe(this, object : Observer<XTMessageBean> {
            override fun onChanged(bean: XTMessageBean?) {
                // A response without a model leaves the layout unchanged.
                if (bean!!.model != null) {
                    val binding = getBindingVM() as MessageItemBinding
                    binding.item = bean.model
                }
            }
        })
        // msgId is null when the "msgId" extra was not supplied, and is passed on as is.
        viewModel.fetchMessageDetail(msgId)
    }

    private fun readMsgIdFromIntent() {
        msgId = intent.getStringExtra("msgId")
    }

    companion object {

    }
}
