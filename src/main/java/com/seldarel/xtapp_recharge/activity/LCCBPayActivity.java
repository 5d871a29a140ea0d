/*
 * Runs a bank payment page in a WebView and works out when the payer has come back from paying.
 * Links with the "mbspay:" scheme are handed to an external app with request code 100. When this
 * activity is resumed with a "CCBPARAM" extra, the outcome is recorded as a status letter in
 * shared app data, and onActivityResult reads and clears it. The payReturned flag decides what
 * back and the right action do: before the return they cancel through the global pay listener, and
 * after it they query the order status. A return page, or status "Y", leads to LPayWaitActivity
 * with the order id.
 */
package com.seldarel.xtapp_recharge.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_recharge.ViewModel.LCCBPayViewModel;
import com.seldarel.xtlib_base.view.customeView.DLWebActivity;
import com.seldarel.xtlib_utils.utils.BackgroundTask;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ThreadUtils;

@Route(path = "/recharge/LCCBPayActivity")
public class LCCBPayActivity extends DLWebActivity {

    private LCCBPayViewModel viewModel;
    private String orderId;
    /**
     * Passed on to LPayWaitActivity, which shows one prompt for 0 and another for any other value.
     */
    private int entry;

    /**
     * Set once a return URL has loaded and never cleared, so checkPayResult runs at most once per
     * activity.
     */
    boolean payReturned = false;
    boolean fromApp = false;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        viewModel = getViewModel(LCCBPayViewModel.class);
        orderId = getIntent().getStringExtra("orderid");
        fromApp = getIntent().getBooleanExtra("app", false);
        entry = getIntent().getIntExtra("entry", 0);

        // A pay status of 0 from the view model closes this page; other values and null leave it
        // open.
        viewModel.getPayResult().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                if (status != null && status == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean loadUrlInView(WebView view, String url) {
        // Returning true stops the WebView from loading the scheme itself. The external app is
        // started only if the package has a launch intent, and otherwise the link is swallowed
        // with no effect. Request code 100 is matched in onActivityResult.
        if (url.startsWith("mbspay:")) {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.chinamworld.main");
            if (intent != null) {
                Intent _intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivityForResult(_intent, 100);
            }
            return true;
        }
        return super.loadUrlInView(view, url);
    }

    @Override
    public void onPageFinishedExtra(WebView webView, String url) {
        super.onPageFinishedExtra(webView, url);
        if (payReturned) {
            return;
        }
        // The marker only counts if it starts within the first 100 characters: at index 40 it
        // matches, but at index 150 the code falls through to the "callback.action" test, which
        // may appear anywhere.
        int jump_index = url.indexOf("_EPAY?CCB_IBSVersion=V6&PT_STYLE=2");
        if (jump_index != -1 && jump_index < 100) {
            payReturned = true;
            checkPayResult();
        } else {
            jump_index = url.indexOf("callback.action");
            if (jump_index != -1) {
                payReturned = true;
                checkPayResult();
            }
        }
    }

    @Override
    public void activityRight(View view) {
        // After the return it queries the status with false. Before it, the listener is cancelled
        // and then cleared so it cannot fire again, and the page closes.
        if (payReturned) {
            viewModel.queryPayStatus(false, orderId);
        } else {
            if (XTEventListener.getInstance().getPayWxListener() != null) {
                XTEventListener.getInstance().getPayWxListener().payCancel();
                XTEventListener.getInstance().setPayWxListener(null);
            }
            finish();
        }
    }

    /**
     * Returns false (the page closes) only when the payer has not returned and the WebView has no
     * history left; the pay listener gets payCancel first. Every other path handles back and returns true.
     */
    @Override
    public boolean goBackIfPossible() {
        if (payReturned) {
            viewModel.queryPayStatus(false, orderId);
            return true;
        } else {
            if (getWebView().canGoBack()) {
                getWebView().goBack();
                return true;
            } else {
                if (XTEventListener.getInstance().getPayWxListener() != null) {
                    XTEventListener.getInstance().getPayWxListener().payCancel();
                    XTEventListener.getInstance().setPayWxListener(null);
                }
                return false;
            }
        }
    }

    /**
     * Shows the loading dialog, waits 3000 ms in doinBack, then opens the wait page from postTask.
     */
    private void checkPayResult() {
        new BackgroundTask() {

            @Override
            public void preTask() {
                showLoadingDialog();
            }

            @Override
            public void doinBack() {
                ThreadUtils.sleep(3000L);
            }

            @Override
            public void postTask() {
                openWaitPage();
            }
        }.execute();
    }

    /**
     * Passes the title, order id and entry on, then finishes so this page leaves the stack.
     */
    private void openWaitPage() {
        dismissLoadingDialog();
        Intent intent2 = new Intent(mContext, LPayWaitActivity.class);
        intent2.putExtra("title", getPageTitle());
        intent2.putExtra("orderid", orderId);
        intent2.putExtra("entry", entry);
        startActivity(intent2);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An empty value records "C", "SUCCESS=Y" records "Y" and "SUCCESS=N" records "N", and
        // each of these finishes the page. Any other non-empty value leaves the loading dialog
        // showing and the page open.
        String param = getIntent().getStringExtra("CCBPARAM");
        if (param != null) {
            if (param.length() == 0) {
                XTAppManager.getInstance().getAppData().setCcbAPPStatus("C");
                finish();
            } else {
                showLoadingDialog();
                if (param.contains("SUCCESS=Y")) {
                    XTAppManager.getInstance().getAppData().setCcbAPPStatus("Y");
                    finish();
                } else if (param.contains("SUCCESS=N")) {
                    XTAppManager.getInstance().getAppData().setCcbAPPStatus("N");
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Status "C" queries the status with true, "Y" opens the wait page, and "N" reports
        // payFail, clears the listener and closes. Unknown letters do nothing. The status is reset
        // to null in every case so a later result cannot reuse it.
        if (requestCode == 100 && StringUtils.isNotEmpty(XTAppManager.getInstance().getAppData().getCcbAPPStatus())) {
            switch (XTAppManager.getInstance().getAppData().getCcbAPPStatus()) {
                case "C":
                    viewModel.queryPayStatus(true, orderId);
                    break;
                case "Y":
                    openWaitPage();
                    break;
                case "N":
                    if (XTEventListener.getInstance().getPayWxListener() != null) {
                        XTEventListener.getInstance().getPayWxListener().payFail();
                        XTEventListener.getInstance().setPayWxListener(null);
                    }
                    finish();
                    break;
            }
            XTAppManager.getInstance().getAppData().setCcbAPPStatus(null);
        }
    }

}
