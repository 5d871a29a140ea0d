/*
 * Shop H5 page that loads the base URL from RequestBuilder and adds JavaScript bridge methods for
 * navigation (toPage), payment (pay) and copying localStorage (readLocalStorage). For a "New"
 * page, the current WebView's localStorage is read through the bridge and the map is passed in the
 * intent to a new instance started with emptyhtml set. That instance first loads a holding page,
 * writes the entries into localStorage with injected script, and only then loads getUrl(). pay
 * stores the order fields and starts PaymentManager; on success the result screen opens and this
 * activity finishes. The address picker's answer comes back as an EventBus SeleteAddressEvent and
 * is pushed into the page script.
 */
package com.seldarel.xtapp_ticket.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Event.SeleteAddressEvent;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtapp_ticket.R;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_net.Model.XTHashMapModel;
import com.seldarel.xtlib_net.Model.XTXtecAddressModel;
import com.seldarel.xtlib_net.api.RequestBuilder;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/webh5/LJDShopActivity")
public class LJDShopActivity extends LBaseH5Activity {

    private String orderId;
    private String merchantId;
    private String productName;
    private String amount;
    private String checkId;

    /**
     * True only in instances started by showError; cleared once the storage has been written, so
     * the inject path runs once.
     */
    private boolean emptyHtml = false;

    /**
     * In a started instance this is the map from the intent; in the launching instance it is
     * refilled by readLocalStorage during loadLocalStorage.
     */
    private HashMap<String, Object> localStorage = new HashMap<>();

