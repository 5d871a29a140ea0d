/*
 * Shows an order summary (id, channel name and price) and starts payment through PayManager when
 * the pay button is tapped. The PayManager callback decides the next screen: the wait page when
 * payment is done, the success or fail page for a final result, or closing when cancelled.
 * Activity results go to PayManager.handlePayResult so that these callbacks can fire.
 */
package com.seldarel.xtapp_recharge.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.seldarel.xtapp_dataengine.util.PayManager;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtapp_recharge.databinding.PayResultBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LPayActivity extends XTBaseBindingActivity implements View.OnClickListener {

    /**
     * The upper-case extra keys "ORDERID" and "PRICE" match the ones LRechargeActivity puts in.
     */
    private String orderId;
    private String price;
    private String payChannel;
    private String payName;
    private PayResultBinding binding;

    @Override
    protected int getContentResId() {
        return R.layout.activity_l_pay;
    }

    private void readIntentExtras() {
        orderId = getIntent().getStringExtra("ORDERID");
        price = getIntent().getStringExtra("PRICE");
        payChannel = getIntent().getStringExtra("payChannel");
        payName = getIntent().getStringExtra("payName");
    }

    @Override
    protected void initView() {
        setTitle("支付");

        binding = (PayResultBinding) getBindingVM();
        // Must run before initData, which reads these fields.
        readIntentExtras();

        bindClick(binding.buttonPay);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        if (StringUtils.isNotEmpty(orderId)) {
            binding.orderIdText.setText(orderId);
        }
        if (StringUtils.isNotEmpty(payName)) {
            binding.payTypeText.setText(payName);
        }
        if (StringUtils.isNotEmpty(price)) {
            // A price that already has a dot is shown as it is, so "12.50" becomes "¥12.50".
            // Otherwise it goes through StringUtils.formatMoney first.
            if (price.contains(".")) {
                binding.priceText.setText("¥" + price);
            } else {
                binding.priceText.setText("¥" + StringUtils.formatMoney(price));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_button) {
            startPay();
        }
    }

    private void startPay() {
        // The channel code and display name come from the extras and may be null if the caller set
        // no channel.
        PayManager.getInstance().startPayment(mContext, 0, payChannel, orderId, payName, new PayManager.PayCallback() {
            @Override
            public void onPaymentDone() {
                // Entry 0 makes the wait page show its recharge prompt. Finishing removes this
                // page from the stack.
                Intent intent = new Intent(mContext, LPayWaitActivity.class);
                intent.putExtra("orderid", orderId);
                intent.putExtra("title", payName);
                intent.putExtra("entry", 0);
                startActivity(intent);
                finish();
            }

            @Override
            public void onPaymentSuccess() {
                onPayResult(true);
            }

            @Override
            public void onPaymentFailed() {
                onPayResult(false);
            }

            @Override
            public void onPaymentCancelled() {
                finish();
            }
        });
    }

    /**
     * The success page gets the display name under "paychannel". This page stays open after either
     * result.
     */
    private void onPayResult(boolean success) {
        dismissLoadingDialog();
        if (success) {
            Intent intent = new Intent(mContext, LRechargeSuccessActivity.class);
            intent.putExtra("PRICE", price);
            intent.putExtra("paychannel", payName);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LRechargeFailActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called before super so PayManager sees every result first.
        PayManager.getInstance().handlePayResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
