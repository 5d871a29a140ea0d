/*
 * Wallet screen that shows the user's card number, balance and name in a list header, lists the
 * other cards below it, and offers recharge and add-card actions. initData relies on the view
 * model and adapter created in initView, so initView has to run first. Card data arrives
 * asynchronously through two view-model streams: cardResult fills the header and enables recharge,
 * and cardListResult replaces the list contents. Event-bus events for card binding and recharge
 * trigger reloads, and back navigation follows the ENTRY extra read at start-up.
 */
package com.seldarel.xtapp_mine.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_dataengine.Event.LBindingCardEvent
import com.seldarel.xtapp_dataengine.Event.LRechargeEvent
import com.seldarel.xtapp_dataengine.view.GiftTicketPopupWindow
import com.seldarel.xtapp_login.engine.LoginEngine
import com.seldarel.xtapp_mine.R
import com.seldarel.xtapp_mine.ViewModel.LMyWalletNewViewModel
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_base.base.XTBaseAdapter
import com.seldarel.xtlib_base.event.XTIEvent
import com.seldarel.xtlib_net.Bean.XTCardBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.Model.XTMorecardItemModel
import com.seldarel.xtlib_utils.utils.ListItemHolder
import com.seldarel.xtlib_utils.utils.StringUtils

import org.greenrobot.eventbus.Subscribe

@Route(path = "/mine/LMyWalletNewActivity", extras = 0)
class LMyWalletNewActivity :XTBaseActivity() {
    /**
     * Stays null until cardResult delivers a value; onClick checks it so recharge does nothing
     * before card info has loaded.
     */
    private var card: XTCardBean? = null // 卡信息
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned; list position i maps to cards[i - 1] because of the header.
     */
    private lateinit var cards: ArrayList<XTMorecardItemModel> // 卡列表
    private lateinit var adapter: XTBaseAdapter<XTMorecardItemModel>
    /**
     * Set from the ENTRY extra; 1 and 2 take over back navigation in canGoBack, and any other
     * value allows the normal back.
     */
    private var entryType: Int = 0 // 页面类型
    private var giftDialog: GiftTicketPopupWindow? = null
    private lateinit var viewModel: LMyWalletNewViewModel


    override fun getContentResId(): Int {
        return R.layout.activity_l_my_wallet_new
    }

    override fun activityBack(v: View) {
        if (canGoBack()) {
            super.activityBack(v)
        }
    }

    override fun onBackPressed() {
        if (canGoBack()) {
            super.onBackPressed()
        }
    }

    /**
     * Returns true only when entryType is neither 1 nor 2. For 1 it dispatches login success and
     * asks the main listener to go back to main, without finishing here; for 2 it opens the new
     * main page and finishes this activity itself. In both cases it returns false so the caller
     * skips the default back.
     */
    private fun canGoBack(): Boolean {
        if (entryType == 1) {
            LoginEngine.instance.dispatchLoginSuccess()
            if (XTAppManager.getInstance().eventListener.toMainListener != null) {
                XTAppManager.getInstance().eventListener.toMainListener.backMain()
            }
        } else if (entryType == 2) {
            if (XTAppManager.getInstance().eventListener.toMainListener != null) {
                XTAppManager.getInstance().eventListener.toMainListener.toNewMain(mContext)
            }
            finish()
        } else {
            return true
        }
        return false
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        setTitle("")

        viewModel = getViewModel(LMyWalletNewViewModel::class.java)

        // The header is inflated without a parent, which is why InflateParams is suppressed; once
        // it is added to the list, showCardInfo can find tv_cardno through the activity's
        // findViewById.
        val headView = LayoutInflater.from(this).inflate(R.layout.header_my_wallet, null)
        val btnCharge = headView.findViewById<Button>(R.id.btn_charge)
        bindClick(btnCharge!!)
        val footerView = LayoutInflater.from(this).inflate(R.layout.footer_my_wallet, null)
        val rlAdd = footerView.findViewById<LinearLayout>(R.id.rl_add)
        bindClick(rlAdd!!)
        val typeface = Typeface.createFromAsset(mContext.assets, "D-DIN.ttf")
        headView.findViewById<TextView>(R.id.tv_cardno).typeface = typeface

        cards = ArrayList()
        adapter = object : XTBaseAdapter<XTMorecardItemModel>(this, cards, R.layout.item_real_card) {
            override fun convertData(holder: ListItemHolder, model: XTMorecardItemModel) {
                if (StringUtils.isNotEmpty(model.cardNo)) {
                    var cardNo = model.cardNo
                    // Only 16-character numbers are grouped, e.g. "1234567812345678" becomes "1234
                    // 5678 1234 5678"; numbers of any other length are shown unchanged.
                    if (cardNo.length == 16) {
                        cardNo = cardNo.substring(0, 4) + " " + cardNo.substring(4, 8) + " " + cardNo.substring(8, 12) + " " + cardNo.substring(12)
                    }
                    holder.setText(R.id.tv_card_number, cardNo)
                    val tvCardNo = holder.getView<TextView>(R.id.tv_card_number)
                    // The font is loaded again from assets on every bind of a row.
                    tvCardNo.typeface = Typeface.createFromAsset(mContext.assets, "D-DIN.ttf")
                }
            }
        }

        findViewById<ListView>(R.id.listview_my_wallet).addHeaderView(headView)
        findViewById<ListView>(R.id.listview_my_wallet).addFooterView(footerView)
        findViewById<ListView>(R.id.listview_my_wallet).adapter = adapter
        // Position 0 is the header and the footer sits at cards.size + 1, so the bounds check lets
        // only real card rows open the detail page.
        findViewById<ListView>(R.id.listview_my_wallet).setOnItemClickListener { _, _, i, _ ->
            // 位置 0 是头部视图
            if (cards.isNotEmpty() && i > 0 && i <= cards.size) {
                val intent = Intent(mContext, LMyCardDetailActivity::class.java)
                val itemModel = cards[i - 1]
                intent.putExtra("CARDID", itemModel.cardId)
                startActivity(intent)
            }
        }
    }

