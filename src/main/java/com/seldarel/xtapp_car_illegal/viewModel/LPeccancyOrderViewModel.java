/*
 * Starts payment of the selected violations through the shared PaymentManager and, when payment
 * succeeds, opens the common result page and trims the activity stack. The same business type 11
 * is passed to startPay and to the result page. Cancelling the payment does nothing.
 */
package com.seldarel.xtapp_car_illegal.viewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyCheckActivity;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Data.XTActivityPageKey;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtlib_base.base.XTBaseViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LPeccancyOrderViewModel extends XTBaseViewModel{


    public void payPeccancy(final String carNo, final List<String> peccancyId, final String price){
        ArrayList<String> list = new ArrayList<>();
        list.add("违章缴费");
        HashMap<String, Object> map = new HashMap<>();
        // The chosen violation ids and the car number go to startPay in its extra parameter map
        // under these two keys.
        map.put("peccancyIds", peccancyId);
        map.put("carNo", carNo);

        PaymentManager.getInstance().startPay(null, 11, price, list, map, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String orderId, String payResult, String discounts) {
                // Arguments shift position here: discounts lands in onPaySuccess's price parameter
                // and the original price in afterPrice, so price "100" with discounts "5" opens
                // the result page with money "100" and coupon price "5".
                onPaySuccess(orderId, payResult, discounts, price);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    // 打开支付结果页，并关闭违章查询页之上的页面
    private void onPaySuccess(String orderId, String payResult, String price, String afterPrice){
        List list = new ArrayList<>();
        list.add("违章缴费");
        list.add("我们会在正常 7个工作日内给您办理完成，如果受当地代办政策变化影响，办理时限可能会略有延迟，请勿重复缴费。");
        // The raw ArrayList satisfies the Serializable cast, so the list can be sent as a single
        // extra.
        ARouter.getInstance().build(XTARouterManager.router_RechargeResultNewActivity)
                .withSerializable(XTActivityPageKey.PAGEKEY_RESULT_LIST_INFO, (Serializable) list)
                .withString(XTActivityPageKey.PAGEKEY_RESULT_ORDERID, orderId)
                .withInt(XTActivityPageKey.PAGEKEY_RESULT_TYPE, 11)
                .withString(XTActivityPageKey.PAGEKEY_RESULT_MONEY, afterPrice)
                .withString(XTActivityPageKey.PAGEKEY_RESULT_PAYMESSAGE, payResult)
                .withString(XTActivityPageKey.PAGEKEY_RESULT_KEY_CouponPrice, price)
                .navigation();

        // Runs after navigation has been requested, so the result page has already been started
        // when the stack is trimmed.
        XTAppManager.getInstance().getActivityStack().finishActivityToBottom(LPeccancyCheckActivity.class);

    }
}
