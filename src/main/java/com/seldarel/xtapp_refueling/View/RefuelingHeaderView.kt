/*
 * Inflates a data-bound header that shows a goods bean's discount and coupon texts and lets the
 * user step the quantity of the first listed item from 0 up to 3. bindData must run first, because
 * the add and minus buttons act only on firstModel, and only bindData sets it. The count is kept
 * by changing the model's own number field, and each change is reported through Listener, whose
 * shouldIntercept can block adding. reset returns the count and the minus state to zero.
 */
package com.seldarel.xtapp_refueling.View

import android.content.Context
import android.databinding.DataBindingUtil
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.seldarel.xtapp_refueling.R
import com.seldarel.xtapp_refueling.databinding.RefuelingDiscountBinding
import com.seldarel.xtlib_net.Bean.XTOiarGoodsBean
import com.seldarel.xtlib_net.Model.XTOiarGoodsItemModel
import com.seldarel.xtlib_utils.utils.StringUtils

class RefuelingHeaderView : LinearLayout {
    /**
     * Callbacks fire only when a listener is set; shouldIntercept is checked before every add, but
     * on minus only when there is nothing to decrement.
     */
    interface Listener {
        fun shouldIntercept(): Boolean
        fun onIntercepted()
        fun onNumberChanged(addView: View?)
    }

    private lateinit var binding: RefuelingDiscountBinding

    /** 当前正在显示折扣的油品 */
    var firstModel: XTOiarGoodsItemModel? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    var listener: Listener? = null

    private fun initView(context: Context) {
        this.binding = DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.header_listview_oil, this, true
        )
        binding.collapsed = false
        binding.subtitle = "0"
        binding.hasCoupon = false
        binding.checked = false
        // Toggles expanded and flips checked: a checked header unchecks only when coupon text is
        // present, and an unchecked one rechecks only when amountText is non-empty, so with no
        // coupon a checked header stays checked.
        binding.rlYouhuiArrow.setOnClickListener {
            binding.expanded = !binding.expanded
            if (binding.checked) {
                if (binding.hasCoupon) {
                    binding.checked = false
                }
            } else {
                binding.checked = !binding.amountText.isNullOrEmpty()
            }
        }
        binding.imgAdd.setOnClickListener {
            listener?.let {
                if (it.shouldIntercept()) {
                    it.onIntercepted()
                } else {
                    firstModel?.let { first ->
                        if (first.number < 3) {
                            first.number++
                            binding.subtitle = "${first.number}"
                            binding.minus = first.number > 0
                            it.onNumberChanged(binding.imgAdd)
                        }
                    }
                }
            }
        }
        binding.imgMinus.setOnClickListener {
            listener?.let {
                val first = firstModel
                if (first != null && first.number > 0) {
                    first.number--
                    binding.subtitle = "${first.number}"
                    binding.minus = first.number > 0
                } else if (it.shouldIntercept()) {
                    it.onIntercepted()
                }
                // Reported even when nothing was decremented or the tap was intercepted, and with
                // null instead of the clicked view.
                it.onNumberChanged(null)
            }
        }
    }

    fun hasAvailableNumber() : Boolean {
        // False when bindData has not set a first item.
        return firstModel?.let {
            it.isAvailable == 1 && it.number > 0
        } ?: false
    }

    fun bindData(bean: XTOiarGoodsBean) {
        binding.amountText = bean.discountProportionStr ?: ""
        binding.discountText = bean.discountAmountStr ?: ""
        binding.checked = !bean.discountProportionStr.isNullOrEmpty()
        binding.hasCoupon = !bean.discountAmountStr.isNullOrEmpty()
        binding.expanded = true
        // Checked ends up true only if the proportion text exists and the coupon text does not;
        // e.g. proportion text present and amount text empty gives checked true, hasCoupon false,
        // showPrice true.
        if (binding.checked) {
            binding.checked = !binding.hasCoupon
        }
        binding.showPrice = binding.checked || binding.hasCoupon
        val datas = bean.firstlist
        // True for a null or empty list; otherwise this value is replaced below by whether the
        // first item is available.
        binding.collapsed = datas == null || datas.isEmpty()
        if (datas != null && datas.isNotEmpty()) {
            val firstItem = datas[0]
            this.firstModel = firstItem
            binding.collapsed = firstItem.isAvailable == 1
            binding.title = "原价 ¥ ${StringUtils.formatMoney(firstItem.amount.toString())}"
            binding.price = "首购价 ¥${StringUtils.formatMoney(firstItem.discountAmount.toString())}"
        }
    }

    fun reset() {
        firstModel?.number = 0
        binding.subtitle = "0"
        binding.minus = false
    }
}
