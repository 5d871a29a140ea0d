/*
 * Shows one card's details and lets the user unbind it. initData reads the "CARDID" extra,
 * registers observers, applies a bundled font to the number and date views and then requests the
 * detail. bindCardDetail fills views from the result and wires the call and unbind actions. An
 * unbind result posts an LBindingCardEvent with refresh set and closes the screen.
 */
package com.seldarel.xtapp_mine.activity

import android.arch.lifecycle.Observer
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.seldarel.xtapp_dataengine.Event.LBindingCardEvent
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LMyCardDetailViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.view.dialog.DialogHelper
import com.seldarel.xtlib_net.Bean.XTMorecardDetailBean
import com.seldarel.xtlib_net.Bean.XTQueryBean
import com.seldarel.xtlib_utils.utils.StringUtils

class LMyCardDetailActivity : XTBaseActivity() {
    private lateinit var viewModel: LMyCardDetailViewModel
    /**
     * Null when the extra is missing; used both for the detail request and for unbinding.
     */
    private var cardId: String? = null

    override fun getContentResId(): Int {
        return R.layout.activity_l_my_card_detail
    }

    override fun initView() {
        setTitle("卡片详情")

        viewModel = getViewModel(LMyCardDetailViewModel::class.java)
    }

    override fun initData() {
        cardId = intent.getStringExtra("CARDID")

        viewModel.cardDetailResult.observe(this, object : Observer<XTMorecardDetailBean> {
            override fun onChanged(bean: XTMorecardDetailBean?) {
                bindCardDetail(bean!!)
            }
        })
        viewModel.unbindResult.observe(this, object : Observer<XTQueryBean> {
            override fun onChanged(bean: XTQueryBean?) {
                // Runs on any emission, whatever its content, so the screen closes after every
                // unbind response.
                postEvent(LBindingCardEvent().setRefresh(true))
                finish()
            }
        })

        // createFromAsset throws if the font asset is missing from the package.
        val typeface = Typeface.createFromAsset(mContext.assets, "D-DIN.ttf")
        (findViewById<View>(R.id.tv_card_number) as TextView).typeface = typeface
        (findViewById<View>(R.id.tv_date) as TextView).typeface = typeface

        viewModel.fetchCardDetail(cardId)
    }

    /**
     * Called on each cardDetailResult emission, so views and listeners are reset every time.
     */
    private fun bindCardDetail(bean: XTMorecardDetailBean) {
        // Each field below is written only when non-empty, so missing values keep whatever the
        // layout shows by default.
        val cardDetail = bean.model
        //卡片名字
        if (StringUtils.isNotEmpty(cardDetail.cardName)) {
            (findViewById<View>(R.id.tv_card_name) as TextView).text = cardDetail.cardName
        }
        //卡片的核心类型
        if (StringUtils.isNotEmpty(cardDetail.coreCardType)) {
            (findViewById<View>(R.id.tv_type) as TextView).text = cardDetail.coreCardType
        }
        //卡片类型
        if (StringUtils.isNotEmpty(cardDetail.cardName)) {
            (findViewById<View>(R.id.tv_card_type) as TextView).text = cardDetail.cardName
        }
        //有效期
        if (StringUtils.isNotEmpty(cardDetail.expiryDate)) {
            (findViewById<View>(R.id.tv_date) as TextView).text = cardDetail.expiryDate
        }
        //客服电话
        if (StringUtils.isNotEmpty(cardDetail.servicePhone)) {
            (findViewById<View>(R.id.tv_phone) as TextView).text = cardDetail.servicePhone
        }
        //真实卡名
        if (StringUtils.isNotEmpty(cardDetail.realCardName)) {
            (findViewById<View>(R.id.tv_realname) as TextView).text = cardDetail.realCardName
        }

        // The listener is attached even when servicePhone is empty; the value is passed on
        // unchecked.
        findViewById<View>(R.id.tv_phone).setOnClickListener { CommonUtils.showCallDialog(mContext, cardDetail.servicePhone) }

        // Type "1" cards only get a different button background and no click listener, so they
        // cannot be unbound here; other types confirm in a dialog first.
        if (cardDetail.getCardType() == "1") {
            (findViewById<View>(R.id.tv_unbind) as Button).setBackgroundResource(R.drawable.bg_btn_light_blue)
        } else {
            (findViewById<View>(R.id.tv_unbind) as Button).setOnClickListener {
                DialogHelper.getInstance().showMessageDialog(this@LMyCardDetailActivity, "确认解绑？", object : DialogHelper.DialogCallback {
                    override fun onConfirm(obj: Any) {
                        // The result arrives through the unbindResult observer registered in
                        // initData.
                        viewModel.unbindCard(cardId)
                    }

                    override fun onCancel(obj: Any) {

                    }
                })
            }
        }

        //16位卡号每四位加空格
        if (StringUtils.isNotEmpty(cardDetail.cardNo)) {
            var cardNo = cardDetail.cardNo
            // Only exactly 16 characters are grouped, e.g. 1234567812345678 becomes 1234 5678 1234
            // 5678; other lengths are shown unchanged.
            if (cardNo.length == 16) {
                cardNo = cardNo.substring(0, 4) + " " + cardNo.substring(4, 8) +
                        " " + cardNo.substring(8, 12) + " " + cardNo.substring(12)
            }
            (findViewById<View>(R.id.tv_card_number) as TextView).text = cardNo
        }
        //卡余额
        if (cardDetail.getBal() != null) {
            (findViewById<View>(R.id.tv_yu_e) as TextView).text = StringUtils.formatMoney(cardDetail.getBal())
        }

    }

    companion object {

    }
}
