/*
 * Hosts the UnionPay web payment page and watches page loads for a result URL. Until one appears,
 * back steps through web history, and at the first page it cancels any registered pay listener and
 * closes; the right-hand button cancels and closes at once. When a URL containing "#!result" or
 * "callback.action" finishes loading, resultChecked flips and a five-second wait leads to
 * LPayWaitActivity with the order id and entry. After that flip, back and the right-hand button
 * ask the view model for the payment status instead, and a status of 0 closes the page.
 */
package com.seldarel.xtapp_recharge.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_recharge.ViewModel.LUnionPayViewModel;
import com.seldarel.xtlib_base.view.customeView.DLWebActivity;
import com.seldarel.xtlib_utils.utils.BackgroundTask;
import com.seldarel.xtlib_utils.utils.ThreadUtils;

/**
 * 银联充值webview
 */
@Route(path = "/recharge/LUnionPayActivity")
public class LUnionPayActivity extends DLWebActivity {

    private int entry;

    private String orderId;

    private LUnionPayViewModel viewModel;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        orderId = getIntent().getStringExtra("orderid");
        // Defaults to 0 when absent and is passed on unchanged to LPayWaitActivity.
        entry = getIntent().getIntExtra("entry", 0);
        viewModel = getViewModel(LUnionPayViewModel.class);
        viewModel.getPayResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                finishOnSuccess((Integer) object);
            }

            public void finishOnSuccess(@Nullable Integer response) {
                // Only a status of exactly 0 closes the page; null or any other value keeps it
                // open.
                if (response != null && response.intValue() == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public void activityRight(View view) {
        if (resultChecked) {
            viewModel.queryPayStatus(orderId);
        } else {
            // The listener is cleared right after payCancel, so it hears of this cancel at most
            // once.
            if (XTEventListener.getInstance().getPayWxListener() != null) {
                XTEventListener.getInstance().getPayWxListener().payCancel();
                XTEventListener.getInstance().setPayWxListener(null);
            }
            finish();
        }
    }

    /**
     * Written only in onPageFinishedExtra and never reset, so the jump to the wait page happens at
     * most once per activity.
     */
    boolean resultChecked = false;// 是否已经读取了结果页面数据

    @Override
    public void onPageFinishedExtra(WebView view, String url) {
        super.onPageFinishedExtra(view, url);
        if (resultChecked) {
            return;
        }
        if (url.indexOf("#!result") != -1) {
            resultChecked = true;
            openPayWaitPage();
        } else if (url.indexOf("callback.action") != -1) {
            resultChecked = true;
            openPayWaitPage();
        }
    }

    @Override
    public boolean goBackIfPossible() {
        // Returns false (the page closes) only on the cancel path (no result and no web history).
        // After a status query or a web back step it returns true and the page stays.
        if (resultChecked) {//表示支付结果已经确定，查询支付状态
            viewModel.queryPayStatus(orderId);
        } else {//如果不是最终页面就跳转回上一页面否则关闭当前页
            if (getWebView().canGoBack()) {
                getWebView().goBack();
            } else {
                if (XTEventListener.getInstance().getPayWxListener() != null) {
                    XTEventListener.getInstance().getPayWxListener().payCancel();
                    XTEventListener.getInstance().setPayWxListener(null);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 支付完成后  跳转一个页面去查询支付结果
     */
    private void openPayWaitPage() {
        new BackgroundTask() {
            @Override
            public void preTask() {
                showLoadingDialog();
            }

            @Override
            public void doinBack() {
                // Runs off the UI thread between preTask and postTask, so the loading dialog stays
                // up for five seconds before the wait page opens.
                ThreadUtils.sleep(5000L);
            }

            @Override
            public void postTask() {
                dismissLoadingDialog();
                Intent intent = new Intent(mContext, LPayWaitActivity.class);
                intent.putExtra("title", getPageTitle());
                intent.putExtra("orderid", orderId);
                intent.putExtra("entry", entry);
                startActivity(intent);

                // Finishing here removes the web payment page, so the wait page does not sit on
                // top of it.
                finish();
            }
        }.execute();
    }


}
