/*
 * Shows the splash layout, waits on a background task, stores a default city if none is saved,
 * asks for storage and phone-state permissions, saves a device id and then moves on. initData
 * starts the chain: the task's postTask calls requestPermissions, its listener calls saveUuid for
 * the phone-state result, and saveUuid's callback calls goToNextPage. goToNextPage sends a first
 * launch to LGuideActivity; otherwise it records the login state for coupons and opens
 * MainActivity. The firstLaunch, cityCode and cityName fields are set in initData and read later
 * in these callbacks.
 */
package com.example.android.xintianpay.activity;

import android.content.Intent;

import com.example.android.xintianpay.R;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_utils.utils.BackgroundTask;
import com.seldarel.xtlib_utils.utils.DeviceUtil;
import com.seldarel.xtlib_utils.utils.ThreadUtils;
import com.seldarel.xtpermissionlib.core.PermissionListener;
import com.seldarel.xtpermissionlib.core.PermissionManager;

public class SplashActivity extends XTBaseActivity {
    private String cityCode;
    private String cityName;
    private Boolean firstLaunch;

    /**
     * Lets requestPermissions pass the next step to saveUuid, which calls it once the id is
     * stored.
     */
    private interface InitCallback {
        void onFinished();
    }

    protected int getContentResId() {
        return R.layout.activity_splash;
    }

    protected void initView() {
    }

    protected void initData() {
        // Read before the task starts, so goToNextPage, which is reached only through the
        // permission callbacks, sees the stored flag.
        this.firstLaunch = XTSharedPrefsUtil.readFirstLauncher();
        new BackgroundTask() {
            public void preTask() {
            }

            public void doinBack() {
                // The only background work is a 2000 ms sleep, and it sets how long the splash
                // stays on screen.
                ThreadUtils.sleep(2000L);
            }

            public void postTask() {
                // When the saved city code is empty, a default code and name are stored, so later
                // screens find a city.
                if (SplashActivity.this.cityCode.equals("") && SplashActivity.this.cityCode.equals("")) {
                    SplashActivity.this.cityCode = "2101";
                    SplashActivity.this.cityName = "沈阳市";
                    XTSharedPrefsUtil.saveCityCode(SplashActivity.this.cityCode);
                    XTSharedPrefsUtil.saveCityName(SplashActivity.this.cityName);
                }
                // Navigation waits for the permission result, because goToNextPage runs only from
                // saveUuid's callback.
                SplashActivity.this.requestPermissions(new InitCallback() {
                    public void onFinished() {
                        SplashActivity.this.goToNextPage();
                    }
                });
            }
        }.execute();
        // Fills cityCode and cityName from shared preferences, and postTask reads them.
        loadCityInfo();
    }

    private void goToNextPage() {
        // A first launch goes to the guide screen and turns on the saveJpush flag; finish() takes
        // the splash off the back stack, so Back does not return to it.
        if (this.firstLaunch.booleanValue()) {
            startActivity(new Intent(this, LGuideActivity.class));
            XTSharedPrefsUtil.saveJpush(true);
            finish();
            return;
        }
        checkLoginAndEnter();
    }

    private void loadCityInfo() {
        this.cityCode = XTSharedPrefsUtil.readCityCode();
        this.cityName = XTSharedPrefsUtil.readCityName();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void checkLoginAndEnter() {
        // Both branches write the login result into the app data, so the coupon flag is set again
        // on every start.
        if (LoginEngine.Companion.getInstance().isLoggedIn()) {
            XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(true);
        } else {
            XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
        }
        goToMain();
    }

    private void requestPermissions(final InitCallback callback) {
        PermissionManager.getInstance().with(this).request(new PermissionListener() {
            public void onGranted(String permission) {
                // Only the phone-state result moves the flow on. The storage result is ignored, so
                // navigation goes ahead only once READ_PHONE_STATE is granted, denied or denied
                // forever.
                if (permission.equals("android.permission.READ_PHONE_STATE")) {
                    SplashActivity.this.saveUuid(true, callback);
                }
            }

            public void onDenied(String permission) {
                if (permission.equals("android.permission.READ_PHONE_STATE")) {
                    SplashActivity.this.saveUuid(false, callback);
                }
            }

            public void onDeniedForever(String permission) {
                if (permission.equals("android.permission.READ_PHONE_STATE")) {
                    SplashActivity.this.saveUuid(false, callback);
                }
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
    }

    private void saveUuid(boolean permissionGranted, InitCallback callback) {
        // The id from DeviceUtil depends on whether phone-state access was granted. It is stored
        // upper-cased and trimmed, so " ab12 " becomes "AB12".
        XTSharedPrefsUtil.saveUUID(DeviceUtil.getUniqueId(this.mContext, permissionGranted).toUpperCase().trim());
        if (callback != null) {
            callback.onFinished();
        }
    }
}
