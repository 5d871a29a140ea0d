/*
 * Starts payments through one shared instance. startPay checks login, wraps the caller's callback,
 * and stores payType, price, msg and params on the instance. Depending on payType it either
 * creates a server order first or opens the cashier straight away. When an order is created,
 * orderCallback writes the returned order id into the stored params and then opens the cashier
 * with the stored fields. Because these fields are shared, each startPay call replaces what the
 * cashier will be given.
 */
package com.seldarel.xtapp_payment.manager;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PaymentManager instance;
    /**
     * Wrapper installed by startPay around the caller's callback, exposed through getCallback.
     */
    private PayCallback callback;
    private ArrayList<String> msg;
    private int payType;
    private String price;
    private HashMap<String, Object> params;
    /**
     * Shared by every order-creating branch. On success it puts the new order id under "orderId"
     * in the stored params (skipped when params is null), so the cashier receives it.
     */
    private RequestCallback<XTOrderBean> orderCallback = new RequestCallback<XTOrderBean>() {
        @Override
        public void success(XTOrderBean xtOrderBean) {
            super.success(xtOrderBean);
            if (params != null) {
                params.put("orderId", xtOrderBean.getOrderId());
            }
            openCashierPage();
        }
    };

    private static PaymentManager newInstance() {
        return new PaymentManager();
    }

    public static PaymentManager getInstance() {
        // Double-checked: the lock is taken only while no instance exists, then re-checked inside
        // it so only one instance is created.
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * @param msg      字段
     * @param params   下单参数
     * @param price    支付金额
     * @param payType  交易类型
     */
    public void startPay(final Context activity, final int payType, String price, final ArrayList<String> msg, final HashMap<String, Object> params, final PayCallback callback) {
        // When not logged in, it asks for login and returns before storing anything or showing
        // loading, and the caller's callback is not called.
        if (!LoginEngine.Companion.getInstance().isLoggedIn()) {//未登录
            LoginEngine.Companion.getInstance().requestLogin(null);
            return;
        }
        // The wrapper lets the caller pass a null callback; both events are then ignored.
        setCallback(new PayCallback() {
            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onSuccess(String orderId, String desc, String payTime) {
                if (callback != null) {
                    callback.onSuccess(orderId, desc, payTime);
                }
            }
        });
        this.payType = payType;
        this.price = price;
        this.msg = msg;
        this.params = params;
        // For direct-cashier types this loading is dismissed at once. For order types,
        // openCashierPage dismisses it after navigating.
        LoadingDialog.getInstance().showLoadingOnCurrent();
        String phone = null;
        String recharge_goodid = null;
        List bodyModelList = null;
        String payAccountId = null;
        String carNo = null;
        List<String> peccancyIds = null;
        String amount = null;
        String orderId = null;
        String checkId = null;
        String billNo = null;
        String orderType = null;
        // Each value is taken only when its key is present and non-null. Scalars go through
        // toString and lists are cast, so a missing key leaves the local null.
        if (params != null) {
            if (params.containsKey("PARAM_phone")) {
                Object object = params.get("PARAM_phone");
                if (object != null) {
                    phone = object.toString();
                }
            }
            if (params.containsKey("PARAM_good_Id")) {
                Object object = params.get("PARAM_good_Id");
                if (object != null) {
                    recharge_goodid = object.toString();
                }
            }
            if (params.containsKey("PARAM_body")) {
                Object object = params.get("PARAM_body");
                if (object != null) {
                    bodyModelList = (List) object;
                }
            }
            if (params.containsKey("PARAM_payAccountId")) {
                Object object = params.get("PARAM_payAccountId");
                if (object != null) {
                    payAccountId = object.toString();
                }
            }
            if (params.containsKey("PARAM_amount")) {
                Object object = params.get("PARAM_amount");
                if (object != null) {
                    amount = object.toString();
                }
            }
            if (params.containsKey("carNo")) {
                Object object = params.get("carNo");
                if (object != null) {
                    carNo = object.toString();
                }
            }
            if (params.containsKey("peccancyIds")) {
                Object object = params.get("peccancyIds");
                if (object != null) {
                    peccancyIds = (List<String>) object;
                }
            }
            if (params.containsKey("orderId")) {
                Object object = params.get("orderId");
                if (object != null) {
                    orderId = object.toString();
                }
            }
            if (params.containsKey("checkId")) {
                Object object = params.get("checkId");
                if (object != null) {
                    checkId = object.toString();
                }
            }
            if (params.containsKey("billNo")) {
                Object object = params.get("billNo");
                if (object != null) {
                    billNo = object.toString();
                }
            }
            if (params.containsKey("orderType")) {
                Object object = params.get("orderType");
                if (object != null) {
                    orderType = object.toString();
                }
            }
        }
        switch (payType) {
            // payType picks the order API: 1 phone, 2 body models, 4–6 bill, 7 flow, 11 peccancy,
            // 12 and 13 their own orders. 8, 9, 14, 15, 16 and 20 skip order creation.
            case 1:
                XTApiClient.createPhoneOrder(null, phone, recharge_goodid, XTOrderBean.class, orderCallback);
                break;
            case 2:
                XTApiClient.postBodyModels(null, bodyModelList, orderCallback);
                break;
            case 4:
            case 5:
            case 6:
                XTApiClient.createPayBillOrder(null, payAccountId, amount, XTOrderBean.class, orderCallback);
                break;
            case 7:
                XTApiClient.createFlowOrder(null, phone, recharge_goodid, XTOrderBean.class, orderCallback);
                break;
            case 8:
            case 9:
            case 14:
            case 15:
            case 16:
            case 20:
                // no order to create first, go straight to the cashier
                LoadingDialog.getInstance().dismissLoading();
                openCashierPage();
                break;
            case 11:
                XTApiClient.createPeccancyOrder(null, carNo, peccancyIds, XTOrderBean.class, orderCallback);
                break;
            case 12:
                // The first msg entry, or null when msg is null or empty, is passed as the order's
                // description argument; case 13 does the same.
                XTApiClient.createJdOrder(null, checkId, msg == null || msg.size() <= 0 ? null : msg.get(0), amount, orderId, XTOrderBean.class, orderCallback);
                break;
            case 13:
                XTApiClient.createBbslOrder(null, amount, msg == null || msg.size() <= 0 ? null : msg.get(0), billNo, orderId, orderType, XTOrderBean.class, orderCallback);
                break;
        }
    }

    /**
     * Sends the stored msg, payType (as "tag"), price and params to the cashier page, wrapped in a
     * loading dialog.
     */
    private void openCashierPage() {
        LoadingDialog.getInstance().showLoadingOnCurrent();
        ARouter.getInstance()
                .build("/payment/PaymentCashierActivity")
                .withStringArrayList("msg", msg)
                .withInt("tag", payType)
                .withString("price", price)
                .withSerializable("param", params)
                .navigation();
        LoadingDialog.getInstance().dismissLoading();
    }

    /**
     * Goes straight to the cashier's order submission, with no login check and no use of the
     * stored fields.
     */
    public void openCashier(Context activity, String price, String orderId, String type, String param, PayCallback payCallback) {
        PaymentCashierActivity.submitOrder(activity, price, orderId, type, param, null, null, payCallback);
    }

    /**
     * Empty default methods, so callers override only the outcomes they handle.
     */
    public static class PayCallback {
        public void onSuccess(String orderId, String desc, String payTime) {
        }

        public void onCancel() {
        }
    }

}
