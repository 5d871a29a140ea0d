/*
 * Shows a built-in default wallet option above a collapsible list of payment channels and tracks
 * the user's pick through the isCheck flags on the channel models. initView builds an empty
 * adapter, creates the default channel already checked, and wires three clicks. The arrow row
 * toggles list visibility; a list item checks its channel and unchecks the others and the default;
 * the default row checks itself and unchecks every list item. setData shares one list with the
 * adapter, and getChannel reads the flags to return the choice.
 */
package com.seldarel.xtapp_washcar.view

import android.annotation.TargetApi
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import com.seldarel.xtapp_washcar.R
import com.seldarel.xtapp_washcar.adapter.PayChannelAdapter
import com.seldarel.xtapp_washcar.binding.WashCarPayBinding
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel

class WashCarPaymentListView : LinearLayout {

    private var context: Context? = null

    private var binding: WashCarPayBinding? = null

    private var adapter: PayChannelAdapter? = null

    private var paymentList: List<XTPayChannelItemModel>? = null

    /**
     * The default wallet choice is never null after initView and starts checked, so getChannel
     * returns it until a list item is tapped.
     */
    private var selectedChannel: XTPayChannelItemModel? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_payment_listview_for_washcar, this, true)
        adapter = PayChannelAdapter(this.context!!, mutableListOf<XTPayChannelItemModel>())
        selectedChannel = createDefaultChannel().apply {
            isCheck = true
        }
        binding!!.washcarPayListview.adapter = adapter
        // Only VISIBLE and GONE are toggled; if the list is INVISIBLE, the tap does nothing.
        binding!!.duArrowContainer.setOnClickListener(View.OnClickListener {
            if (binding!!.washcarPayListview.getVisibility() === View.VISIBLE) {
                binding!!.washCarDuArrow.setImageResource(R.drawable.recharge_openarrow)
                binding!!.washcarPayListview.setVisibility(View.GONE)
            } else if (binding!!.washcarPayListview.getVisibility() === View.GONE) {
                binding!!.washCarDuArrow.setImageResource(R.drawable.recharge_closearrow)
                binding!!.washcarPayListview.setVisibility(View.VISIBLE)
            }
        })
        // Unchecking compares channel values, not positions, so any other item with the same
        // channel as the tapped one keeps its earlier flag.
        binding!!.washcarPayListview.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            if (paymentList != null) {
                val setItemData = paymentList!![position]
                setItemData.isCheck = true
                for (index in 0 until paymentList!!.size) {
                    if (paymentList!![index].channel != setItemData.channel) paymentList!![index].isCheck = false
                }
                binding!!.defaultChooseIcon.setImageResource(R.drawable.home_shjf_n)
                selectedChannel!!.isCheck = false
                adapter!!.notifyDataSetChanged()
            }
        })
        // Checks the default and clears every list flag, so afterwards getChannel returns the
        // default.
        binding!!.defaultChooseLayout.setOnClickListener {
            binding!!.defaultChooseIcon.setImageResource(R.drawable.mine_money_right)
            selectedChannel!!.isCheck = true
            if (paymentList != null) {
                for (index in 0 until paymentList!!.size) {
                    paymentList!![index].isCheck = false
                }
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * The list is held by reference, so the click handlers flip isCheck on these same model
     * objects that the adapter draws.
     */
    fun setData(list: List<XTPayChannelItemModel>) {
        this.paymentList = list
        adapter!!.setData(list)
        adapter!!.notifyDataSetChanged()
    }

    // The default channel wins over any checked channel from the list
    fun getChannel(): XTPayChannelItemModel? {
        if (selectedChannel!!.isCheck) return selectedChannel
        if (paymentList != null) {
            for (index in 0 until paymentList!!.size) {
                val model = paymentList!![index]
                if (model.isCheck) return model
            }
        }
        return null
    }

    /**
     * Built once per view in initView, so the default's checked state lives only in this view's
     * selectedChannel field.
     */
    private fun createDefaultChannel(): XTPayChannelItemModel {
        return XTPayChannelItemModel().apply {
            name = "示例钱包"
            channel = "NEWSKY"
        }
    }
}
