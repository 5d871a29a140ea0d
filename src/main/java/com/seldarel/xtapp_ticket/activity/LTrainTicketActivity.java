/*
 * Takes a ticket payment request as JSON from the web page, stores its fields, and starts payment
 * with type code 13 on the UI thread. A successful payment opens the result page with the
 * callback's order id, pay type and coupon price, then finishes. The web view is hidden while a
 * page loads and shown again when loading ends.
 */
package com.seldarel.xtapp_ticket.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/webh5/LTrainTicketActivity")
public class LTrainTicketActivity extends LBaseH5Activity {

    /**
     * These fields are shared by `pay`, `startPayment` and `showPayResult`. A key absent from a
     * later JSON keeps its earlier value.
     */
    private String orderId;
    private String billNo;
    private String name;
    private String amount;
    private String orderType;

    @JavascriptInterface
    public void pay(final String json){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                try {
                    // The raw request is logged before parsing, so malformed JSON is recorded too.
                    LogUtils.log("DEBUG pay:"+json);
                    jsonObject = new JSONObject(json);
                    if (jsonObject.has("orderId")){
                        orderId = jsonObject.getString("orderId");
                    }
                    if (jsonObject.has("billNo")){
                        billNo = jsonObject.getString("billNo");
                    }
                    if (jsonObject.has("name")){
                        name = jsonObject.getString("name");
                    }
                    if (jsonObject.has("amount")){
                        amount = jsonObject.getString("amount");
                    }
                    if (jsonObject.has("orderType")){
                        orderType = jsonObject.getString("orderType");
                    }
                } catch (JSONException e) {
                }
                // A `JSONException` is dropped without a log, and payment still starts with the
                // fields from this call or an earlier one.
                startPayment();
            }
        });
    }

    private void startPayment() {
        if(StringUtils.isEmpty(orderId)){
            Toast.makeText(getApplicationContext(),"订单ID为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The list holds only the ticket name. The amount is sent both as the pay amount and as
        // the PARAM_amount extra.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(name);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("orderId",orderId);
        extras.put("orderType",orderType);
        extras.put("PARAM_amount",amount);
        extras.put("billNo",billNo);
        PaymentManager.getInstance().startPay(mContext, 13, amount, strings
                , extras, new PaymentManager.PayCallback() {
                    @Override
                    public void onSuccess(String orderId, String payType,String couponPrice) {
                        // The result page gets the order id from the callback, not from the stored
                        // field.
                        showPayResult(orderId,payType,couponPrice);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showPayResult(String orderId,String payType,String couponPrice) {
        //item名字 用于在结果页面显示
        ArrayList<String> itemname = new ArrayList<>();
        // The name is wrapped in an `ArrayList` so it can go through `withSerializable`.
        itemname.add(name);
        ARouter.getInstance()
                .build("/payment/RechargeResultNewActivity")
                .withString("money",""+amount)//支付金额
                .withSerializable("list_info",itemname)
                .withInt("type",13)//支付类型
                .withString("order_id",orderId)//订单ID
                .withString("PayMessage", payType)//支付结果
                .withString("couponPrice",couponPrice)//优惠金额
                .navigation();
        // Finishing after navigation removes the payment page from the back stack.
        finish();
    }

    @Override
    public boolean goBackIfPossible() {
        // Returns false on every call, replacing the inherited result.
        return false;
    }

    @Override
    public void onPageStartedExtra(WebView webView, String s, Bitmap bitmap) {
        super.onPageStartedExtra(webView, s, bitmap);
        // Hidden at each page start so a half-loaded page is not shown; `onPageFinishedExtra`
        // makes it visible again.
        getWebView().setVisibility(View.GONE);
    }

    @Override
    public void onPageFinishedExtra(WebView webView, String s) {
        super.onPageFinishedExtra(webView, s);
        getWebView().setVisibility(View.VISIBLE);
    }
}
