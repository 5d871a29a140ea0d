/*
 * Debug screen with three buttons that log in and then open PublicExpensesActivity with type 1, 2
 * or 3, plus a logout button. loginAndOpen passes the button's type into a LoginEngine login
 * request. On loginSuccess, openExpenses shows the logout button and starts the activity with the
 * type as an extra. Logout signs off analytics, clears the login flag and the stored token,
 * secret, name, password and user record, deletes the push alias, and hides the button again.
 */
package com.seldarel.xtapp_livingexpenses.debug;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.activity.PublicExpensesActivity;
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
        findView(R.id.btn_water).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // btn_water sends type 1, btn_dian type 2 and btn_gas type 3, each under the extra
                // key "type".
                loginAndOpen(1);
            }
        });
        findView(R.id.btn_dian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginAndOpen(2);
            }
        });
        findView(R.id.btn_gas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginAndOpen(3);
            }
        });
        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MobclickAgent.onProfileSignOff();
                // Clears the login flag in the shared app data before the stored credentials are
                // wiped below.
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                // Overwrites the stored user with an empty XTCustomerBean instead of leaving the
                // old record.
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                // Removes the JPush alias, passing 0 as the sequence argument.
                JPushInterface.deleteAlias(mContext, 0);

                findView(R.id.btn_logout).setVisibility(View.GONE);

            }
        });
    }

    private void loginAndOpen(final int type) {
        LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
            @Override
            public void loginSuccess() {
                // Opens the screen only from the loginSuccess callback, using the type captured
                // from the pressed button.
                openExpenses(mContext, type);
            }
        });
    }

    public void openExpenses(Context context, int type) {
        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
        // Starts the activity from the passed context, with the int type attached under "type".
        context.startActivity(new Intent(context, PublicExpensesActivity.class).putExtra("type", type));
    }

    @Override
    protected void initData() {
        setTitle("生活缴费");
        // Hides the back control on this screen.
        activityBackVisible(false);
    }

}
