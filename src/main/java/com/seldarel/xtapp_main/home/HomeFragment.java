/*
 * Drives the home tab: it connects the view model's home and balance LiveData to the views in
 * HomeFragmentBinding, handles pull-to-refresh, and opens a popup from the QR button that offers
 * scan, pay code and tickets. Loading starts in initData. The home observer then either renders
 * the result or just stops the refresh, and both paths reset the refreshing flag that onRefresh
 * uses to ignore overlapping pulls. Showing the popup triggers a balance load whose result updates
 * the popup's text. A scan comes back through onActivityResult and is opened as a payment page
 * only when it points at a merchant host.
 */
package com.seldarel.xtapp_main.home;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.landarel.xtlib_zxing.activity.DLMipcaCaptureActivity;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_dataengine.Event.GHomeFragmentEvent;
import com.seldarel.xtapp_dataengine.bootstrap.EventTracker;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.View.HomeHeadPopupWindow;
import com.seldarel.xtapp_main.ViewModel.GHomeViewModel;
import com.seldarel.xtapp_main.databinding.HomeFragmentBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_materialrefreshlayout.view.MaterialRefreshLayout;
import com.seldarel.xtlib_materialrefreshlayout.view.MaterialRefreshListener;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTNewHomeBean;
import com.seldarel.xtlib_net.Bean.XTNewHomePriceBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBannelItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends XTBaseBindingFragment implements NestedScrollView.OnScrollChangeListener {

    private HomeFragmentBinding binding;
    private GHomeViewModel viewModel;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_g_home;
    }

    @Override
    protected void initView(View v) {
        // binding and viewModel are set here and used by every other method. initData, the click
        // handlers and the lifecycle callbacks therefore expect initView to have run first.
        binding = (HomeFragmentBinding)getBindingVM();
        viewModel = getViewModel(GHomeViewModel.class);
        // These two buttons are the ones onClick tells apart by id.
        bindClick(binding.qrcodeButton);
        bindClick(binding.onlineCardButton);
    }

    @Override
    protected void initData() {
        binding.scrollView.setOnScrollChangeListener(this);
        binding.refreshLayout.setShowImage(true);
        binding.refreshLayout.setLoadMore(false);
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pulls are ignored while a pulled load is in flight. The flag is cleared when the
                // home observer finishes the refresh, either in renderHomeData or in the error
                // branch.
                if (refreshing)
                    return;
                refreshing = true;
                loadHomeData();
            }

            @Override
            public void onPullDown() {

            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        viewModel.getHomeData().observe(this, new Observer<XTNewHomeBean>() {
            @Override
            public void onChanged(@Nullable XTNewHomeBean data) {
                // A null value changes nothing, so the spinner keeps running. A nonzero code stops
                // the spinner without touching the views, which leaves the previous data on
                // screen.
                if (data != null) {
                    if (data.getCode() == 0) {
                        homeData = data;
                        renderHomeData();
                    }
                    else {
                        binding.refreshLayout.finishRefresh();
                        refreshing = false;
                    }
                }
            }
        });
        viewModel.getPriceData().observe(this, new Observer<XTNewHomePriceBean>() {
            @Override
            public void onChanged(@Nullable XTNewHomePriceBean data) {
                // The balance only reaches the popup if one has already been created. Otherwise
                // the value is dropped.
                if (data != null && popup != null) {
                    popup.setTimeText(data.getBal().toString());
                }
            }
        });
        // Requests data directly, without setting refreshing. The onRefresh guard only covers
        // loads that a pull started.
        loadHomeData();
    }

    /**
     * This flag is true from a pull until the next home result is handled. homeData keeps the last
     * successful response, and popup keeps the last popup created, for updates and dismissal.
     */
    private boolean refreshing = false;
    private XTNewHomeBean homeData;
    private HomeHeadPopupWindow popup;

    private HomeHeadPopupWindow.HeadPopupCallback popupListener = new HomeHeadPopupWindow.HeadPopupCallback() {
        @Override
        public void onPopupShown() {
            // The balance is fetched each time the popup appears. The result arrives through the
            // price observer registered in initData.
            viewModel.loadPrice();
        }

        @Override
        public void onQrcodeClick() {
            // The scanner opens only after a successful login. The request code 400 is what
            // onActivityResult matches the result against.
            LoginEngine.Companion.getInstance().requestLogin(new XTEventListener.onLoginStateListener() {
                @Override
                public void loginSuccess() {
                    Intent intent = new Intent(mContext, DLMipcaCaptureActivity.class);
                    startActivityForResult(intent, 400);
                    EventTracker.onEvent(mContext, "scan");
                }
            });
        }

        @Override
        public void onPaycodeClick() {
            openCardOrPayCode();
        }

        @Override
        public void onTicketClick() {
            // Opens the coupons screen by its router path and records a tracking event.
            ARouter.getInstance().build("/mine/LMyCouponsActivity").navigation();
            EventTracker.onEvent(mContext, "homemytickets");
        }
    };

    /**
     * Reads the stored user; with no user, or a null card flag, nothing happens. A card flag of 0
     * routes to the card-receiving screen with an int extra of 2. Any other value opens the pay
     * code screen and records a tracking event.
     */
    private void openCardOrPayCode() {
        XTCustomerBean bean = XTSharedPrefsUtil.readUser(mContext);
        if (bean != null && bean.getHasCard() != null) {
            if (bean.getHasCard().intValue() == 0) {
                ARouter.getInstance().build("/login/LReceiveCardActivity")
                        .withInt("payyment", 2)
                        .navigation();
            } else {
                ARouter.getInstance().build("/main/PayCodeActivity").navigation();
                EventTracker.onEvent(mContext, "paycode");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Logged-in users get a popup that shows the balance. Others are sent to login with no
        // callback, so the popup does not open after they log in.
        if (v.getId() == R.id.home_qrcode) {
            if (LoginEngine.Companion.getInstance().isLoggedIn()) {
                // The balance text falls back to "0.00" when no home data has arrived or the data
                // has no balance. For example, homeData null gives "0.00", while a balance of 12.5
                // gives its own toString.
                popup = new HomeHeadPopupWindow(getActivity(), binding.rootLayout,
                homeData != null ? homeData.getBal() != null ? homeData.getBal().toString() : "0.00" : "0.00", popupListener);
            }
            else {
                LoginEngine.Companion.getInstance().requestLogin(null);
            }
        }
        else if (v.getId() == R.id.home_online_card) {
            ARouter.getInstance().build("/buycard/GetCardRegistActivity").navigation();
            EventTracker.onEvent(mContext, "onlinebuycard");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing the tab closes any open popup.
        dismissPopup();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Any scroll movement, in either direction, closes the popup.
        dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner only runs while the fragment is resumed, and onPause stops it again.
        binding.bannerView.startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.bannerView.stopBanner();
    }

    /**
     * Returns true only when a popup that was showing got dismissed. A caller can use this to tell
     * whether the popup consumed the action.
     */
    public boolean dismissPopup() {
        if (isPopupShowing()) {
            popup.dismiss();
            return true;
        }

        return false;
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    public void setBannerText(String text) {
        binding.bannerView.setBannerText(text);
    }

    /**
     * This only asks the view model to load. The result arrives later through the home observer
     * set up in initData.
     */
    public void loadHomeData() {
        viewModel.loadHome();
    }

    public void renderHomeData() {
        // Without data, the spinner is stopped and the guard is reset, so the next pull can load
        // again.
        if (homeData == null) {
            binding.refreshLayout.finishRefresh();
            refreshing = false;
            return;
        }
        // An empty banner list gets one blank item added to the response's own list, so the banner
        // view always receives at least one entry.
        if (homeData.getBannerList().size() == 0) {
            homeData.getBannerList().add(new XTBannelItemModel());
        }
        binding.bannerView.setBannerData(homeData.getBannerList());
        // The middle layer is shown and filled only when it has items, and hidden otherwise.
        if (homeData.getMiddleLayerlists().size() == 0) {
            binding.middleLayerView.setVisibility(View.GONE);
        }
        else {
            binding.middleLayerView.setVisibility(View.VISIBLE);
            binding.middleLayerView.setLayerData(homeData.getMiddleLayerlists());
        }
        // The general recommendation section and its title are hidden on every render, whatever
        // the response contains.
        binding.recommendView.setVisibility(View.GONE);
        binding.recommendTitle.setVisibility(View.GONE);
        // The movie section and its title are shown or hidden together, depending on whether the
        // list is empty.
        if (homeData.getMovieRecommendlists().size() == 0) {
            binding.movieRecommendView.setVisibility(View.GONE);
            binding.movieRecommendTitle.setVisibility(View.GONE);
        }
        else {
            binding.movieRecommendView.setVisibility(View.VISIBLE);
            binding.movieRecommendTitle.setVisibility(View.VISIBLE);
            binding.movieRecommendView.updateList(homeData.getMovieRecommendlists());
        }

        // Ending the refresh here and in the early return keeps the refreshing flag in step with
        // the spinner.
        binding.refreshLayout.finishRefresh();
        refreshing = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 400 that carry the scanner's RESULT_SCAN code are handled. The
        // scanned text is read from the qr_scan_result extra.
        if (requestCode == 400) {
            if (resultCode == DLMipcaCaptureActivity.RESULT_SCAN) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String uri = bundle.getString("qr_scan_result");
                        // A nonempty merchant link opens in the web payment page, with a title and
                        // the URL as extras. Anything else, including an empty result, shows a
                        // toast.
                        if (StringUtils.isNotEmpty(uri) && isMerchantUrl(uri)) {
                            ARouter.getInstance().build("/webh5/LQRPayActivity").withString("title", "向商户付款").withString("weburl", uri).navigation();
                        } else {
                            ToastUtils.show(getContext(), "非商户二维码");
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the trimmed text as a URI and accepts only http or https links whose lowercased host
     * is merchant.example or one of its subdomains.
     */
    private static boolean isMerchantUrl(String url) {
        Uri parsed = Uri.parse(url.trim());
        String host = parsed.getHost();
        String scheme = parsed.getScheme();
        // A link with no host, or with any scheme other than http or https, is rejected before the
        // host is checked.
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        // The suffix includes the dot. For example, "pay.merchant.example" passes, while
        // "xmerchant.example" fails because it neither equals the host nor ends with
        // ".merchant.example".
        return host.equals("merchant.example") || host.endsWith(".merchant.example");
    }

    /**
     * Event-bus handler. A GHomeFragmentEvent whose hasCard is true runs openCardOrPayCode; other
     * event types, and hasCard false, are ignored.
     */
    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event != null && event instanceof GHomeFragmentEvent) {
            boolean hasCard = ((GHomeFragmentEvent)event).isHasCard();
            if (hasCard) {
                openCardOrPayCode();
            }
        }
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }
}
