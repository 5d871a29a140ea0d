/*
 * Debug screen that links into the hotel screens. Three of its buttons go through the shared login
 * engine first and open their screen only from the login-success callback, showing the logout
 * button at the same time. The logout button wipes the stored session and hides itself again. The
 * index button opens its screen with no login step.
 */
package com.seldarel.xtapp_hotel.debug;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.activity.IndexForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LFillOrderForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LHotelDetailsActivity;
import com.seldarel.xtapp_hotel.activity.LOrderForHotelActivity;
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
            public void onClick(View view) {
                // requestLogin is given only a success callback here, so if login fails or is
                // cancelled nothing happens and the screen is not opened; the order and fill-order
                // buttons below follow the same pattern.
                LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        // The logout button is made visible on every successful login, so it
                        // appears whenever a session was just set up through one of these buttons.
                        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                        Intent intent = new Intent(mContext, LHotelDetailsActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        });
        findView(R.id.btn_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                        Intent intent = new Intent(mContext, LOrderForHotelActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        });
        findView(R.id.btn_fillorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
                    @Override
                    public void loginSuccess() {
                        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                        Intent intent = new Intent(mContext, LFillOrderForHotelActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        });
        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-out clears each piece of stored session state in turn: the analytics
                // profile, the coupon login flag, the token, user name and password (saved as
                // empty strings), the cached user (replaced by a blank bean), the first-launch
                // flag, and the push alias.
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                // The 0 is the request sequence number the push library passes back in its alias
                // callback; no such callback is handled in this class.
                JPushInterface.deleteAlias(mContext, 0);
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });
        // The hotel index opens directly, with no login request.
        findView(R.id.hotel_index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, IndexForHotelActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Sets the page title and hides the back control on this screen.
        setTitle("酒店");
        activityBackVisible(false);
    }
}
