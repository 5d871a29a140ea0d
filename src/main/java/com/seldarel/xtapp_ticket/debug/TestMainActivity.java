/*
 * Debug launcher whose buttons open the ticket, shop and train-ticket web pages or a QR scanner,
 * and log the user out. The ticket page and the scanner run only inside `loginSuccess` of
 * `LoginEngine.requestLogin`. The shop and train pages open directly through ARouter. A scan comes
 * back through `onActivityResult` with request code 400 and opens the merchant payment page only
 * if `isMerchantUrl` accepts it. Each opening path shows the logout button, and logout hides it.
 */
package com.seldarel.xtapp_ticket.debug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.landarel.xtlib_zxing.activity.DLMipcaCaptureActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_ticket.R;
import com.seldarel.xtapp_ticket.activity.LQRPayActivity;
import com.seldarel.xtapp_ticket.activity.LTicketActivity;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.Endpoints;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class TestMainActivity extends XTBaseActivity {
    @Override
    protected void initData() {
        setTitle("webh5");
        activityBackVisible(false);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_test_main;
    }

    @Override
    protected void initView() {
        findView(R.id.btn_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginAndOpenTicket("在线购券");
            }
        });
        findView(R.id.btn_jd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openJdShop();
            }
        });
        findView(R.id.btn_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanQrCode();
            }
        });
        findView(R.id.btn_fir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTrainTicket();
            }
        });
        findView(R.id.btn_train).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout does these steps in order: it signs off the analytics profile and clears
                // the coupon login flag. It then blanks the stored token, secret, user name and
                // password, and saves an empty customer. Finally it deletes the push alias with
                // sequence 0 and hides the button.
                MobclickAgent.onProfileSignOff();
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
                XTSharedPrefsUtil.saveToken("");
                XTSharedPrefsUtil.saveUserSercet("");
                XTSharedPrefsUtil.saveUserName("");
                XTSharedPrefsUtil.saveUserPwd("");
                XTSharedPrefsUtil.saveUser(mContext,new XTCustomerBean());
                XTSharedPrefsUtil.saveFirstLauncher(false);
                JPushInterface.deleteAlias(mContext,0);
                findView(R.id.btn_logout).setVisibility(View.GONE);
            }
        });
    }

    private void openTrainTicket() {
        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
        // Opens the route of `LTrainTicketActivity`, passing title and weburl extras.
        ARouter.getInstance().build("/webh5/LTrainTicketActivity")
                .withString("title","机票火车票")
                .withString("weburl",Endpoints.bbslIndex).navigation();
    }

    private void loginAndOpenTicket(final String title) {
        // The ticket page opens only from `loginSuccess`, after the login engine reports success.
        LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
            @Override
            public void loginSuccess() {
                findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                // Uses an explicit Intent with the same weburl and title extra keys the ARouter
                // routes pass.
                Intent intent = new Intent(mContext,LTicketActivity.class);
                intent.putExtra("weburl",UrlConfig.dimTicketUrl);
                intent.putExtra("title",title);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 400 matches `scanQrCode`. Any other request code, or a result code other
        // than `RESULT_SCAN`, is ignored.
        if (requestCode == 400 && resultCode == DLMipcaCaptureActivity.RESULT_SCAN) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String qrScanResult = bundle.getString("qr_scan_result");
                    // An empty result, or one that `isMerchantUrl` rejects, shows a Toast. A
                    // missing intent or bundle shows nothing.
                    if (StringUtils.isNotEmpty(qrScanResult) && isMerchantUrl(qrScanResult)) {
                        Intent intent = new Intent(mContext, LQRPayActivity.class);
                        intent.putExtra("title", "向商户付款");
                        intent.putExtra("weburl", qrScanResult);
                        startActivity(intent);
                    }else{
                        ToastUtils.show(mContext,"非商户二维码");
                    }
                }
            }
        }
    }

    private boolean isMerchantUrl(String url) {
        // The string is trimmed first so surrounding whitespace does not disturb scheme and host
        // parsing.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Plain text with no scheme or authority gives a null host and is rejected. So is any
        // scheme other than http or https, which are compared ignoring case.
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        // Lowercasing uses the root locale, so the result does not depend on the device language.
        // A host passes if it equals the base domain or ends with a dot plus that domain. A name
        // that only ends with the same letters, with no dot, fails.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("merchant-pay.example") || host.endsWith(".merchant-pay.example");
    }

    private void scanQrCode() {
        LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
            @Override
            public void loginSuccess() {
                findView(R.id.btn_logout).setVisibility(View.VISIBLE);
                Intent intent = new Intent(mContext, DLMipcaCaptureActivity.class);
                // 400 is the request code that `onActivityResult` checks for.
                startActivityForResult(intent, 400);
            }
        });
    }

    private void openJdShop() {
        // Shows the logout button before opening the shop route with its title and URL.
        findView(R.id.btn_logout).setVisibility(View.VISIBLE);
        ARouter.getInstance().build("/webh5/LJDShopActivity")
                .withString("title","京东馆")
                .withString("weburl",Endpoints.jdGoods)
                .navigation();
    }
}
