/*
 * Shows the result page after a payment, built from the launching intent's extras and the "type"
 * code, which picks the visible blocks, the title, what the detail button opens and whether
 * coupons are fetched. initView reads the extras, fills in amounts, phone, shop and pay method,
 * and works out payAmount. initData then reads that payAmount when it requests recharge coupons,
 * so it relies on initView having run first. Coupon results come back through the view model's
 * LiveData and enable a claim block. A PaymentSuccessEvent later marks that block's button as
 * claimed.
 */
package com.seldarel.xtapp_payment.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.LWashCarPaySuccessEvent;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_dataengine.Event.PaymentSuccessEvent;
import com.seldarel.xtapp_dataengine.providerImpl.LOrderDetailServiceImpl;
import com.seldarel.xtapp_payment.R;
import com.seldarel.xtapp_payment.ViewModel.RechargeResultNewViewModel;
import com.seldarel.xtapp_payment.binding.PaymentSuccessBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_base.loader.XTILoader;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/payment/RechargeResultNewActivity")
public class RechargeResultNewActivity extends XTBaseBindingActivity {
    /**
     * Payment kind code from the "type" extra, defaulting to 0. Values 2, 8 and 16 get their own
     * layouts, 9 and 10 their own titles, 12 its own back handling, and 3 and 10 skip the coupon
     * query.
     */
    private int type;
    private String orderId;
    private String phone;
    private String money;
    private String shopName;
    private String shopImg;
    /**
     * Replaced in initView by the "list_info" extra, which may be null, hence the null check
     * before it is rendered.
     */
    private List<String> listInfo = new ArrayList<>();
    /**
     * Set only when the coupon query returns a non-empty list, and handed to the collect-coupons
     * page.
     */
    private XTCouponListBean coupon;
    private String merchantId;
    /**
     * Amount actually charged: money minus couponPrice when a coupon was used, otherwise money. It
     * stays null when money is empty and is sent with the coupon query.
     */
    private String payAmount;
    private String rechargeMerchantId;
    private String ticketId;
    private PaymentSuccessBinding binding;
    private RechargeResultNewViewModel viewModel;
    private String couponPrice;
    private String payMessage;
    /**
     * Taken once from shared app data, then appended to the coupon prompt.
     */
    private String giftDescribe = null;

    @Override
    protected int getContentResId() {
        return R.layout.activity_recharge_phone_new;
    }

