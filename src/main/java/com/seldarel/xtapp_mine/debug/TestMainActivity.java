/*
 * Debug launcher with three buttons for trying the mine module. The car button asks the login
 * engine to log in and, on success, shows the logout button and opens TestFragmentActivity. The
 * wash car button opens LWashCarCouponActivity with no login step. Logout clears the stored
 * session and hides its own button again, so within this screen that button's visibility follows
 * the session.
 */
package com.seldarel.xtapp_mine.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_mine.R;
import com.seldarel.xtapp_mine.activity.LWashCarCouponActivity;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

public class TestMainActivity extends XTBaseActivity {
    @Override
    protected int getContentResId() {
        return R.layout.activity_test_main;
    }

    @Override
    protected void initView() {
        findView(R.id.btn_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only loginSuccess is overridden, so the logout button appears and navigation
                // happens only after a successful login.
                LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                        Intent intent = new Intent(mContext, TestFragmentActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        findView(R.id.btn_washcar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LWashCarCouponActivity.class);
                startActivity(intent);
            }
        });
        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs the analytics profile off and resets the coupon login flag. It then
                // overwrites the stored token, secret, user name, password and user record, clears
                // the first-launch flag and removes the push alias with sequence 0.
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                JPushInterface.deleteAlias(mContext, 0);
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // Sets the activity title shown on this screen.
        setTitle("我的");
        activityBackVisible(false);
    }
}
