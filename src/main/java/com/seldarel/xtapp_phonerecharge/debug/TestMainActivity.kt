/*
 * Debug launcher screen for the phone recharge module. One button opens the recharge activity, and
 * a logout button wipes the locally stored session. The logout button's visibility is set from the
 * login state on every resume and hidden right after a logout, so it shows only while a user is
 * signed in.
 */
package com.seldarel.xtapp_phonerecharge.debug

import android.content.Intent
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_login.engine.LoginEngine
import com.seldarel.xtapp_phonerecharge.R
import com.seldarel.xtapp_phonerecharge.activity.PhoneRechargeActivity
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.umeng.analytics.MobclickAgent

class TestMainActivity : XTBaseActivity() {



    override fun getContentResId(): Int {
        return R.layout.activity_test_main
    }

    override fun initView() {
        findView<View>(R.id.btn_car).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                startActivity(Intent(mContext,PhoneRechargeActivity::class.java))
            }
        })
        findView<View>(R.id.btn_logout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Logout ends the analytics profile, blanks the saved token, secret, name and
                // password, and replaces the stored user with an empty customer object. It also
                // removes the push alias and does not call LoginEngine; the button is hidden
                // directly at the end.
                MobclickAgent.onProfileSignOff()
                //清除优惠券标签
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false)
                XTSharedPrefsUtil.saveToken("")
                XTSharedPrefsUtil.saveUserSercet("")
                XTSharedPrefsUtil.saveUserName("")
                XTSharedPrefsUtil.saveUserPwd("")
                XTSharedPrefsUtil.saveUser(mContext, XTCustomerBean())
                XTSharedPrefsUtil.saveFirstLauncher(false)
                JPushInterface.deleteAlias(mContext, 0);
                findView<View>(R.id.btn_logout).visibility = View.GONE
            }
        })
    }
    override fun onResume() {
        super.onResume()
        // Rechecked on each resume so the button appears after returning from a login done in
        // another screen.
        if(LoginEngine.instance.isLoggedIn()){
            findView<View>(R.id.btn_logout).visibility = View.VISIBLE
        }else{
            findView<View>(R.id.btn_logout).visibility = View.GONE
        }
    }
    override fun initData() {
        setTitle("手机充值")
        activityBackVisible(false)
    }
}