    @Override
    protected void initView() {
        super.initView();
        setRightImage(R.drawable.icon_kefu_tel);

        emptyHtml = getIntent().getBooleanExtra("emptyhtml", false);

        XTHashMapModel localModel = (XTHashMapModel) getIntent().getSerializableExtra("localstorage");
        if (localModel != null) {
            localStorage = localModel.getData();
        }

        ((ImageView) findView(R.id.iv_no_net)).setBackground(getResources().getDrawable(R.drawable.icon_jd_notnet));
        ((TextView) findView(R.id.tv_no_net)).setText("网络无法连接");
        Button no_worknet_but = findView(R.id.no_worknet_but);
        no_worknet_but.setBackground(getResources().getDrawable(R.drawable.g_background_btn_golden));
        no_worknet_but.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void activityRight(View v) {
        // Always offers the service phone, replacing the parent's share behaviour for this page.
        CommonUtils.showCallDialog(mContext, UrlConfig.servicePhone);
    }

    @Override
    protected void initData() {
        // Holding page used only to run the storage injection in onPageFinishedExtra before the
        // real URL loads.
        if (emptyHtml) {
            getWebView().loadUrl(UrlConfig.h5Url + "jd-shop/html/block.html");
        } else {
            // Overrides LBaseH5Activity.initData without calling it, so the signing rewrite never
            // runs here and the URL is always the base URL.
            setUrl(RequestBuilder.buildBaseUrl());
            getWebView().loadUrl(getUrl());
        }
    }
    private void startPayment() {
        // Without an order id no payment starts; only a toast is shown.
        if (StringUtils.isEmpty(orderId)) {
            Toast.makeText(getApplicationContext(), "订单ID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(productName);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("orderId", orderId);
        extras.put("mechId", merchantId);
        extras.put("PARAM_amount", amount);
        extras.put("checkId",checkId);
        // The same type value 12 is passed to the result screen in openPaymentResult.
        PaymentManager.getInstance().startPay(mContext,12, amount, list, extras, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String ordersId, String message, String couponFav) {
                openPaymentResult(ordersId,message,couponFav);
            }

            // Cancelling leaves the user on the current page with no further action.
            @Override
            public void onCancel() {
            }
        });
    }

    private void openPaymentResult(String ordersId,String message,String couponFav){
        ArrayList<String> list = new ArrayList<>();
        list.add(productName);
        ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                .withString("money", ""+amount)
                .withSerializable("list_info", list)
                .withInt("type", 12)
                .withString("order_id", ordersId)
                .withString("PayMessage", message)
                .withString("merchantId",merchantId)
                .withString("couponPrice",couponFav)
                .navigation();
        // Finishing after navigation leaves only the result screen on top of the stack.
        finish();
    }

    @Override
    public boolean goBackIfPossible() {
        // Only on the pay-order page does back ask for confirmation; returning true tells the
        // caller back was handled, and only "确认离开" closes the activity.
        if (getUrl().contains("/goodsdetail/pay_order.html")) {
            new DialogBuilder(mContext).show().setTitle("确定要离开订单支付？")
                    .setContent("超过支付时效时订单将被取消，请尽快完成支付。")
                    .setLeftText("确认离开").setRightText("继续支付")
                    .setLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .applyStyle();
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void toPage(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Malformed JSON or missing keys leave both values null, so nothing happens;
                // unknown type strings are ignored as well.
                String loadType = null, loadUrl = null;
                try {
                    LogUtils.debug("NEWSKY toPage:" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("type")) loadType = jsonObject.getString("type");
                    if (jsonObject.has("url")) loadUrl = jsonObject.getString("url");
                } catch (JSONException e) {
                }
                if (StringUtils.isNotEmpty(loadType)) {
                    switch (loadType) {
                        case "New":
                            // showError does not show an error: it copies localStorage and opens
                            // loadUrl in a new LJDShopActivity.
                            if (StringUtils.isNotEmpty(loadUrl)) showError(loadUrl);
                            break;

                        case "Address":
                            openAddressManager();
                            break;

                        case "Close":
                            finish();
                            break;

                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void pay(final String payinfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.debug("NEWSKY pay:" + payinfo);
                    JSONObject jsonObject = new JSONObject(payinfo);
                    if (jsonObject.has("orderId")) orderId = jsonObject.getString("orderId");
                    if (jsonObject.has("mchId")) merchantId = jsonObject.getString("mchId");
                    if (jsonObject.has("name")) productName = jsonObject.getString("name");
                    if (jsonObject.has("amount")) {
                        String moneyStr = jsonObject.getString("amount");
                        if (StringUtils.isNotEmpty(moneyStr)) {
                            // The amount arrives in hundredths: "1999" becomes 19.99 and is stored
                            // as "19.99", while "1000" is stored as "10.0".
                            double moneyFlt = new BigDecimal(moneyStr).movePointLeft(2).doubleValue();
                            amount = "" + moneyFlt;
                        }
                    }
                    if (jsonObject.has("checkId")) checkId = jsonObject.getString("checkId");

                } catch (JSONException e) {
                }
                // Runs even if parsing failed, using any fields left from earlier calls; an empty
                // orderId ends in the toast.
                startPayment();
            }
        });
    }

    @Override
    public void onPageStartedExtra(WebView view, String url, Bitmap favicon) {
        super.onPageStartedExtra(view, url, favicon);
    }

    @Override
    public void onPageFinishedExtra(WebView view, String url) {
        super.onPageFinishedExtra(view, url);

        // Every page finish in an emptyhtml instance would inject, but injectLocalStorage clears
        // the flag before loading the real URL.
        if (emptyHtml) {
            injectLocalStorage();
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);

    }

    public void injectLocalStorage() {
        // With nothing to copy, the flag is cleared and the real URL loads at once.
        if (localStorage == null || localStorage.size() == 0) {
            emptyHtml = false;
            getWebView().loadUrl(getUrl());
            return;
        }

        StringBuilder sb = new StringBuilder();

        sb.append("javascript:(function(){");

        Object[] keys = localStorage.keySet().toArray();
        for (Object obj : keys) {
            String key = (String) obj;
            String value = (String) localStorage.get(key);
            // Each entry becomes one setItem call with escaped single-quoted arguments, e.g. key
            // a'b gives setItem('a\'b',...); values are cast to String.
            sb.append("window.localStorage.setItem('").append(escapeJs(key)).append("','").append(escapeJs(value)).append("');");
        }

        sb.append("return 0;})()");

        LogUtils.info("js to:" + sb.toString());
        // The real URL is loaded from the callback, so it only starts after the setItem script has
        // run.
        getWebView().evaluateJavascript(sb.toString(), new ValueCallback() {

            @Override
            public void onReceiveValue(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String result) {
                emptyHtml = false;
                getWebView().loadUrl(getUrl());
                LogUtils.info("writeLocalStorage:" + result);
            }
        });
    }

    public void showError(final String url) {

        // The storage is read first because the new activity receives only the copy passed in the
        // intent.
        loadLocalStorage(new OnLocalStorageLoaded() {
            @Override
            public void onLoaded() {
                XTHashMapModel localModel = new XTHashMapModel();
                localModel.setData(localStorage);
                // websign false matches the skipped signing, and emptyhtml true sends the new
                // instance through the block.html and injection path.
                ARouter.getInstance().build("/webh5/LJDShopActivity")
                        .withString("weburl",url)
                        .withBoolean("websign",false)
                        .withBoolean("emptyhtml", true)
                        .withSerializable("localstorage", localModel)
                        .navigation();
            }
        });
    }

    @JavascriptInterface
    public void readLocalStorage(String key, String value) {
        // Entries with an empty key or value are not copied.
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
            localStorage.put(key, value);
        }
    }

    public void loadLocalStorage(final OnLocalStorageLoaded callback) {

        // Clearing first stops entries from earlier reads from leaking into the copy handed to the
        // next page.
        localStorage.clear();
        StringBuilder buffer = new StringBuilder();
        buffer.append("javascript:(function(){");
        buffer.append("var localStorage = window.localStorage;");
        buffer.append("for(var i=0;i<localStorage.length;i++){");
        buffer.append("var key = localStorage.key(i);");
        buffer.append("var value = localStorage.getItem(key);");
        // Each key/value pair is handed back to readLocalStorage through the NEWSKY bridge while
        // the loop runs.
        buffer.append("window.NEWSKY.readLocalStorage(key,value);");
        buffer.append("}");
        buffer.append("return 0;");
        buffer.append("})()");
        // Without a WebView the callback never runs, so showError opens nothing.
        if (getWebView() != null) {
            getWebView().evaluateJavascript(buffer.toString(), new ValueCallback() {

                @Override
                public void onReceiveValue(Object o) {
                    handleResult((String) o);
                }

                public void handleResult(String result) {
                    // The loop has finished before this callback fires, so localStorage holds the
                    // full copy when onLoaded runs.
                    if (callback != null) {
                        callback.onLoaded();
                    }
                    LogUtils.info("localStorageMap:" + localStorage.toString());
                }
            });
        }
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // Only address selections are handled; isRegisterEvent returning true is what subscribes
        // this activity to events.
        if (event != null && event instanceof SeleteAddressEvent) {
            XTXtecAddressModel model = ((SeleteAddressEvent) event).getAddressModel();
            if (model != null) pushSelectedAddress(model.getJsonStr());
        }
    }

    public void pushSelectedAddress(String jsonStr) {
        StringBuilder sb = new StringBuilder();
        // The address JSON is passed to the page's goodsDetail.selectedAddressInfo as one quoted
        // string argument.
        sb.append("javascript:goodsDetail.selectedAddressInfo(");
        sb.append("'").append(escapeJs(jsonStr)).append("'");
        sb.append(")");
        getWebView().evaluateJavascript(sb.toString(), null);
    }

    public void openAddressManager() {
        ARouter.getInstance().build("/mine/AddressManager").withBoolean("seleteaddress", true).navigation();
    }

    // Escapes text for use inside a single-quoted JavaScript string
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first so the escapes added afterwards are not escaped again;
        // "it's" becomes "it\'s".
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    public interface OnLocalStorageLoaded {

        void onLoaded();
    }
}
