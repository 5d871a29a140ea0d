/*
 * Movie ticket H5 page whose URL is built from the intent's movieOrderId and filmId, bypassing the
 * parent's URL signing because initData is fully overridden. The page's pay bridge call fills the
 * order fields and starts PaymentManager with type 20. On success, openPaymentResult opens the
 * result screen with the same order data and then finishes this activity.
 */
package com.seldarel.xtapp_ticket.activity;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtlib_net.api.RequestBuilder;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/webh5/LMovieTicketActivity")
public class LMovieTicketActivity extends LBaseH5Activity {
    private String orderId;
    private String goodsName;
    private String money;
    private String orderInfo;
    private String filmId;

    @Override
    protected void initData() {
        // The order id from the intent is used for the URL; a later pay call may overwrite it with
        // the page's value.
        orderId = getIntent().getStringExtra("movieOrderId");
        filmId = getIntent().getStringExtra("filmId");
        setUrl(RequestBuilder.buildFilmUrl(orderId,filmId));
        getWebView().loadUrl(getUrl());
    }
    private void startPayment() {
        // Without an order id no payment starts; only a toast is shown.
        if (StringUtils.isEmpty(orderId)) {
            Toast.makeText(getApplicationContext(), "订单ID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(orderInfo);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("orderId", orderId);
        extras.put("PARAM_amount", money);
        // money is passed exactly as the page sent it, unlike LJDShopActivity, which divides by
        // 100; 20 is also the type given to the result screen.
        PaymentManager.getInstance().startPay(mContext,20, money, list, extras, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String orderId, String PayMessage, String couponRMB) {
                openPaymentResult(orderId,PayMessage,couponRMB);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void openPaymentResult(String ordersId,String message,String couponFav){
        ArrayList<String> list = new ArrayList<>();
        list.add(orderInfo);
        ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                .withString("money", ""+money)
                .withSerializable("list_info", list)
                .withInt("type", 20)
                .withString("order_id", ordersId)
                .withString("PayMessage", message)
                .withString("couponPrice",couponFav)
                .navigation();
        // Finishing after navigation leaves only the result screen on top of the stack.
        finish();
    }
    @JavascriptInterface
    public void pay(final String payinfo){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.debug("NEWSKY pay:" + payinfo);
                    JSONObject jsonObject = new JSONObject(payinfo);
                    if (jsonObject.has("orderId")) orderId =  jsonObject.getString("orderId");
                    // Only keys present in the JSON overwrite fields, so values from an earlier
                    // call survive a partial update.
                    if (jsonObject.has("money")) money =  jsonObject.getString("money");
                    if (jsonObject.has("goods_name")) goodsName =  jsonObject.getString("goods_name");
                    // A count is appended to the name, e.g. "Film" with number 2 becomes "Film
                    // x2"; getInt throws JSONException if number is not numeric.
                    if (jsonObject.has("number")) goodsName += " x" + jsonObject.getInt("number");
                    if (jsonObject.has("order_info")) orderInfo =  jsonObject.getString("order_info");
                } catch (JSONException e) {
                }
                // Runs even when parsing failed; startPayment then relies on the orderId check.
                startPayment();
            }
        });
    }
}
