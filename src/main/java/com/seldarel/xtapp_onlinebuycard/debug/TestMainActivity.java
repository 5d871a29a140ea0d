/*
 * Debug screen for the online card purchase flow. One button runs a login and, once it succeeds,
 * opens the card registration screen and reveals a logout button. The logout button clears the
 * stored session values and the push alias, then hides itself again. That button's visibility is
 * the only state the two click handlers share.
 */
package com.seldarel.xtapp_onlinebuycard.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtapp_onlinebuycard.activity.GetCardRegistActivity;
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
        // Registration is not opened directly; startCardRegist routes it through the login engine
        // first.
        findView(R.id.btn_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCardRegist();
            }
        });
        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                //重置参数 并且退出登录

                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                // Saving an empty customer bean replaces the stored user profile instead of
                // leaving the previous one in place.
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);

                //清空极光配置的别名
                JPushInterface.deleteAlias(mContext,0);

                // Hidden after sign-off, so it reappears only when a later login succeeds in
                // startCardRegist.
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });
    }


    private void startCardRegist(){
        // Only loginSuccess is overridden, so a failed or abandoned login leaves the screen
        // unchanged and opens nothing.
        LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
            @Override
            public void loginSuccess() {
                findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                Intent intent = new Intent(mContext, GetCardRegistActivity.class);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    protected void initData() {
        setTitle("在线购卡");
        activityBackVisible(false);
    }


}
