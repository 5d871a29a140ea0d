/*
 * Shows a completed top-up. It reads the card number from the stored user and the amount, payment
 * channel and order id from the launching intent, fills the summary views, then asks the view
 * model for gift details for that order. The gift reply shows or hides the ticket row and is kept
 * in giftModel, so the coupon button can open its web page. The two posted events tell the main
 * and recharge screens to refresh. Both the right-hand button and back unwind the activity stack
 * to LRechargeActivity instead of only closing this page.
 */
package com.seldarel.xtapp_recharge.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.LRechargeEvent;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtapp_recharge.ViewModel.LRechargeSuccessViewModel;
import com.seldarel.xtapp_recharge.databinding.RechargeSuccessBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTEurasiaGiftBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTGiftModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LRechargeSuccessActivity extends XTBaseBindingActivity {

    private RechargeSuccessBinding binding;
    private LRechargeSuccessViewModel viewModel;

    private String cardNo;
    private String amount;
    private String payChannel;
    private String orderId;

    /**
     * Null until the gift observer gets a reply that carries a gift model, so coupon taps before
     * that do nothing.
     */
    private XTGiftModel giftModel;

    @Override
    protected int getContentResId() {
        return R.layout.activity_l_recharge_success;
    }

    /**
     * Must run before initData fills the summary, because these fields start null. If no stored
     * user is found, cardNo stays null and the card line stays blank. The extra keys are
     * case-sensitive: "PRICE", "paychannel" and "orderId".
     */
    private void loadParams() {
        XTCustomerBean user = XTSharedPrefsUtil.readUser(mContext);
        if (user != null) {
            cardNo = user.getCardNo();
        }
        amount = getIntent().getStringExtra("PRICE");
        payChannel = getIntent().getStringExtra("paychannel");
        orderId = getIntent().getStringExtra("orderId");
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        setRightText("完成");
        activityBackVisible(false);
        binding = (RechargeSuccessBinding) getBindingVM();
        viewModel = getViewModel(LRechargeSuccessViewModel.class);
        // btnCoupon is the view the binding maps from btn_tocoupon, which is the id onClick
        // checks.
        bindClick(binding.btnCoupon);
    }

    /**
     * 初始化数据
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        setTitle("充值");
        loadParams();
        if (StringUtils.isNotEmpty(payChannel)) {
            binding.tvTypeClew.setText(payChannel);
        }
        if (StringUtils.isNotEmpty(amount)) {
            String tempPrice = StringUtils.formatMoney(amount);
            binding.tvAddPrice.setText("¥" + tempPrice);
        }
        if (StringUtils.isNotEmpty(cardNo)) {
            // Masks the card number by keeping its first four and last four characters with eight
            // asterisks between them, e.g. 1234567890123456 becomes 1234********3456.
            binding.tvCardNo.setText(getResources().getString(R.string.card_name)
                    + ":" + cardNo.substring(0, 4) + "********" + cardNo.substring(cardNo.length() - 4));
        }
        // Registered before requestGiftInfo, so the reply for this order reaches this screen.
        viewModel.getGiftResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                showGiftInfo((XTEurasiaGiftBean) object);
            }

            public void showGiftInfo(@Nullable XTEurasiaGiftBean response) {
                if (response == null) {
                    return;
                }
                giftModel = response.getGiftModel();
                if (giftModel == null) {
                    return;
                }
                // Only the value "1" shows the ticket row; any other non-empty value hides it, and
                // an empty value leaves the row as laid out.
                if (StringUtils.isNotEmpty(giftModel.getIfGift())) {
                    binding.llTicket.setVisibility(giftModel.getIfGift().equals("1") ? View.VISIBLE : View.GONE);
                }
                if (StringUtils.isNotEmpty(giftModel.getGiftDescribe())) {
                    binding.tvClew.setText(giftModel.getGiftDescribe());
                }
            }
        });
        requestGiftInfo();
        // Posted once per initData, after the gift request has been sent, so other screens reload
        // with the new balance state.
        postEvent(new MainActivityEvent().setRefreshOnMain(true));
        postEvent(new LRechargeEvent().setRefresh(true));
    }

    private void requestGiftInfo() {
        viewModel.loadGift(orderId);
    }

    /**
     * 右边按钮的监听方法
     */
    @Override
    public void activityRight(View view) {
        super.activityRight(view);
        finishToRechargeActivity();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_tocoupon) {
            if (giftModel == null) {
                return;
            }
            if (StringUtils.isNotEmpty(giftModel.getH5Address())) {
                ARouter.getInstance().build("/webh5/LBaseH5Activity")
                        .withString("weburl", giftModel.getH5Address())
                        .withString("title", "礼品券").navigation();
            }
        }
    }

    private void finishToRechargeActivity() {
        XTAppManager.getInstance().getActivityStack().finishActivityToTop(LRechargeActivity.class);
    }

    /**
     * Skips super, so back never just pops this page; it uses the same stack unwinding as the
     * right-hand button.
     */
    @Override
    public void onBackPressed() {
        finishToRechargeActivity();
    }

}