    override fun initData() {
        // A missing extra gives 0, which leaves back navigation unchanged.
        entryType = intent.getIntExtra("ENTRY", 0)

        setTitle("我的钱包")

        viewModel.cardResult.observe(this, Observer {data->
            card = data
            showCardInfo(card)
        })

        viewModel.cardListResult.observe(this, Observer {data->
            cards.clear()
            // Replaces the whole list with the fetched one, then redraws it.
            cards.addAll(data!!.list)
            adapter.notifyDataSetChanged()
        })

        updateAuthViews()
    }

    /**
     * Reads the stored user. hasCard == 1 starts a card fetch with progress, and isAuth 0 or 1
     * picks which authentication label is visible. A null user, or null or other flag values,
     * leave the layout's default visibility.
     */
    private fun updateAuthViews() {
        val customer = XTSharedPrefsUtil.readUser(mContext)
        if (customer != null) {
            if (customer.hasCard != null && customer.hasCard == 1) {
                requestCards(true)
            }
            if (customer.isAuth != null && customer.isAuth == 0) {
                findViewById<TextView>(R.id.tv_authentication).visibility = View.GONE
                findViewById<TextView>(R.id.tv_noauthentication).visibility = View.VISIBLE
            } else if (customer.isAuth != null && customer.isAuth == 1) {
                findViewById<TextView>(R.id.tv_authentication).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_noauthentication).visibility = View.GONE
            }
        }
    }

    /**
     * The result comes back through the cardResult observer set up in initData.
     */
    private fun requestCards(showProgress: Boolean) {
        viewModel.fetchCards(showProgress)

    }

    /**
     * The result comes back through the cardListResult observer, which repopulates cards.
     */
    private fun reloadCards() {
        viewModel.fetchCardList()
    }

    /**
     * Each field is written only when it is non-empty, so a blank value from the server keeps the
     * text already shown.
     */
    private fun showCardInfo(body: XTCardBean?) {
        if (body != null) {
            if (StringUtils.isNotEmpty(body.cardNo)) {
                var cardNo: String = body.cardNo
                if (cardNo.length == 16) {
                    cardNo = cardNo.substring(0, 4) + " " + cardNo.substring(4, 8) + " " + cardNo.substring(8, 12) + " " + cardNo.substring(12)
                }
                findViewById<TextView>(R.id.tv_cardno).text = cardNo
            }
            if (StringUtils.isNotEmpty(body.bal)) {
                findViewById<TextView>(R.id.tv_money).text = body.bal
            }
            if (StringUtils.isNotEmpty(body.customerPinyin)) {
                // The uppercased name goes into tv_authentication, the label that is shown when
                // isAuth is 1.
                findViewById<TextView>(R.id.tv_authentication).text = body.customerPinyin.toUpperCase()
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.btn_charge -> {
                if (card != null) {
                    ARouter.getInstance().build("/recharge/LRechargeActivity").navigation()
                }
            }
            R.id.rl_add -> { // 绑定卡
                startActivity(Intent(mContext, LAddCardActivity::class.java))
            }
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    @Subscribe
    fun showEvent(event: XTIEvent) {
        when (event) {
            is LBindingCardEvent -> { // 绑定成功
                // The list is reloaded only when the event asks for a refresh; the gift check
                // below runs either way.
                if (event.isRefresh) {
                    reloadCards()
                }
                // 显示礼品券
                if (event.data != null && event.data.giftModel.ifGift == "1") {
                    val describe = event.data.giftModel.giftDescribe
                    val h5Address = event.data.giftModel.h5Address
                    showGiftDialog(describe, h5Address)
                }
            }
            is LRechargeEvent -> { // 充值成功
                if (event.isRefresh) {
                    // After a recharge the card info, including the balance, is fetched again
                    // without a progress indicator.
                    requestCards(false)
                }
            }
        }
    }

    private fun showGiftDialog(giftDescribe: String, h5Address: String) {
        // The popup is anchored to v_line. "Look" opens the H5 page at the gift address, and
        // "close" dismisses through the stored giftDialog reference.
        giftDialog = GiftTicketPopupWindow(mContext, findViewById(R.id.v_line), giftDescribe, object : GiftTicketPopupWindow.OnGiftTicketListener {
            override fun onLookClick() {
                ARouter.getInstance().build("/webh5/LBaseH5Activity").withString("weburl", h5Address).withString("title", "礼品券").navigation()
            }

            override fun onCloseClick() {
                giftDialog?.dismiss()
            }
        })
    }
}
