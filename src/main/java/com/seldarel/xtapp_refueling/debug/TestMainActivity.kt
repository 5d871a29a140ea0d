/*
 * A debug screen with two buttons: one opens RefuelingNewActivity, the other logs the user out on
 * the device. It fills the layout, view setup and data hooks of XTBaseActivity. The logout button
 * is shown or hidden in onResume from the LoginEngine login state, and it is hidden right after a
 * logout.
 */
package com.seldarel.xtapp_refueling.debug

import android.content.Intent
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.seldarel.xtapp_dataengine.Data.XTAppManager
import com.seldarel.xtapp_login.engine.LoginEngine
import com.seldarel.xtapp_refueling.R
import com.seldarel.xtapp_refueling.activity.RefuelingNewActivity
import com.seldarel.xtlib_base.base.XTBaseActivity
import com.seldarel.xtlib_net.Bean.XTCustomerBean
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil
import com.umeng.analytics.MobclickAgent

/**
 * 车辆违章
 */
class TestMainActivity : XTBaseActivity() {

    override fun getContentResId(): Int = R.layout.activity_test_main

    override fun initView() {
        findView<View>(R.id.btn_car).setOnClickListener {
            startActivity(Intent(mContext, RefuelingNewActivity::class.java))
        }
        // Logout is local only: it clears the analytics profile, the coupon login flag, the stored
        // token, secret, user name, password and user object, resets the first-launch flag and
        // removes the push alias.
        findView<View>(R.id.btn_logout).setOnClickListener {
            MobclickAgent.onProfileSignOff()
            XTAppManager.getInstance().appData.setLoginSuccessForCoupon(false)
            XTSharedPrefsUtil.saveToken("")
            XTSharedPrefsUtil.saveUserSercet("")
            XTSharedPrefsUtil.saveUserName("")
            XTSharedPrefsUtil.saveUserPwd("")
            XTSharedPrefsUtil.saveUser(mContext, XTCustomerBean())
            XTSharedPrefsUtil.saveFirstLauncher(false)
            JPushInterface.deleteAlias(mContext, 0)

            // The button is hidden here because onResume only checks the login state again on the
            // next resume.
            findView<View>(R.id.btn_logout).visibility= View.GONE
        }
    }

    override fun initData() {
        setTitle("车辆违章")
        activityBackVisible(false)
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume so the button follows the current LoginEngine state; it is shown
        // only while logged in.
        if (LoginEngine.instance.isLoggedIn()){
            findView<View>(R.id.btn_logout).visibility= View.VISIBLE
        }else{
            findView<View>(R.id.btn_logout).visibility= View.GONE
        }
    }

}
