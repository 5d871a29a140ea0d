/*
 * Shows the logged-in user's profile from the user stored in XTSharedPrefsUtil, filling in the sex
 * and city labels. The avatar, sex and city rows each send their clicks to this activity, which
 * routes them by view id to a handler.
 */
package com.seldarel.xtapp_mine.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.seldarel.xtapp_mine.R
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.seldarel.xtlib_utils.utils.StringUtils

class LUserInfoActivity : XTBaseActivity() {

    override fun getContentResId(): Int = R.layout.activity_l_user_info

    override fun initView() {
        // The rows use this activity as their listener directly, so every tap goes through onClick
        // below.
        findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_city).setOnClickListener(this)
    }

    override fun initData() {
        setTitle("个人中心")

        val userBean = XTSharedPrefsUtil.readUser(mContext)
        userBean?.let {
            StringUtils.isNotEmpty(it.getHeadimg())
            // Sex codes map 0 to "女", 1 to "男" and 2 to "保密"; null or any other code leaves the
            // layout's default text.
            if (it.getSex() != null) {
                if (it.getSex() == 0) {
                    (findViewById<TextView>(R.id.tv_sex)).text = "女"
                } else if (it.getSex() == 1) {
                    (findViewById<TextView>(R.id.tv_sex)).text = "男"
                } else if (it.getSex() == 2) {
                    (findViewById<TextView>(R.id.tv_sex)).text = "保密"
                }
            }
            // The city label changes only when the stored name is non-empty.
            if (StringUtils.isNotEmpty(it.getAName())) {
                (findViewById<TextView>(R.id.tv_city)).text = it.getAName()
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // `v!!` throws if onClick gets a null view.
        when (v!!.id) {
            R.id.ll_avatar -> onAvatarClick()
            R.id.ll_sex -> onSexClick()
            R.id.ll_city -> onCityClick()
        }
    }

    private fun onAvatarClick() {
    }

    private fun onSexClick() {
    }

    private fun onCityClick() {
    }
}
