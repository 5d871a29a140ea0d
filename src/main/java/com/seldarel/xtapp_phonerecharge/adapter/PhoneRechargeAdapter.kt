/*
 * Draws one recharge item per grid cell: the face price on top and the sale price below. A
 * selected item shows a golden background with white text; an unselected item shows a bordered
 * background with golden text. An item missing its sale price or good id is then painted gray,
 * whatever its selection state.
 */
package com.seldarel.xtapp_phonerecharge.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import android.widget.TextView

import com.seldarel.xtapp_phonerecharge.R
import com.seldarel.xtlib_base.base.XTBaseAdapter
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel
import com.seldarel.xtlib_utils.utils.ListItemHolder
import com.seldarel.xtlib_utils.utils.StringUtils

class PhoneRechargeAdapter(mContext: Context, mData: List<XTPhoneGoodItemModel>) :
    XTBaseAdapter<Any>(mContext, mData, R.layout.item_phone_recharge) {

    override fun convertData(viewHolder: ListItemHolder, item: Any?) {
        // The cast assumes every entry in the list is an XTPhoneGoodItemModel or null; any other
        // type throws here.
        bindItem(viewHolder, item as XTPhoneGoodItemModel?)

    }

    @SuppressLint("SetTextI18n")
    fun bindItem(viewHolder: ListItemHolder, item: XTPhoneGoodItemModel?) {

        val rlContent = viewHolder.getView<LinearLayout>(R.id.rl_recharge_content)
        val tvMoney = viewHolder.getView<TextView>(R.id.tv_money)
        val tvDiscountMoney = viewHolder.getView<TextView>(R.id.tv_discount_money)
        // A null item leaves the cell's views untouched.
        if (item != null) {
            tvMoney.text = "${item.facePrice}元"
            val moneyColor = if (item.isSelect) {
                Color.WHITE
            } else {
                ContextCompat.getColor(mContext, R.color.g_color_golden_start)
            }
            // This gives the same colour as moneyColor for both states, written with the condition
            // inverted.
            val salePriceColor = if (!item.isSelect) {
                ContextCompat.getColor(mContext, R.color.g_color_golden_start)
            } else {
                Color.WHITE
            }

            tvMoney.setTextColor(moneyColor)
            tvDiscountMoney.setTextColor(salePriceColor)
            rlContent.setBackgroundResource(if (item.isSelect) R.drawable.g_background_btn_golden else R.drawable.g_background_btn_bord)
            // Items without a sale price or good id are not purchasable and shown grayed out
            if (item.salePrice == null || item.salePrice == "" || item.goodId == null || item.goodId == "") {
                tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2))
                tvDiscountMoney.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2))
                rlContent.setBackgroundResource(R.drawable.phone_recharge_item_gray_shape)
            }
            tvDiscountMoney.text = "售价:${StringUtils.formatMoney(item.salePrice)}元"
        }
    }

}
