/*
 * Shows the result screen after a living-expenses payment. initView reads the order details from
 * the launching Intent, works out the amount paid (the price minus any coupon) and fills the
 * views. initData observes tag and coupon LiveData from the view model, asks it to load both with
 * type and payPrice, and posts a refresh flag for the main screen. Tapping the label opens a
 * picker built from the loaded tags, and confirming a tag sends its id with accountId to
 * modifyInfo. A PaymentSuccessEvent that reports a claimed coupon disables the claim button.
 */
package com.seldarel.xtapp_payment.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_dataengine.Event.PaymentSuccessEvent;
import com.seldarel.xtapp_payment.R;
import com.seldarel.xtapp_payment.ViewModel.LivingExpensesSuccessNewViewModel;
import com.seldarel.xtapp_payment.binding.PaymentCashierBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_base.view.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.view.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTTagsBean;
import com.seldarel.xtlib_net.Model.XTTagItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LivingExpensesSuccessNewActivity extends XTBaseBindingActivity {
    /**
     * Created on the first confirmed pick by setSelectedTag and then reused, so later picks
     * overwrite its id and name.
     */
    private XTTagItemModel selectedTag;

    private PaymentCashierBinding binding;
    private LivingExpensesSuccessNewViewModel viewModel;

    private String accountId;
    private String price;
    private int type;
    private String label;
    private String orderId;
    /**
     * Holds the latest non-null coupon result and is passed as-is to the coupon collection page,
     * so it is still null if the button is tapped before any result arrives.
     */
    private XTCouponListBean couponBean;
    /**
     * Either the price after the coupon or the price unchanged; it stays null when no price extra
     * was given.
     */
    private String payPrice;
    private String payMessage;
    private String couponPrice;
    /**
     * Copied once from the shared app data, which is then cleared, so a later read of the app data
     * no longer finds the same text.
     */
    private String giftDescribe = null;
    /**
     * Replaced by the tags observer with whatever getList returns, which is why showTagPicker
     * checks it for null as well as for being empty.
     */
    private List<XTTagItemModel> tagList = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_livingexpenses_success_new;
    }

    @Override
    protected void initView() {
        binding = (PaymentCashierBinding) getBindingVM();
        viewModel = getViewModel(LivingExpensesSuccessNewViewModel.class);
        setTitle("生活缴费");

        // The extra keys must match the sender's spelling exactly, including "accoundId" and
        // "LABLE".
        accountId = getIntent().getStringExtra("accoundId");
        price = getIntent().getStringExtra("PRICE");
        orderId = getIntent().getStringExtra("PAGEKEY_RESULT_ORDERID");
        label = getIntent().getStringExtra("LABLE");
        // Defaults to 1 when the extra is absent; onClick sends type + 3 onward, so the default
        // becomes 4.
        type = getIntent().getIntExtra("TYPE", 1);
        payMessage = getIntent().getStringExtra("PayMessage");
        couponPrice = getIntent().getStringExtra("couponPrice");

        if (StringUtils.isNotEmpty(XTAppManager.getInstance().getAppData().getGiftDescribe())) {
            giftDescribe = XTAppManager.getInstance().getAppData().getGiftDescribe();
            XTAppManager.getInstance().getAppData().setGiftDescribe(null);
        }

        if (StringUtils.isNotEmpty(couponPrice)) {
            binding.llUseCoupon.setVisibility(View.VISIBLE);
            binding.tvCouponPrice.setText("优惠券 -¥" + StringUtils.formatMoney(couponPrice));
            // When there is a coupon price but no order price, neither the paid amount nor
            // payPrice is set.
            if (StringUtils.isNotEmpty(price)) {
                // The coupon is subtracted as decimals and payPrice keeps Double's own text, e.g.
                // price "100" and couponPrice "20" give payPrice "80.0". Both strings must parse
                // as numbers or this throws.
                double newPrice = new BigDecimal(price.trim()).subtract(new BigDecimal(couponPrice.trim())).doubleValue();
                binding.tvMoneyPay.setText("¥" + StringUtils.formatMoney(newPrice + ""));
                binding.tvOrderPrice.setText("¥" + StringUtils.formatMoney(price));
                payPrice = newPrice + "";
            }
        } else {
            // Without a coupon, the order price is both shown and used as payPrice.
            binding.llUseCoupon.setVisibility(View.GONE);
            //支付金额
            if (!TextUtils.isEmpty(price)) {
                binding.tvMoneyPay.setText("¥" + StringUtils.formatMoney(price));
                payPrice = price;
            }
        }
        //标签名
        if (!TextUtils.isEmpty(label)) {
            binding.tvLable.setText(label);
        }
        //支付结果信息
        if (StringUtils.isNotEmpty(payMessage)) {
            binding.textView.setText(payMessage);
        }
        // Each bound view's clicks arrive in onClick, where they are told apart by view id.
        bindClick(binding.tvLable);
        bindClick(binding.btnBackMain);
        bindClick(binding.btnDetail);
        bindClick(binding.btnGetCoupon);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.btn_detail) {
            ARouter.getInstance().build("/order/OrderDetailNewActivity")
                    .withString("orderid", orderId)
                    .withInt("type", (type + 3))
                    .navigation(mContext, new NavCallback() {
                        @Override
                        public void onArrival(Postcard arouterPageJumpBean) {
                            finish();
                        }
                    });
        } else if (id == R.id.btn_back_main) {
            // The listener may be unset, in which case the button does nothing.
            if (XTAppManager.getInstance().getEventListener().getToMainListener() != null) {
                XTAppManager.getInstance().getEventListener().getToMainListener().backMain();
            }
        } else if (id == R.id.tv_lable) {
            showTagPicker();
        } else if (id == R.id.btn_getcoupon) {
            //领取优惠券
            ARouter.getInstance()
                    .build("/mine/CollectCouponsActivity")
                    .withSerializable("databean", couponBean)
                    .withInt("type", type + 3)
                    .navigation();
        }
    }

    @Override
    protected void initData() {
        // Each tags result replaces tagList; a null result keeps the previous list.
        viewModel.getTagsLiveData().observe(this, new Observer<XTTagsBean>() {
            @Override
            public void onChanged(@Nullable XTTagsBean result) {
                handleTags((XTTagsBean) result);
            }

            public void handleTags(@Nullable XTTagsBean tags) {
                if (tags != null) {
                    tagList = tags.getList();
                }
            }
        });

        viewModel.getCouponListLiveData().observe(this, new Observer<XTCouponListBean>() {
            @Override
            public void onChanged(@Nullable XTCouponListBean result) {
                handleCoupons((XTCouponListBean) result);
            }

            public void handleCoupons(@Nullable XTCouponListBean couponBean) {
                if (couponBean != null) {
                    // The outer field is assigned explicitly because the parameter name hides it.
                    LivingExpensesSuccessNewActivity.this.couponBean = couponBean;

                    // getList must not be null here. An empty list leaves the coupon banner in
                    // whatever visibility the layout gives it.
                    if (couponBean.getList().size() > 0) {
                        binding.llGetCoupon.setVisibility(View.VISIBLE);

                        // With a total discount of 10, the banner reads the congratulations line
                        // followed by the 10-yuan coupon offer, and then giftDescribe on a third
                        // line if one was captured.
                        String message = "恭喜你！\n送您" + couponBean.getTotalDiscountAmount() + "元优惠券，点击领取即可";
                        if (StringUtils.isNotEmpty(giftDescribe)) {
                            message = message + "\n" + giftDescribe;
                        }
                        binding.tvClew.setText(message);
                    }
                }
            }
        });

        // Uses type and payPrice as they stand at this moment, so a payPrice still null is passed
        // on as null.
        fetchCoupons();
        postEvent(new MainActivityEvent().setRefreshOnMain(true));
    }

    private void fetchCoupons() {
        viewModel.loadTagsAndCoupons(type, payPrice);
    }

    private void showTagPicker() {
        // With no tags loaded yet, a tap reloads tags and coupons instead of opening the picker,
        // so a later tap may find data.
        if (tagList != null && tagList.size() > 0) {
            final DLPickerDataSource dataSource = new DLPickerDataSource();
            dataSource.setPickComponentsCount(1);
            for (int i = 0; i < tagList.size(); i++) {
                XTTagItemModel item = tagList.get(i);
                if (item != null) {
                    DLPickerItemModel itemModel = new DLPickerItemModel();
                    itemModel.setPickId(item.getId());
                    itemModel.setPickName(item.getName());
                    // The index is the position in tagList, for example "2" for the third item.
                    // Null items are skipped, so the index can run ahead of the row count.
                    itemModel.setPickIndex(i + "");
                    dataSource.getFirstArray().add(itemModel);
                }
            }
            if (StringUtils.isNotEmpty(label)) {
                // The current label text is given as the default, so the picker can start on the
                // tag already shown.
                dataSource.setDefaultData(label, null, null);
            }

            DialogHelper.getInstance().showPickerDialog(mContext, "选择标签", dataSource, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm(Object value) {
                    DLPickerDataSource d = (DLPickerDataSource) value;
                    // The chosen row is read from the captured dataSource; the returned value is
                    // only checked for null.
                    if (d != null && dataSource.getFirstResult() != null) {
                        setSelectedTag(dataSource.getFirstResult().getPickId(),
                                dataSource.getFirstResult().getPickName());
                        // The label shown on screen changes at once, before modifyInfo reports any
                        // result.
                        viewModel.modifyInfo(dataSource.getFirstResult().getPickId(), accountId);
                    }
                }

                @Override
                public void onCancel(Object value) {

                }
            });
        } else {
            fetchCoupons();
        }
    }

    private void setSelectedTag(String id, String name) {
        if (selectedTag == null) {
            selectedTag = new XTTagItemModel();
        }
        selectedTag.setId(id);
        selectedTag.setName(name);

        binding.tvLable.setText(selectedTag.getName());
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // The instanceof test already rejects null, so only PaymentSuccessEvent instances get
        // through.
        if (event != null && event instanceof PaymentSuccessEvent) {
            // Once claimed, the button shows the claimed text and stays disabled for the rest of
            // this screen's life.
            if (((PaymentSuccessEvent) event).isHavGetCoupon()) {
                binding.btnGetCoupon.setText("已领取");
                binding.btnGetCoupon.setEnabled(false);
            }
        }
    }
}
