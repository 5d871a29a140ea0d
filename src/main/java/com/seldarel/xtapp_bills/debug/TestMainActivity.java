/*
 * Debug entry screen with two buttons. One asks LoginEngine to log in and, on success, reveals the
 * logout button and opens TestFragmentActivity. The other clears the stored session and hides the
 * logout button again. initData sets the title and hides the back control.
 */
package com.seldarel.xtapp_bills.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.engine.LoginEngine;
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
            public void onClick(View v) {
                // The next screen opens only inside loginSuccess, so it appears only after the
                // login engine reports success.
                LoginEngine.Companion.getInstance()
                        .requestLogin(new XTEventListener.onLoginStateListener() {
                            @Override
                            public void loginSuccess() {
                                findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                                Intent intent = new Intent(mContext, TestFragmentActivity.class);
                                startActivity(intent);
                            }
                        });
            }
        });

        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout resets stored state one piece at a time: the analytics profile, the
                // coupon login flag, token, secret, user name and password, the saved customer
                // (replaced by an empty XTCustomerBean), the first-launch flag, and the push alias
                // under sequence 0.
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                JPushInterface.deleteAlias(mContext,0);
                // Hiding the button undoes what loginSuccess showed, returning the screen to its
                // state before login.
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("账单");
        activityBackVisible(false);
    }
}