    @Override
    protected void initView() {
        binding = (PaymentSuccessBinding) getBindingVM();
        viewModel = getViewModel(RechargeResultNewViewModel.class);
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("order_id");
        listInfo = getIntent().getStringArrayListExtra("list_info");
        phone = getIntent().getStringExtra("PARAM_phone");
        money = getIntent().getStringExtra("money");
        shopName = getIntent().getStringExtra("shopName");
        shopImg = getIntent().getStringExtra("shopImg");
        payMessage = getIntent().getStringExtra("PayMessage");
        couponPrice = getIntent().getStringExtra("couponPrice");
        merchantId = getIntent().getStringExtra("merchantId");
        rechargeMerchantId = getIntent().getStringExtra("recharge_merchantId");
        // Clearing the shared value after reading it means the description shows on this result
        // page only, not on a later one.
        if (StringUtils.isNotEmpty(XTAppManager.getInstance().getAppData().getGiftDescribe())) {
            giftDescribe = XTAppManager.getInstance().getAppData().getGiftDescribe();
            XTAppManager.getInstance().getAppData().setGiftDescribe(null);
        }
        ticketId = getIntent().getStringExtra("ticketId");
        bindClick(binding.btnBackMain);
        bindClick(binding.btnDetail);
        bindClick(binding.btnGetCoupon);
        // Layout choice: type 2 shows the normal block plus the note, 8 the shop block, 16 the
        // normal block with its own note and button label, and every other type the normal block
        // alone.
        if (type == 2) {
            binding.llNormal.setVisibility(View.VISIBLE);
            binding.llShop.setVisibility(View.GONE);
            binding.tvOil.setVisibility(View.VISIBLE);
        } else if (type == 8) {
            binding.llNormal.setVisibility(View.GONE);
            binding.llShop.setVisibility(View.VISIBLE);
        } else if (type == 16) {
            binding.btnDetail.setText("立即使用");
            binding.llNormal.setVisibility(View.VISIBLE);
            binding.tvOil.setVisibility(View.VISIBLE);
            binding.tvOil.setText("请前往我的券包查看已购买的洗车卡");
        } else {
            binding.llNormal.setVisibility(View.VISIBLE);
            binding.llShop.setVisibility(View.GONE);
            binding.tvOil.setVisibility(View.GONE);
        }
        // The title is chosen apart from the layout, so type 2, for example, gets the normal
        // layout and the generic payment title.
        if (type == 9) {
            binding.tvSuccess.setText("购券成功");
            setTitle("购券成功");
        } else if (type == 10) { // 购卡
            binding.tvSuccess.setText("购卡成功");
            setTitle("购卡成功");
        } else { // 其他
            setTitle("支付成功");
        }

        // Adds one centred 14sp TextView per info line, in list order.
        if (listInfo != null) {
            for (int i = 0; i < listInfo.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(this);
                textView.setLayoutParams(layoutParams);
                textView.setLineSpacing(1.2f, 1.2f);
                textView.setTextColor(getResources().getColor(R.color.tv4d4d4d));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText(listInfo.get(i));
                textView.setGravity(Gravity.CENTER);
                binding.llInfo.addView(textView);
            }
        }
        if (StringUtils.isNotEmpty(couponPrice)) {
            binding.llUseCoupon.setVisibility(View.VISIBLE);
            String couponPriceStr = "优惠券 -¥" + StringUtils.formatMoney(couponPrice);
            binding.tvCouponPrice.setText(couponPriceStr);
            if (StringUtils.isNotEmpty(money)) {
                // BigDecimal keeps the subtraction exact before it becomes a double. For example,
                // money "100.00" with couponPrice "5.5" gives 94.5, shown as "¥" +
                // formatMoney("94.5"), and payAmount becomes "94.5".
                double M = new BigDecimal(money.trim()).subtract(new BigDecimal(couponPrice.trim())).doubleValue();
                String mone = "¥" + StringUtils.formatMoney(String.valueOf(M));
                binding.tvMoneyPay.setText(mone);
                String money1 = "¥" + StringUtils.formatMoney(money);
                binding.tvOrderPrice.setText(money1);
                payAmount = String.valueOf(M);
            }
        } else {
            binding.llUseCoupon.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(money)) {
                String mone = "¥" + StringUtils.formatMoney(money);
                binding.tvMoneyPay.setText(mone);
                payAmount = money;
            }
        }
        // Type 9 shows the phone text as is, other types add the recharge-number label, and a null
        // phone hides the row.
        if (phone != null) {
            if (type == 9) {
                binding.tvPhone.setText(phone);
            } else {
                String phoneStr = "充值号码：" + phone;
                binding.tvPhone.setText(phoneStr);
            }
        } else {
            binding.tvPhone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shopName)) {
            binding.tvShopName.setText(shopName);
        }
        if (StringUtils.isNotEmpty(shopImg)) {
            ImageLoaderHolder.getLoader().displayUrlWithOptions(binding.imgHeadShop, shopImg, XTILoader.Options.defaultOptions().setImageType(XTILoader.Options.TImageType.ERoundType));
        }
        // With no pay message, falls back to the stored user's card, showing its last four
        // characters; a card number "6222001234" shows "储值卡(1234)".
        if (StringUtils.isNotEmpty(payMessage)) {
            binding.tvPayWay.setText(payMessage);
        } else {
            XTCustomerBean customerBean = XTSharedPrefsUtil.readUser(mContext);
            if (customerBean != null && StringUtils.isNotEmpty(customerBean.getCardNo())) {
                String cardNum = "储值卡(" + customerBean.getCardNo().substring(customerBean.getCardNo().length() - 4) + ")";
                binding.tvPayWay.setText(cardNum);
            }
        }
    }

    @Override
    protected void initData() {
        // Tells the main screen to refresh and the wash-car flow that payment succeeded, each time
        // this screen's data is initialised.
        postEvent(new MainActivityEvent().setRefreshOnMain(true));
        postEvent(new LWashCarPaySuccessEvent().setSuccess(true));
        // The observer is tied to this activity's lifecycle, so results arriving after it is
        // destroyed are not delivered.
        viewModel.getCouponListLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                onCouponLoaded((XTCouponListBean) data);
            }

            public void onCouponLoaded(@Nullable final XTCouponListBean bean) {
                if (bean != null) {
                    // An empty list leaves the claim block hidden and coupon null.
                    if (bean.getList().size() > 0) {
                        binding.llGetCoupon.setVisibility(View.VISIBLE);
                        String clewStr = "恭喜你！\n送您" + bean.getTotalDiscountAmount() + "元优惠券，点击领取即可";
                        if (StringUtils.isNotEmpty(giftDescribe)) {
                            clewStr = clewStr + "\n" + giftDescribe;
                        }
                        binding.tvClew.setText(clewStr);
                        coupon = bean;
                    }
                }
            }
        });
        // Types 3 and 10 never request coupons, so their claim block stays hidden.
        if (type != 3 && type != 10) {
            viewModel.queryRechargeCoupons(type, rechargeMerchantId, payAmount, merchantId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_detail) {
            // Type 16 opens the wash-card coupon page for ticketId. Other types resolve the
            // order-detail service through ARouter and close this page once navigation arrives; if
            // the service can't be resolved, the tap does nothing.
            if (type == 16) {
                ARouter.getInstance().build("/mine/LWashCarCouponActivity").withString("TICKET_ID", ticketId).navigation();
            } else {
                LOrderDetailServiceImpl service = (LOrderDetailServiceImpl) ARouter.getInstance().build("/service/OrderDetailService").navigation();
                if (service != null) {
                    service.routeOrder(mContext, type, orderId, new com.alibaba.android.arouter.facade.callback.NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
                }
            }
        } else if (id == R.id.btn_back_main) {
            // Only acts when a to-main listener has been registered.
            if (XTAppManager.getInstance().getEventListener().getToMainListener() != null) {
                XTAppManager.getInstance().getEventListener().getToMainListener().backMain();
            }
        } else if (id == R.id.btn_getcoupon) {
            // Passes the loaded coupon list and the merchant ids so the collect page can claim
            // against them.
            ARouter.getInstance().build("/mine/CollectCouponsActivity")
                    .withSerializable("databean", coupon)
                    .withInt("type", type)
                    .withString("merid", merchantId)
                    .withString("recharge_merchantId", rechargeMerchantId).navigation();
        }
    }

    /**
     * Returns true when the default back handling should run. Type 12 instead sends the user to
     * the main screen and suppresses the default.
     */
    private boolean interceptBack() {
        if (type == 12) {
            if (XTAppManager.getInstance().getEventListener().getToMainListener() != null) {
                XTAppManager.getInstance().getEventListener().getToMainListener().backMain();
            }
            return false;
        }
        return true;
    }

    @Override
    public void activityBack(View view) {
        // The toolbar back button follows the same rule as the system back key.
        if (interceptBack()) {
            super.activityBack(view);
        }
    }

    @Override
    public void onBackPressed() {
        // For type 12 the activity is not finished here; leaving depends on the to-main listener.
        if (interceptBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent xtIEvent) {
        // Only a PaymentSuccessEvent that reports the coupon as collected changes anything; the
        // button is relabelled and disabled so it can't be claimed twice.
        if (xtIEvent != null && xtIEvent instanceof PaymentSuccessEvent) {
            if (((PaymentSuccessEvent) xtIEvent).isHavGetCoupon()) {
                binding.btnGetCoupon.setText("已领取");
                binding.btnGetCoupon.setEnabled(false);
            }
        }
    }
}
