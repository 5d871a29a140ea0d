/*
 * Takes a payment request as JSON from the web page through the `pay` bridge method and stores its
 * fields on the activity. It then starts payment on the UI thread. When order info is present it
 * calls `startPay`; a success with a pay type opens the result page and finishes. Without order
 * info it opens the cashier for the order id.
 */
package com.seldarel.xtapp_ticket.activity;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/webh5/LTicketActivity")
public class LTicketActivity extends LBaseH5Activity {

    /**
     * These fields are shared by `pay`, `startPayment` and the callbacks. A key missing from a
     * later JSON keeps the value from an earlier call.
     */
    private String orderId;
    private String money;
    private String orderInfo;
    private String goodsName;
    @JavascriptInterface
    public void pay(final String json){
        // Bridge calls arrive off the main thread, so parsing and payment are moved to the UI
        // thread, where Toasts and navigation run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    if (jsonObject.has("orderId")){
                        orderId = jsonObject.getString("orderId");
                    }
                    if (jsonObject.has("money")){
                        money = jsonObject.getString("money");
                    }
                    if (jsonObject.has("goods_name")){
                        goodsName = jsonObject.getString("goods_name");
                    }
                    if (jsonObject.has("number")){
                        // The count is added to the name, so goods_name "Ticket" with number 2
                        // gives "Ticket x2". This runs after goods_name, so the suffix lands on
                        // the new name.
                        goodsName += " x"+jsonObject.getInt("number");
                    }
                    if (jsonObject.has("order_info")){
                        orderInfo = jsonObject.getString("order_info");
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and `startPayment` still runs with whatever
                    // fields are already set.
                    e.printStackTrace();
                }
                startPayment();
            }
        });
    }

    private void startPayment() {
        // Without an order id, no payment starts: a short Toast appears and the method returns.
        if(StringUtils.isEmpty(orderId)){
            Toast.makeText(getApplicationContext(),"订单ID为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(StringUtils.isNotEmpty(orderInfo)){
            ArrayList<String> strings = new ArrayList<>();
            strings.add(orderInfo);
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("orderId",orderId);
            // The order info is the single list entry and the order id goes in as an extra. Type
            // code 9 is the same one sent to the result page.
            PaymentManager.getInstance().startPay(mContext, 9, money, strings
                    , extras, new PaymentManager.PayCallback() {
                        @Override
                        public void onSuccess(String orderId, String payType,String couponPrice) {
                            showError(payType);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }else{
            PaymentManager.getInstance().openCashier(mContext,orderId,null, null, null
                    , new PaymentManager.PayCallback() {
                        @Override
                        public void onSuccess(String orderId, String payType,String couponPrice) {
                            // Passing null makes `showError` return at once, so a cashier success
                            // neither navigates nor finishes.
                            showError(null);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    private void showError(String payType){
        // Only a non-empty pay type goes on to the result page.
        if (!StringUtils.isNotEmpty(payType)){
            return;
        }
        ARouter.getInstance()
                .build("/payment/RechargeResultNewActivity")
                .withString("money",""+money)
                .withString("order_id",orderId)
                .withString("PARAM_phone",goodsName)
                .withInt("type",9)
                .withString("PayMessage", payType)
                .navigation();
        finish();
    }
}
