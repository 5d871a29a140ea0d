/*
 * Hosts four tab fragments under a RadioGroup and handles startup checks, notification deep links,
 * token expiry and one-off popups. initView re-adopts fragments restored under tags "tab0" to
 * "tab3" and opens tab 0 through switchTab, the only place that adds, hides or shows fragments and
 * updates currentIndex. initData checks the app version, installs the token-error listener and
 * replays login state. onResume acts on a clicked push notification, and onWindowFocusChanged
 * shows an advert or coupon popup. The shared showVersionUpdate flag lets an update prompt
 * suppress those popups and the token-error dialog.
 */
package com.example.android.xintianpay.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.android.xintianpay.R;
import com.example.android.xintianpay.app.BaseApplication;
import com.example.android.xintianpay.app.BaseListener;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_dataengine.bootstrap.EventTracker;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_dataengine.view.CouponPopupWindow;
import com.seldarel.xtapp_dataengine.view.CouponPopupWindow2;
import com.seldarel.xtapp_dataengine.view.SkiingGiftPopupWindow;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_main.home.HomeFragment;
import com.seldarel.xtapp_merchant.fragment.MerchantFragment;
import com.seldarel.xtapp_bills.fragment.BillsFragment;
import com.seldarel.xtapp_mine.coupon.MineFragment;
import com.seldarel.xtapp_mine.activity.LMessageActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.update.UpdateHelper;
import com.seldarel.xtlib_base.update.UpdateManager;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_net.Bean.JpushMessage;
import com.seldarel.xtlib_net.Bean.XTActivityListBean;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTVersionBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTActivityItemModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.AppUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends com.seldarel.xtlib_base.base.XTBaseActivity {

    private RadioGroup tabGroup;
    /**
     * Order matches the radio button order and the "tabN" tags: switchTab uses the same index for
     * this array and for tabGroup's children.
     */
    private Fragment[] fragments = new Fragment[]{
            new HomeFragment(),
            new MerchantFragment(),
            new BillsFragment(),
            new MineFragment()
    };
    /**
     * -1 means no tab has been shown yet, so switchTab skips the hide. onActivityResult and
     * handleLoginState index fragments with this value and rely on a tab having been shown.
     */
    private int currentIndex = -1;
    private CouponPopupWindow couponPopup;
    private CouponPopupWindow2 rewardDialog;
    private SkiingGiftPopupWindow advertPopup;
    /**
     * Time of the last back press that showed the exit toast; 0 until the first one.
     */
    private long lastBackTime;

    @Override
    protected void initView() {
        SophixManager.getInstance().queryAndLoadNewPatch();

        tabGroup = (RadioGroup) findViewById(R.id.rg_tag);
        // switchTab calls setChecked itself, which fires this listener again with the same tab.
        // The identity check at the top of switchTab ends that re-entry. Only the merchant and
        // bills tabs send tracking events.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_home:
                        switchTab(0);
                        break;
                    case R.id.rb_merchant:
                        switchTab(1);
                        EventTracker.onEvent(mContext, "merchant");
                        break;
                    case R.id.rb_order:
                        switchTab(2);
                        EventTracker.onEvent(mContext, "bills");
                        break;
                    case R.id.rb_my:
                        switchTab(3);
                        break;
                }
            }
        });
        // After a re-creation the fragment manager has already restored the tab fragments. They
        // take the place of the new instances and are hidden until switchTab shows one.
        FragmentTransaction restoreFt = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                restoreFt.hide(restored);
            }
        }
        // Committed before switchTab(0) so these hides are queued ahead of that call's
        // transaction.
        restoreFt.commit();
        switchTab(0);
    }

    @Override
    protected void initData() {
        checkAppVersion();
        setupTokenErrorListener();
        BaseListener.getInstance().registerListener();
        // showTokenError sets this flag and then starts MainActivity, so the instance that runs
        // initData next clears the session here.
        handleTokenError(XTAppManager.getInstance().getAppData().isErrorToken());

        // If a session already exists at start, login success is dispatched again. User data is
        // fetched only when no user is stored locally.
        if (LoginEngine.Companion.getInstance().isLoggedIn()) {
            LoginEngine.Companion.getInstance().dispatchLoginSuccess();
            if (XTSharedPrefsUtil.readUser(mContext) == null) {
                XTAppManager.getInstance().getAppData().getUserData(mContext, null);
            }
        }
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // Only the first true flag is handled, in the order bill list, merchant list, refresh.
        // Each flag is reset after use so the same event object does not switch tabs again.
        if (event != null && event instanceof MainActivityEvent) {
            MainActivityEvent showEvent = (MainActivityEvent) event;
            if (showEvent.isShowBillList()) {
                switchTab(2);
                showEvent.setShowBillList(false);
            } else if (showEvent.isShowMerchantList()) {
                switchTab(1);
                showEvent.setShowMerchantList(false);
            } else if (showEvent.isRefreshOnMain()) {
                // The isAdded checks skip tabs that have never been shown, since a fragment that
                // is not attached cannot reload.
                HomeFragment f1 = (HomeFragment) fragments[0];
                if (f1 != null && f1.isAdded()) {
                    f1.loadHomeData();
                }
                BillsFragment f3 = (BillsFragment) fragments[2];
                if (f3 != null && f3.isAdded()) {
                    f3.refreshList();
                }
            }
        }
    }

    /**
     * token异常回调
     */
    private void setupTokenErrorListener() {
        XTAppManager.getInstance().getEventListener().setTokenErrorListener(new XTEventListener.onTokenErrorListener() {
            @Override
            public void showTokenError() {
                // The flag is set before MainActivity is started again, so the new instance's
                // initData sees it and calls handleTokenError.
                XTAppManager.getInstance().getAppData().setErrorToken(true);
                XTAppManager.getInstance().getActivityStack().finishActivityToTop(MainActivity.class);
                startActivity(new Intent(BaseApplication.getContext(), MainActivity.class));
            }
        });
    }

    /**
     * 切换Tab栏
     *
     * @param index
     */
    public void switchTab(int index) {
        // Compares fragment instances, so choosing the tab already shown does nothing.
        if (currentIndex != -1 && fragments[index] == fragments[currentIndex]) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentIndex != -1) {

            ft.hide(fragments[currentIndex]);
        }
        // First visit adds the fragment. Later visits show it and call onResume by hand, because
        // hide and show do not resume a fragment. A fragment restored after a re-creation has no
        // view until the activity starts, and the fragment manager resumes it then.
        if (!fragments[index].isAdded()) {
            // The "tab" + index tag is what initView looks up to re-adopt this fragment after
            // re-creation.
            ft.add(R.id.ll_page_content, fragments[index], "tab" + index).commit();
        } else {
            ft.show(fragments[index]).commit();
            if (fragments[index].isResumed()) {
                fragments[index].onResume();
            }
        }
        // currentIndex is updated before setChecked so the re-entrant listener call sees the same
        // tab and returns early.
        currentIndex = index;
        ((RadioButton) tabGroup.getChildAt(currentIndex)).setChecked(true);
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but handleNotifyClick acts only while the notification flag is
        // set.
        handleNotifyClick();
    }

    /**
     * 处理通知消息点击
     */
    private void handleNotifyClick() {
        // The static flag is cleared first so a notification click is handled only once.
        if (BaseApplication.isNotifyClick) {
            BaseApplication.isNotifyClick = false;
            JpushMessage message = XTAppManager.getInstance().getAppData().getJpushMessage();
            if (message != null) {
                // Any non-empty link type first switches to home. "1" opens a web page whether or
                // not the user is logged in; "2" needs login and a page code. Any other type only
                // switches tabs. The stored message is cleared below whenever it was not null.
                if (StringUtils.isNotEmpty(message.getLink_type())) {
                    switchTab(0);
                    if (message.getLink_type().equals("1")) {//第三方网页
                        CommonUtils.openWebPage(this, message.getLink_url(), "");
                    } else if (message.getLink_type().equals("2") && LoginEngine.Companion.getInstance().isLoggedIn()) {//应用内页面
                        if (StringUtils.isNotEmpty(message.getLink_app_page())) {
                            // For example, "6" only shows the bills tab, while "7" shows the mine
                            // tab and then opens the coupons route. "3", "4" and "5" share one
                            // route, and unknown codes leave the user on home.
                            switch (message.getLink_app_page()) {
                                case "1":
                                    //加油
                                    switchTab(0);
                                    ARouter.getInstance().build("/refueling/RefuelingNewActivity").navigation();
                                    break;
                                case "2":// 话费充值
                                    switchTab(0);
                                    ARouter.getInstance().build("/phoneRecharge/PhoneRechargeActivity").navigation();
                                    break;
                                case "4":
                                case "3":
                                case "5":
                                    //公共缴费
                                    switchTab(0);
                                    ARouter.getInstance().build("/expernses/PublicExpensesActivity").navigation();
                                    break;
                                case "6":
                                    //我的 账单
                                    switchTab(2);
                                    break;
                                case "7":
                                    //我的 优惠券
                                    switchTab(3);
                                    ARouter.getInstance().build("/mine/LMyCouponsActivity").navigation();
                                    break;
                                case "8"://订票
                                    switchTab(0);
                                    ARouter.getInstance().build("/webh5/LTicketActivity")
                                            .withString("weburl", UrlConfig.dimTicketUrl)
                                            .withString("title", "在线购券")
                                            .navigation();
                                    break;
                                case "100":
                                    //我的 消息
                                    switchTab(3);
                                    startActivity(new Intent(this, LMessageActivity.class));
                                    break;
                            }
                        }
                    }
                }
                XTAppManager.getInstance().getAppData().setJpushMessage(null);
            }
        }
    }

    /**
     * 检查App版本
     */
    private void checkAppVersion() {
        // Failures are ignored, so no update prompt appears and showVersionUpdate keeps its
        // earlier value.
        XTApiClient.checkVersion(mContext, "1", "" + AppUtils.getVersionCode(mContext), "0", XTVersionBean.class, new RequestCallback() {
            @Override
            public void success(Object obj) {
                onVersionSuccess((XTVersionBean) obj);
            }

            @Override
            public void fail(int code, String msg) {
            }

            public void onVersionSuccess(XTVersionBean data) {
                super.success(data);
                boolean isMustUpdate = false;
                // Only the exact string "1" forces the update; null or any other value leaves it
                // optional.
                if (data.getIsForceUpdate() != null && data.getIsForceUpdate().equals("1")) {
                    isMustUpdate = true;
                }

                //1.判断是否存在apk文件,若存在则删除
                //2.检查版本更新
                String downloadDirectory = UpdateManager.getInstance().downloadDir;
                File file = new File(downloadDirectory);
                // mkdir creates only the last directory level, and its result is not checked.
                if (!file.exists()) {
                    file.mkdir();
                }
                // The file name is appended straight onto downloadDir, so that path has to end
                // with a separator. For example, version name 2.1 and code 21 give
                // "xtpay_v2.1_21.apk", and an existing copy of that exact file is deleted.
                downloadDirectory += "xtpay_v" + data.getVersionName() + "_" + data.getVersionCode() + ".apk";
                File apkFile = new File(downloadDirectory);
                if (apkFile.exists()) {
                    apkFile.delete();
                }

                // The returned flag is stored below. The three listener callbacks clear it again
                // when the user cancels, starts the download or installs, which lets popups show
                // afterwards.
                boolean updated = UpdateHelper.checkAndUpdate(mContext, data.getVersionCode(), data.getUpdateurl(), data.getLogs(), data.getVersionName(), isMustUpdate, new UpdateManager.UpdateListener() {
                    @Override
                    public void onCancel() {
                        XTAppManager.getInstance().getAppData().setShowVersionUpdate(false);
                    }

                    @Override
                    public void onDownloadStart() {
                        XTAppManager.getInstance().getAppData().setShowVersionUpdate(false);
                    }

                    @Override
                    public void onInstall() {
                        XTAppManager.getInstance().getAppData().setShowVersionUpdate(false);
                    }
                });
                XTAppManager.getInstance().getAppData().setShowVersionUpdate(updated);
                // When an update is offered, an open DialogHelper dialog is dismissed if there is
                // one; otherwise the reward and coupon popups are closed.
                if (updated) {
                    if (DialogHelper.getInstance().isDialogShowing()) {
                        DialogHelper.getInstance().dismissDialog();
                    } else {
                        dismissRewardDialog();
                        dismissCouponPopup();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The press counts toward exit only when canExit closed nothing.
        if (canExit()) {
            exitOnBackPressed();
        }
    }

    private void exitOnBackPressed() {
        //双击退出
        if ((System.currentTimeMillis() - lastBackTime) > 2000) {
            com.seldarel.xtlib_utils.utils.ToastUtils.show("再按一次退出程序");
            lastBackTime = System.currentTimeMillis();
        } else {
            XTAppManager.getInstance().getActivityStack().AppExit(mContext);
        }
    }

    public void handleTokenError(boolean isToken) {
        // Clears the stored token, secret, name, password and user, and deletes the push alias. It
        // also resets the error flag so this runs once per error, then shows the login prompt.
        if (isToken) {
            MobclickAgent.onProfileSignOff();
            XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
            XTSharedPrefsUtil.saveToken("");
            XTSharedPrefsUtil.saveUserSercet("");
            XTSharedPrefsUtil.saveUserName("");
            XTSharedPrefsUtil.saveUserPwd("");
            XTSharedPrefsUtil.saveUser(mContext, new XTCustomerBean());
            XTSharedPrefsUtil.saveFirstLauncher(false);
            JPushInterface.deleteAlias(mContext, 0);
            XTAppManager.getInstance().getAppData().setErrorToken(false);
            handleLoginState();
        }
    }

    public void handleLoginState() {
        // A pending update prompt takes precedence: the dialog is dismissed instead of showing the
        // token error.
        if (XTAppManager.getInstance().getAppData().isShowVersionUpdate()) {
            if (DialogHelper.getInstance().isDialogShowing()) {
                DialogHelper.getInstance().dismissDialog();
            }
        } else {
            DialogHelper.getInstance().showConfirmDialog(mContext, getString(R.string.error_token), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first button re-runs onResume on the visible tab. The second asks for
                    // login and returns to home when login succeeds.
                    fragments[currentIndex].onResume();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转至登录界面
                    LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
                        @Override
                        public void loginSuccess() {
                            switchTab(0);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the visible tab first, which needs currentIndex to be a valid index.
        fragments[currentIndex].onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {//显示活动引导页
            // Only the home and mine tabs react. The advert takes precedence, and coupons are
            // checked only when there is no pending advert and the user is logged in. Focus
            // returns often, for example after a popup closes, so the advert is not requested
            // again while its popup is showing.
            if (currentIndex == 0 || currentIndex == 3) {
                if (XTAppManager.getInstance().getAppData().isShowAdvert()) {
                    if (advertPopup == null || !advertPopup.isShowing()) {
                        showAdvert();
                    }
                } else if (LoginEngine.Companion.getInstance().isLoggedIn()){
                    //显示优惠券领取
                    checkCouponReward();
                }
            }
        }
    }

    /**
     * 检查是否可以退出
     */
    public boolean canExit() {
        // Short-circuits, so one press closes at most one thing, in the order reward, coupon,
        // advert, then the home fragment's popup when on tab 0. It returns true only when nothing
        // was closed. For example, with the coupon popup open, the first press closes it and
        // returns false.
        return !dismissRewardDialog() && !dismissCouponPopup() && !dismissAdvertPopup() && (currentIndex != 0 || !((HomeFragment)fragments[0]).dismissPopup());
    }

    /**
     * Each dismiss helper returns whether it closed something and clears its field so a later
     * check sees no popup.
     */
    private boolean dismissCouponPopup(){
        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
            couponPopup = null;
            return true;
        }
        return false;
    }

    private boolean dismissRewardDialog(){
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
            rewardDialog = null;
            return true;
        }
        return false;
    }

    private boolean dismissAdvertPopup(){
        if (advertPopup != null && advertPopup.isShowing()) {
            advertPopup.dismiss();
            advertPopup = null;
            return true;
        }
        return false;
    }

    private void showAdvert(){
        XTApiClient.getActivityList(mContext, new RequestCallback() {
            @Override
            public void success(Object obj) {
                onActivityListSuccess((XTActivityListBean) obj);
            }

            public void onActivityListSuccess(XTActivityListBean data) {
                super.success(data);
                showAdvertPopup(data);
            }
        });
    }

    private void checkCouponReward(){
        // Priority is authentication (103), then registration (101), then login (102); 0 means no
        // coupon is due.
        int couponType = 0;
        boolean isRegSuccess = XTAppManager.getInstance().getAppData().isRegSuccessForCoupon();
        if (XTAppManager.getInstance().getAppData().isAuthenticationSuccessForCoupon()){//实名认证成功后领取
            couponType = 103;
        }else if (isRegSuccess) {//注册优惠券
            couponType = 101;
        }else if (XTAppManager.getInstance().getAppData().isLoginSuccessForCoupon()){//登录成功后领取
            couponType = 102;
        }

        // All three pending flags are cleared, not just the chosen one, so one fetch uses up every
        // reason. isRegSuccess was read earlier so the callback still knows about registration.
        if (couponType > 0) {
            if (isRegSuccess){
                XTAppManager.getInstance().getAppData().setRegSuccessForCoupon(false);
            }
            if (XTAppManager.getInstance().getAppData().isAuthenticationSuccessForCoupon()){
                XTAppManager.getInstance().getAppData().setAuthenticationSuccessForCoupon(false);
            }
            if (XTAppManager.getInstance().getAppData().isLoginSuccessForCoupon()) {
                XTAppManager.getInstance().getAppData().setLoginSuccessForCoupon(false);
            }
            CouponPopupWindow.fetchCoupons(mContext, 0, couponType, null, "", new RequestCallback() {
                @Override
                public void success(Object obj) {
                    onCouponSuccess((XTCouponListBean) obj);
                }

                @Override
                public void fail(int code, String msg) {
                }

                public void onCouponSuccess(XTCouponListBean data) {
                    super.success(data);
                    // If an update prompt appeared in the meantime, popups are closed instead.
                    // Otherwise a popup needs a logged-in user and a non-empty list. Registration
                    // uses the reward dialog, and both other cases open the coupon popup with type
                    // 102.
                    if (XTAppManager.getInstance().getAppData().isShowVersionUpdate()){
                        dismissCouponPopup();
                        dismissRewardDialog();
                    }else if (LoginEngine.Companion.getInstance().isLoggedIn() && data.getList().size() > 0) {
                        if (isRegSuccess) {
                            showRewardDialog(data);
                        } else {
                            showCouponPopup(102, data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Any earlier reward dialog is dismissed first so only one instance exists. The new dialog is
     * anchored to the popupwindow view.
     */
    private void showRewardDialog(XTCouponListBean data){
        if (rewardDialog != null) {
            rewardDialog.dismiss();
            rewardDialog = null;
        }
        rewardDialog = new CouponPopupWindow2(mContext, findView(R.id.popupwindow), 0, 101, null, data, new CouponPopupWindow2.OnCouponActionListener() {
            @Override
            public void onAction() {
                ToastUtils.show("优惠券领取成功");
            }
        });
    }

    /**
     * Replaces any earlier coupon popup in the same way as showRewardDialog.
     */
    private void showCouponPopup(int couponType, XTCouponListBean data){
        if (couponPopup != null) {
            couponPopup.dismiss();
            couponPopup = null;
        }

        couponPopup = new CouponPopupWindow(mContext, findView(R.id.popupwindow), 0, couponType, null, data, new CouponPopupWindow.DismissCallback() {
            @Override
            public void onComplete() {
                ToastUtils.show("优惠券领取成功");
            }
        });
    }

    private void showAdvertPopup(XTActivityListBean data){
        if (advertPopup != null) {
            advertPopup.dismiss();
            advertPopup = null;
        }

        // An empty list clears showAdvert so later focus changes stop requesting adverts.
        // Otherwise, an item click passes its jump path to the home fragment's banner text.
        if (data.getList().size() == 0) {
            XTAppManager.getInstance().getAppData().setShowAdvert(false);
        }else {
            advertPopup = new SkiingGiftPopupWindow(mContext, findView(R.id.popupwindow), data, new SkiingGiftPopupWindow.OnSkiingItemClickListener() {
                @Override
                public void onItemClick(XTActivityItemModel model) {
                    ((HomeFragment)fragments[0]).setBannerText(model.getJumpPath());
                }
            });
        }
    }
}
