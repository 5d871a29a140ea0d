/*
 * Runs a checkout screen for one order. It reads the amount, message lines, a type tag and a
 * parameter map from the launching Intent, then loads coupons through the view model. The coupon
 * result sets the discount and the amount due, then asks for payment cards; the card result picks
 * a default card through selectCard. A coupon chosen on another screen arrives through showEvent
 * and repeats the same discount and card reload. Pressing pay checks that a pay password exists,
 * then submitOrder asks for the password, calls createPayOrder and hands the outcome to the
 * callback held by PaymentManager.
 */
package com.seldarel.xtapp_payment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent;
import com.seldarel.xtapp_login.activity.LForgotPayPwdToCodeActivity;
import com.seldarel.xtapp_payment.BR;
import com.seldarel.xtapp_payment.R;
import com.seldarel.xtapp_payment.ViewModel.PaymentCashierViewModel;
import com.seldarel.xtapp_payment.binding.CardItemBinding;
import com.seldarel.xtapp_payment.binding.CardListBinding;
import com.seldarel.xtapp_payment.binding.PaymentOrderBinding;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.base.XTBaseBindingAdapter;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_base.view.customeView.SecurityDialog;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTMorecardListBean;
import com.seldarel.xtlib_net.Bean.XTPayOrderBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/payment/PaymentCashierActivity")
public class PaymentCashierActivity extends XTBaseBindingActivity {

    /**
     * Labels for the order types, indexed by tag minus one. They run parallel to payTypeIcons, so
     * both arrays must keep the same length and order.
     */
    private String[] payTypeNames = {
            "话费充值", "加油券", "余额充值", "水费",
            "电费", "燃气费", "流量充值", "商户",
            "娱乐券", "在线购卡", "车辆违章", "购物",
            "飞机票", "火车票", "酒店", "洗车卡", "", "", "",
            "电影票"
    };

    /**
     * Icons matching payTypeNames by position; tag 2 selects index 1 in both arrays.
     */
    private int[] payTypeIcons = {
            R.drawable.order_phone, R.drawable.order_oil, R.drawable.order_money, R.drawable.order_water,
            R.drawable.order_dian, R.drawable.order_gas, R.drawable.order_flow, R.drawable.order_qr,
            R.drawable.order_ticket, R.drawable.order_card, R.drawable.order_peccancy, R.drawable.order_jd_ticket,
            R.drawable.order_bbsl_firticket, R.drawable.order_bbsl_trainticket, R.drawable.order_hotel, R.drawable.order_washcar,
            R.drawable.bill_icon_default, R.drawable.bill_icon_default, R.drawable.bill_icon_default, R.drawable.order_cinema_tickets
    };

    private PaymentOrderBinding binding;

    private PaymentCashierViewModel viewModel;
    /**
     * One-based order type from the "tag" extra. 0 is the default, and in that case no type name
     * or icon is set.
     */
    private int tag;
    /**
     * Undiscounted amount as a raw string. It is used for display, the coupon query and the
     * balance test in selectCard; it is never reduced by a coupon.
     */
    private String price;
    private ArrayList<String> messages;
    private HashMap<String, Object> params;
    private String orderId;
    private String prepayId;
    private String mechId;

    /**
     * Payment cards from the latest card result. selectCard, the card dialog's adapter and its
     * click handler all read and change this same list.
     */
    private List<XTMorecardItemModel> cards;

    /**
     * Card, coupon and discount chosen so far. startPay passes them to submitOrder, so they stay
     * null until a card or coupon has been picked.
     */
    private String cardId;

    private String couponId;

    private String discountAmount;

    @Override
    protected int getContentResId() {
        return R.layout.activity_payment_cashier;
    }

    /**
     * Static so that the static submitOrder can check it. While it is showing, a second password
     * entry returns without sending a second request.
     */
    static Dialog loadingDialog;

    /**
     * Display label "name(digits)" built in selectCard and passed on as the payer name on success.
     */
    private String cardName;

