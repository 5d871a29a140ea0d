/*
 * Renders the help center as a list of rows, each opening a titled web page through openPage. Most
 * rows open a fixed URL from UrlConfig. The card-protocol row picks its URL at tap time from the
 * login state and the stored user, so the result follows whoever is logged in when it is tapped.
 */
package com.seldarel.xtapp_mine.activity

import android.widget.LinearLayout
import com.seldarel.xtapp_dataengine.util.CommonUtils
import com.seldarel.xtapp_login.engine.LoginEngine
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_net.config.UrlConfig
import com.seldarel.xtlib_utils.utils.StringUtils

class LHelpActivity : XTBaseActivity() {
    override fun getContentResId(): Int = R.layout.activity_lhelp

    override fun initView() {
        findViewById<LinearLayout>(R.id.ll_useclew).setOnClickListener { openPage(UrlConfig.qaUrl, "使用说明") }
        findViewById<LinearLayout>(R.id.ll_cardclew).setOnClickListener {
            // Guests, and logged-in users with no stored user, get the buy-card protocol.
            var url = UrlConfig.BUY_CARD_PROTOCOL_URL
            // Logged-in users get the protocol matching their auth state
            if (LoginEngine.instance.isLoggedIn()) {
                XTSharedPrefsUtil.readUser(mContext)?.let { user ->
                    if (user.isAuth != null && user.isAuth ?: 0 == 1) {
                        url = UrlConfig.openCardProtocolUrl
                    } else if (user.isAuth != null && user.isAuth ?: 0 == 0) {
                        url = UrlConfig.BUY_CARD_PROTOCOL_URL
                    }
                    // A customerId of "c1" appends "?customer_id=c1" to whichever URL was chosen.
                    if (StringUtils.isNotEmpty(user.customerId)) url += "?customer_id=${user.customerId}"
                }
            }
            openPage(url, "领卡协议")
        }
        findViewById<LinearLayout>(R.id.ll_regclew).setOnClickListener {
            openPage(UrlConfig.REGISTER_PROTOCOL_URL, "注册协议")
        }
        findViewById<LinearLayout>(R.id.ll_usegoneclew).setOnClickListener {
            openPage(UrlConfig.privacyPolicyUrl, "用户隐私策略")
        }
        findViewById<LinearLayout>(R.id.ll_aqclew).setOnClickListener { openPage(UrlConfig.faqUrl, "常见问题") }
        findViewById<LinearLayout>(R.id.ll_freeclew).setOnClickListener {
            openPage(UrlConfig.freeProtocolUrl, "免密协议")
        }
    }

    override fun initData() {
        setTitle("帮助中心")
    }

    private fun openPage(url: String, title: String) {
        // Every row opens its page through this call, always with false as the last argument.
        CommonUtils.openWebPage(mContext, url, title, false)
    }
}
