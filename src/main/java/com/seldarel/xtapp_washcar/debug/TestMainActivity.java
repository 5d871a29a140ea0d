/*
 * Debug entry screen with four buttons. The car button asks the login engine for a login and, on
 * success, shows the logout button and opens the wash-car home screen. The logout button clears
 * the stored session and user, signs the analytics profile off, removes the push alias and hides
 * itself. The other two buttons open the shop list and shop search screens. The base class calls
 * getContentResId, initView and initData in that order from onCreate, so the listeners exist
 * before the title is set.
 */
package com.seldarel.xtapp_washcar.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_washcar.R;
import com.seldarel.xtapp_washcar.activity.LWashCarHomeActivity;
import com.seldarel.xtapp_washcar.activity.WashCarSearchShopActivity;
import com.seldarel.xtapp_washcar.activity.WashCarShopListActivity;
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
        // The map SDK is initialized with the application context each time this screen is
        // created, before any button can open another screen.
        SDKInitializer.initialize(getApplicationContext());
        findView(R.id.btn_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin();
            }
        });

        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                // Token, secret, name and password are overwritten with empty values, and the
                // stored user with a blank bean, rather than being removed.
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                JPushInterface.deleteAlias(mContext, 0);
                // The button stays hidden until a later loginSuccess makes it visible again.
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });

        findView(R.id.list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestMainActivity.this, WashCarShopListActivity.class));
            }
        });
        findView(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(TestMainActivity.this, WashCarSearchShopActivity.class));
            }
        });


    }

    private void checkLogin() {
        // Only the success callback is handled, and it shows the logout button before it starts
        // the home screen.
        LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
            @Override
            public void loginSuccess() {
                findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                Intent intent = new Intent(mContext, LWashCarHomeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("爱洗车");
        activityBackVisible(false);
    }
}
