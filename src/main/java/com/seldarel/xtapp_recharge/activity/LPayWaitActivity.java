/*
 * Waiting page shown after a payment hand-off. It sets its title and a prompt chosen by entry, and
 * the button asks the view model for the order's pay status. A status of 0 closes the page. Back
 * is swallowed, so the button is the only way forward.
 */
package com.seldarel.xtapp_recharge.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtapp_recharge.ViewModel.LPayWaitViewModel;
import com.seldarel.xtapp_recharge.databinding.ButtonBarBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_utils.utils.StringUtils;

@Route(path = "/recharge/LPayWaitActivity")
public class LPayWaitActivity extends XTBaseBindingActivity {

    private String title;
    private String orderId;
    private int entry;
    private LPayWaitViewModel viewModel;
    private ButtonBarBinding binding;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpay_wait;
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        orderId = getIntent().getStringExtra("orderid");
        // Defaults to 0, the recharge prompt, when the extra is absent.
        entry = getIntent().getIntExtra("entry", 0);
    }

    @Override
    protected void initView() {
        binding = (ButtonBarBinding) getBindingVM();
        viewModel = getViewModel(LPayWaitViewModel.class);
        activityBackVisible(true);

        bindClick(binding.btnPay);
    }

    @Override
    protected void initData() {
        readIntentExtras();
        // Runs after initView, so the back control ends up hidden even though initView showed it.
        activityBackVisible(false);
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }

        if (entry == 0) {
            binding.tvClew.setText("充值结果确认中");
        } else {
            binding.tvClew.setText("支付结果确认中");
        }

        // Only a status of exactly 0 finishes the page, and null or other values keep it waiting.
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
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_button) {
            queryOrder();
        }
    }

    /**
     * The empty body ignores the back key so the user has to confirm the result with the button.
     */
    @Override
    public void onBackPressed() {

    }

    private void queryOrder() {
        viewModel.queryPayStatus(orderId);
    }

}