    @Override
    protected void initView() {
        // Later code reads params, binding and viewModel set here, so initView must run before
        // initData.
        setTitle("收银台");
        price = getIntent().getStringExtra("price");
        messages = getIntent().getStringArrayListExtra("msg");
        tag = getIntent().getIntExtra("tag", 0);
        //通用参数
        params = (HashMap<String, Object>) getIntent().getSerializableExtra("param");
        binding = (PaymentOrderBinding) getBindingVM();
        viewModel = getViewModel(PaymentCashierViewModel.class);
        // These three views route their taps to onClick, which tells them apart by view id.
        bindClick(binding.llCoupon);
        bindClick(binding.llPayWay);
        bindClick(binding.rlPay);
    }


    /**
     * Adds one right-aligned grey 14sp TextView per message line to llOrderMsg, in list order. The
     * caller skips a null list.
     */
    private void addMessageViews(ArrayList<String> messages) {
        for (int i = 0; i < messages.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(layoutParams);
            textView.setLineSpacing(1.2f, 1.2f);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(messages.get(i));
            textView.setGravity(Gravity.END);
            textView.setPadding(0, 2, 0, 2);
            binding.llOrderMsg.addView(textView);
        }
    }

    @Override
    protected void initData() {
        // Created here so the card observer and selectCard always have a list, even before any
        // cards have loaded.
        cards = new ArrayList<>();
        // Values in the parameter map are converted with toString, so any object type is accepted.
        // A missing key or a null value leaves the field null.
        if (null != params) {
            if (params.containsKey("mechId")) {
                Object mechIdObj = params.get("mechId");
                if (mechIdObj != null) mechId = mechIdObj.toString();
            }
            if (params.containsKey("prepayId")) {
                Object prepayIdObj = params.get("prepayId");
                if (prepayIdObj != null) this.prepayId = prepayIdObj.toString();
            }
            if (params.containsKey("orderId")) {
                Object orderIdObj = params.get("orderId");
                if (orderIdObj != null) this.orderId = orderIdObj.toString();
            }
            if (params.containsKey("mechId")) {
                Object mechIdObj = params.get("mechId");
                if (mechIdObj != null) this.mechId = mechIdObj.toString();
            }
        }
        // Default coupon state; the coupon observer replaces it once a coupon result arrives.
        binding.llCoupon.setVisibility(View.VISIBLE);
        binding.setMoneyText("无可用优惠券");
        if (messages != null) addMessageViews(messages);
        // Both the order amount and the amount due start as the formatted full price. The amount
        // due changes only when a discount applies.
        if (StringUtils.isNotEmpty(price)) {
            binding.setOrderPrice(StringUtils.formatMoney(price) + "");
            binding.setPayWayName(StringUtils.formatMoney(price) + "");
        }
        // A tag above the array length would throw here; a tag of 0 or below shows no type.
        if (tag > 0) {
            binding.setOrderNumber(payTypeNames[tag - 1]);
            binding.setIconRes(payTypeIcons[tag - 1]);
        }
        // The view model emits 0 to close the screen; any other value is ignored.
        viewModel.getIntegerLiveData().observe(this, new android.arch.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (null != integer) {
                    if (0 == integer) {
                        finish();
                    }
                }
            }
        });
        // Each card result replaces the list in place and selects the first card, passing the
        // undiscounted price for the balance check.
        viewModel.getMorecardListLiveData().observe(this, new android.arch.lifecycle.Observer<XTMorecardListBean>() {
            @Override
            public void onChanged(@Nullable XTMorecardListBean bean) {
                if (null != bean) {
                    cards.clear();
                    cards.addAll(bean.getList());
                    selectCard(0, price);
                }
            }
        });

        // Cards are loaded only from inside this observer, so the coupon request started at the
        // end of initData drives the whole loading chain.
        viewModel.getCouponListLiveData().observe(this, new android.arch.lifecycle.Observer<XTCouponListBean>() {
            @Override
            public void onChanged(@Nullable XTCouponListBean bean) {
                if (null != bean) {
                    // On code 0 with a non-empty list, the first coupon becomes the default. Any
                    // other result shows no coupon and loads cards for the full price.
                    if (0 == bean.getCode()) {
                        if (bean.getList().size() > 0) {
                            XTCouponInfoModel infoModel = bean.getList().get(0);
                            if (null != infoModel) {
                                couponId = infoModel.getCouponId();
                                // A coupon with a null discount still sets couponId, but cards
                                // then load for the full price.
                                if (null != infoModel.getRealDiscountAmount()) {
                                    discountAmount = infoModel.getRealDiscountAmount() + "";
                                    binding.setMoneyText(StringUtils.formatMoney(infoModel.getRealDiscountAmount() + "") + "");
                                    if (StringUtils.isNotEmpty(price)) {
                                        // BigDecimal subtraction avoids rounding during the
                                        // difference. For example, price "100.00" minus a discount
                                        // of 5 gives 95.0, shown formatted and sent to
                                        // loadMorecards as "95.0".
                                        double finalPrice = new BigDecimal(price.trim()).subtract(infoModel.getRealDiscountAmount()).doubleValue();
                                        binding.setPayWayName(StringUtils.formatMoney(finalPrice + "") + "");
                                        viewModel.loadMorecards(finalPrice + "");
                                    }
                                    // The type label is highlighted when a discount applies and
                                    // turned back to grey when none does.
                                    binding.tvOrderNumber.setTextColor(ContextCompat.getColor(mContext, R.color.tvA22327));
                                } else {
                                    viewModel.loadMorecards(price);
                                }
                            }
                        } else {
                            binding.setMoneyText("无可用优惠券");
                            binding.tvOrderNumber.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
                            viewModel.loadMorecards(price);
                        }
                    } else {
                        binding.setMoneyText("无可用优惠券");
                        binding.tvOrderNumber.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
                        viewModel.loadMorecards(price);
                    }
                }
            }
        });
        // Starts the chain: coupons, then cards, then the default card.
        viewModel.loadPayCoupons(tag, mechId, price);
    }

    /**
     * Returns true when the pay password flag is null or 1. For 0 it shows a prompt to set one and
     * returns false. Any other value, or no stored user, also returns false.
     */
    private boolean checkPayPwdSet() {
        XTCustomerBean user = XTSharedPrefsUtil.readUser(mContext);
        if (user != null) {
            if (user.getIsSetPayPwd() == null) {
                return true;
            } else if (user.getIsSetPayPwd() == 0) {//未设置
                new DialogBuilder(mContext).show()
                        .setContent("您还没设置支付密码，立即设置?")
                        .setLeftText("").setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setRightText("").setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the pay password setup screen with the int extra "payyment" set to
                        // 1; the left button closes the cashier instead.
                        ARouter.getInstance().build("/login/LSetupPayPwdActivity").withInt("payyment", 1).navigation();
                    }
                }).applyStyle();
                return false;
            } else if (user.getIsSetPayPwd() == 1) {//已设置
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the card at position the current choice, or a substitute for it. An out-of-range
     * position, including on an empty list, does nothing. A null price, as sent by the dialog tap,
     * skips the substitution rules, so a tapped card is used as it is.
     */
    private void selectCard(int position, String price) {
        if (position >= 0 && position <= cards.size() - 1) {
            XTMorecardItemModel itemModel = cards.get(position);
            if (itemModel != null) {
                if (StringUtils.isNotEmpty(price)) {
                    double needPrice = Double.parseDouble(price);
                    if (itemModel.getBal() != null) {
                        // 余额被隐藏时，改用可支付的第一张卡
                        if (itemModel.getBal().contains("*")) {
                            XTMorecardItemModel headModel = cards.get(0);
                            if (headModel != null && StringUtils.isNotEmpty(headModel.getIsPay()) && headModel.getIsPay().equals("0")) {
                                itemModel = headModel;
                            }
                        } else {
                            String balance = itemModel.getBal();
                            // Thousands separators are removed before parsing, so "1,234.50"
                            // becomes 1234.50. A balance in any other non-numeric form would
                            // throw.
                            if (balance.contains(",")) {
                                balance = itemModel.getBal().replace(",", "");
                            }
                            double balanceNumber = Double.parseDouble(balance);
                            // 余额不足时，改用下一张可支付的卡
                            if (balanceNumber <= needPrice) {
                                if (cards.size() > 1) {
                                    XTMorecardItemModel cardItemModel = cards.get(position + 1);
                                    if (cardItemModel != null && StringUtils.isNotEmpty(cardItemModel.getIsPay()) && cardItemModel.getIsPay().equals("0")) {
                                        itemModel = cardItemModel;
                                    }
                                }
                            }
                        }
                    }
                }
                // Stars and spaces are removed from the card number, so "Card" with "**** 1234"
                // becomes "Card(1234)".
                cardName = itemModel.getCardName() + "(" + itemModel.getCardNo().replace("*", "").replace(" ", "") + ")";
                cardId = itemModel.getCardId();
                // Sets the check mark shown in the dialog. Marks on other cards are cleared only
                // by the dialog's click handler, not here.
                itemModel.setTag(true);
                binding.setCouponText(cardName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ll_coupon) {
            openCouponList();
        } else if (view.getId() == R.id.ll_pay_way) {
            showPayWayDialog();
        } else if (view.getId() == R.id.rl_pay) {
            // Payment starts only when checkPayPwdSet returns true; otherwise its prompt, if any,
            // is left on screen.
            if (!checkPayPwdSet()) return;
            startPay();
        }
    }

    private void openCouponList() {
        // Opens the coupon picker with the type, merchant and price. A coupon picked there comes
        // back through showEvent.
        ARouter.getInstance().build("/mine/UsingSaleCouponsActivity").withInt("TAG", tag)
                .withString("param_mechId", mechId)
                .withString("PRICE", price)
                .navigation();
    }

    /**
     * 展示支付方式Dialog
     */
    private void showPayWayDialog() {
        // Bottom sheet listing the cards in the shared list. Each dialog gets a fresh adapter over
        // that list.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The first Back press closes the dialog. Returning false lets the dialog run its
                // own key handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        CardListBinding cardListBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_pay, null, true);
        TextView textTitle = findView(cardListBinding.getRoot(), R.id.tv_title);
        textTitle.setText("选择付款卡");
        RelativeLayout backImage = findView(cardListBinding.getRoot(), R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The content area is at least one screen width wide and also one screen width tall.
        cardListBinding.contentLayout.setMinimumWidth(ScreenUtils.getScreenWidth(mContext));
        cardListBinding.contentLayout.setMinimumHeight(ScreenUtils.getScreenWidth(mContext));
        final XTBaseBindingAdapter<XTMorecardItemModel> adapter = new XTBaseBindingAdapter<XTMorecardItemModel>(mContext, cards,
                R.layout.item_pay_card, BR.item) {
            @Override
            public void convert(ViewDataBinding binding, XTMorecardItemModel item) {
                bindCard(binding, item);
            }

            public void bindCard(ViewDataBinding binding, final XTMorecardItemModel item) {
                CardItemBinding cardItemBinding = (CardItemBinding) binding;
                // Only the number digits and a closing parenthesis are set here; the card name
                // comes from the item layout bound through BR.item.
                if (StringUtils.isNotEmpty(item.getCardNo())) {
                    String cardNo = item.getCardNo().replace("*", "").replace(" ", "");
                    cardItemBinding.tvCardNum.setText(cardNo + ")" + "");
                }
                if (item.getBal() != null) {
                    String balance = item.getBal() + "";
                    cardItemBinding.tvMoney.setText(balance);
                }
                cardItemBinding.imgChoose.setVisibility(item.isTag() ? View.VISIBLE : View.GONE);
                if (StringUtils.isNotEmpty(item.getIsPay())) {
                    // A card with isPay "1" and a card type other than "1" is greyed and shows the
                    // no-balance label. Every other card with a non-empty isPay gets dark text and
                    // no label.
                    if (item.getIsPay().equals("1") && !item.getCardType().equals("1")) {
                        cardItemBinding.tvCardName.setTextColor(Color.rgb(162, 162, 162));
                        cardItemBinding.tvCardNum.setTextColor(Color.rgb(162, 162, 162));
                        cardItemBinding.tvMoney.setTextColor(Color.rgb(162, 162, 162));
                        cardItemBinding.tvNoMoney.setVisibility(View.VISIBLE);
                    } else {
                        cardItemBinding.tvCardName.setTextColor(Color.rgb(17, 17, 17));
                        cardItemBinding.tvCardNum.setTextColor(Color.rgb(17, 17, 17));
                        cardItemBinding.tvMoney.setTextColor(Color.rgb(17, 17, 17));
                        cardItemBinding.tvNoMoney.setVisibility(View.GONE);
                    }
                }
            }
        };

        cardListBinding.cardListView.setAdapter(adapter);
        cardListBinding.cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //isPay为"1"的卡不能选中，第一张除外
                if (cards.size() <= 0 || cards.get(position) == null || !StringUtils.isNotEmpty(cards.get(position).getIsPay())
                        || !cards.get(position).getIsPay().equals("1") || position == 0) {
                    // A null price means no fallback, so exactly the tapped card becomes the
                    // choice. Clearing the other tags then leaves a single check mark.
                    selectCard(position, null);
                    for (int i = 0; i < cards.size(); i++) {
                        if (i != position) {
                            cards.get(i).setTag(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(cardListBinding.getRoot());
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full width and pinned to the bottom give a bottom-sheet layout; this is skipped if
            // the dialog has no window.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private void startPay() {
        // On success the registered PaymentManager callback is told first and then the cashier
        // closes. On cancel only the callback is told and the screen stays open.
        submitOrder(mContext, orderId, prepayId, cardId, couponId, cardName, discountAmount, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String orderId, String name, String price) {
                if (PaymentManager.getInstance().getCallback() != null) {
                    PaymentManager.getInstance().getCallback().onSuccess(orderId, name, price);
                }
                finish();
            }

            @Override
            public void onCancel() {
                if (PaymentManager.getInstance().getCallback() != null) {
                    PaymentManager.getInstance().getCallback().onCancel();
                }
            }
        });
    }

    /**
     * Static and given only a Context and plain values, so it keeps no reference to this
     * activity's fields. The payment request is sent only after the password dialog reports an
     * entry.
     */
    public static void submitOrder(final Context context, final String orderId, final String prepayId,
                                   final String cardId, final String couponId, final String cardName,
                                   final String discountAmount, final PaymentManager.PayCallback callback) {
        final SecurityDialog dialog = new SecurityDialog(context);
        dialog.setForgotListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, LForgotPayPwdToCodeActivity.class);
                context.startActivity(intent);
            }
        });
        dialog.setSecurityListener(new SecurityDialog.SecurityCallback() {
            @Override
            public void onPasswordEntered(String password) {
                // Commas are removed from the entered password, and an empty result sends nothing.
                password = password.replace(",", "");
                if (StringUtils.isNotEmpty(password)) {
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        loadingDialog = LoadingDialog.getInstance().showLoading(context);
                    } else {
                        return;
                    }
                    // Sends the order, password, prepay id, card and coupon. Both the success and
                    // failure paths clear loadingDialog so that a later entry can submit again.
                    XTApiClient.createPayOrder(context, orderId, password, prepayId, cardId, couponId, new RequestCallback<XTPayOrderBean>() {
                        @Override
                        public void success(XTPayOrderBean payOrderBean) {
                            super.success(payOrderBean);
                            loadingDialog = null;
                            // Stores the gift text from the response in the shared app data before
                            // the caller is notified.
                            XTAppManager.getInstance().getAppData().setGiftDescribe(payOrderBean.getGiftDescribe());
                            dialog.reset();
                            if (callback != null) {
                                // The third argument is discountAmount, so the callback's price
                                // parameter receives the discount amount.
                                callback.onSuccess(orderId, cardName, discountAmount);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void fail(int code, final String msg) {
                            loadingDialog = null;
                            dialog.reset();
                            // 1004 offers a password reset. 1007 offers a recharge. Every other
                            // code shows the server message in a single-button dialog whose
                            // confirm button closes the password dialog.
                            switch (code) {
                                case 1004://支付密码错误
                                    new DialogBuilder(context).show()
                                            .setContent("支付密码错误，请重试")
                                            .setLeftText("忘记密码").setRightText("重试")
                                            .setLeftListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(context, LForgotPayPwdToCodeActivity.class);
                                                    dialog.dismiss();
                                                    context.startActivity(intent);
                                                }
                                            }).applyStyle();
                                    break;
                                // The right button opens the recharge screen; it does not close
                                // the password dialog.
                                case 1007://余额不足
                                    new DialogBuilder(context).show()
                                            .setContent("余额不足，请重试")
                                            .setRightText("").setRightListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ARouter.getInstance()
                                                    .build("/recharge/LRechargeActivity").navigation();
                                        }
                                    }).applyStyle();
                                    break;
                                // For 1008 or 1012 with an empty message, nothing is shown.
                                case 1008:
                                    if (StringUtils.isNotEmpty(msg)) {
                                        DialogHelper.getInstance().showSingleButtonDialog(context, null, msg, "", new DialogHelper.DialogCallback() {
                                            @Override
                                            public void onConfirm(Object o) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancel(Object o) {

                                            }
                                        });
                                    }
                                    break;
                                case 1012:
                                    if (StringUtils.isNotEmpty(msg)) {
                                        DialogHelper.getInstance().showSingleButtonDialog(context, null, msg, "", new DialogHelper.DialogCallback() {
                                            @Override
                                            public void onConfirm(Object o) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancel(Object o) {

                                            }
                                        });
                                    }
                                    break;
                                default:
                                    if (StringUtils.isNotEmpty(msg)) {
                                        DialogHelper.getInstance().showSingleButtonDialog(context, null, msg, "", new DialogHelper.DialogCallback() {
                                            @Override
                                            public void onConfirm(Object o) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancel(Object o) {

                                            }
                                        });
                                    } else {
                                        // Only unrecognised codes without a message fall back to
                                        // the base callback's failure handling.
                                        super.fail(code, msg);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onDismissed() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        dialog.show();
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event == null) return;
        if (event instanceof PaymentCashierActivityEvent) {
            PaymentCashierActivityEvent cashierActivityEvent = (PaymentCashierActivityEvent) event;
            if (cashierActivityEvent.getInfoModel() != null) {
                //选中了优惠券：更新优惠金额并重新加载支付卡
                couponId = cashierActivityEvent.getInfoModel().getCouponId();
                if (null != cashierActivityEvent.getInfoModel().getRealDiscountAmount()) {//有优惠券的
                    discountAmount = cashierActivityEvent.getInfoModel().getRealDiscountAmount() + "";
                    binding.setMoneyText(StringUtils.formatMoney(cashierActivityEvent.getInfoModel().getRealDiscountAmount() + "") + "");
                    if (StringUtils.isNotEmpty(price)) {
                        // Same calculation as in the coupon observer: 100.00 minus 5 loads cards
                        // for "95.0". With no discount, only couponId changes and the earlier
                        // discount stays.
                        double finalPrice = new BigDecimal(price.trim()).subtract(cashierActivityEvent.getInfoModel().getRealDiscountAmount()).doubleValue();
                        viewModel.loadMorecards(finalPrice + "");
                        binding.setPayWayName(StringUtils.formatMoney(finalPrice + "") + "");
                    }
                    binding.tvOrderNumber.setTextColor(ContextCompat.getColor(mContext, R.color.tvA22327));
                }
            } else if (cashierActivityEvent.isHasCard()) {
                viewModel.loadPayCoupons(tag, mechId, price);
            } else if (!cashierActivityEvent.isHasPaypwd()) {
                finish();
            }
        }
    }

    @Override
    protected boolean isRegisterEvent() {
        // showEvent only receives events when the activity is registered for them; this override
        // returns true for that flag.
        return true;
    }
}
