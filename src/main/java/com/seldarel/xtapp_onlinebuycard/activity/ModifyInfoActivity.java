/*
 * Shows the order summary for buying cards and drives order creation and payment. Card list,
 * price, delivery choice, company address, invoice and checkUserId arrive as intent extras and are
 * rendered once in initData. Payment channels load from the API into a list shared with the list
 * adapter, where the check flag on each item marks the single selection. Pressing next asks the
 * view model to create the order. When the resulting order data arrives, the observer starts
 * payment with the selected channel, and the payment result comes back through onActivityResult to
 * PayManager.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.util.PayManager;
import com.seldarel.xtapp_onlinebuycard.BR;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtapp_onlinebuycard.binding.OrderDetailBinding;
import com.seldarel.xtapp_onlinebuycard.binding.PayChannelItemBinding;
import com.seldarel.xtapp_onlinebuycard.viewModel.ModifyInfoViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.base.XTBaseBindingAdapter;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_net.Bean.XTCompanyAddressBean;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTOrderInvoiceModel;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ModifyInfoActivity extends XTBaseBindingActivity {

    private OrderDetailBinding binding;
    private ModifyInfoViewModel viewModel;
    private XTBaseBindingAdapter payChannelAdapter;
    /**
     * The same list instance backs the adapter and is refilled in place, so notifyDataSetChanged
     * is enough to redraw. Each item's check flag is the selection state.
     */
    private ArrayList<XTPayChannelItemModel> payChannels;

    private List<XTBuyCardFaceValueItemModel> cardData;
    private XTDeliveryInfoModel deliveryInfo;
    private XTCompanyAddressBean companyAddress;
    private XTOrderInvoiceModel invoice;
    private String price;
    /**
     * Received from the previous step and passed unchanged to submitOrder.
     */
    private String checkUserId;

    @Override
    protected int getContentResId() {
        return R.layout.activity_modify_info;
    }

    @Override
    protected void initView() {
        // Any extra may be missing and come back null; initData tests company address, delivery
        // info, invoice, card list and price before use.
        companyAddress = (XTCompanyAddressBean) getIntent().getSerializableExtra("company");
        deliveryInfo = (XTDeliveryInfoModel) getIntent().getSerializableExtra("address");
        checkUserId = getIntent().getStringExtra("checkUserId");
        invoice = (XTOrderInvoiceModel) getIntent().getSerializableExtra("invoice");

        // An unchecked cast of the serialized card list as sent by the previous screen.
        cardData = (List<XTBuyCardFaceValueItemModel>) getIntent().getSerializableExtra("cardData");
        price = getIntent().getStringExtra("price");

        viewModel = getViewModel(ModifyInfoViewModel.class);
        binding = (OrderDetailBinding) getBindingVM();

        bindClick(binding.btnNext);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {

        setTitle("确认购买信息");
        binding.tvClew.setText("支付渠道");
        // Without a price extra the price label keeps its layout text.
        if (StringUtils.isNotEmpty(price)) {
            binding.tvPriceText.setText("¥" + StringUtils.formatMoney(price));
        }

        //显示购卡详情
        if (cardData != null && cardData.size() > 0) {
            // Adds one 30dp-high, right-aligned TextView per non-null card item, with text made of
            // the formatted face value, an "x" and the item's num, e.g. face value 100 with num 2
            // ends in "x2"; null items are skipped.
            for (int i = 0; i < cardData.size(); i++) {
                XTBuyCardFaceValueItemModel item = cardData.get(i);
                if (item != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 30));
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(params);
                    textView.setLineSpacing(1.2f, 1.2f);
                    textView.setTextColor(getResources().getColor(R.color.tva2a2a2));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setText("新天实体卡 ¥" + StringUtils.formatMoney(item.getFaceValue()) + "x" + item.getNum());
                    textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    //添加到布局中
                    binding.llCardInfo.addView(textView);
                }
            }
        }

        //配送信息
        if (deliveryInfo != null) {
            // isMail "0" means window pickup, showing the company address and service phone with
            // the invoice section hidden. Any other non-empty value means mailing, showing the
            // recipient's address, name and phone, the shipping cost and the invoice section. An
            // empty value leaves these views as laid out.
            if (StringUtils.isNotEmpty(deliveryInfo.getIsMail())) {
                if (deliveryInfo.getIsMail().equals("0")) {
                    binding.tvCardWay.setText("窗口自领");
                    if (companyAddress != null) {
                        if (StringUtils.isNotEmpty(companyAddress.getFullAddress())) {
                            binding.tvAddress.setText(companyAddress.getFullAddress());
                        }
                        // Pickup shows the configured service phone and business hours instead of
                        // a recipient.
                        String str = "客服电话" + UrlConfig.servicePhone + " " + UrlConfig.businessHours;
                        binding.tvPhone.setText(str);
                    }
                    binding.llInvoice.setVisibility(View.GONE);
                } else {
                    binding.tvCardWay.setText("快递邮寄");
                    if (StringUtils.isNotEmpty(deliveryInfo.getFullAddress())) {
                        binding.tvAddress.setText(deliveryInfo.getFullAddress());
                    }
                    // The contact line is set only when both recipient name and phone are present,
                    // formatted as name:phone.
                    if (StringUtils.isNotEmpty(deliveryInfo.getCnee()) && StringUtils.isNotEmpty(deliveryInfo.getCneePhone())) {
                        String str = deliveryInfo.getCnee() + ":" + deliveryInfo.getCneePhone();
                        binding.tvPhone.setText(str);
                    }
                    // The shipping cost line is shown for mailing even if the company address or
                    // its cost is missing, in which case it keeps its layout text.
                    binding.tvTnptcost.setVisibility(View.VISIBLE);
                    if (companyAddress != null) {
                        if (StringUtils.isNotEmpty(companyAddress.getTnptCost())) {
                            String str = "运费 ¥ " + StringUtils.formatMoney(companyAddress.getTnptCost());
                            binding.tvTnptcost.setText(str);
                        }
                    }
                    binding.llInvoice.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no delivery info at all, the screen shows the same pickup details as isMail
            // "0".
            binding.tvCardWay.setText("窗口自领");
            if (companyAddress != null) {
                if (StringUtils.isNotEmpty(companyAddress.getFullAddress())) {
                    binding.tvAddress.setText(companyAddress.getFullAddress());
                }
                String str = "客服电话" + UrlConfig.servicePhone + " " + UrlConfig.businessHours;
                binding.tvPhone.setText(str);
            }
            binding.llInvoice.setVisibility(View.GONE);
        }

        //发票信息
        if (invoice != null) {
            if (StringUtils.isNotEmpty(invoice.getInvoiceType())) {
                if (invoice.getInvoiceType().equals("0")) {
                    binding.llInvoice.setVisibility(View.GONE);
                } else {
                    binding.llInvoice.setVisibility(View.VISIBLE);
                    // Type "1" is a personal invoice showing only the header. Type "2" is a
                    // company invoice that also shows the taxpayer number. Any other non-"0" type
                    // shows the section unchanged.
                    if (invoice.getInvoiceType().equals("1")) {
                        setInvoiceIcon(R.drawable.icon_card_personal);
                        binding.tvInvoiceNumber.setVisibility(View.GONE);
                        if (StringUtils.isNotEmpty(invoice.getInvoiceHead())) {
                            binding.tvInvoiceName.setText(invoice.getInvoiceHead());
                        }
                    } else if (invoice.getInvoiceType().equals("2")) {
                        setInvoiceIcon(R.drawable.icon_card_company);
                        binding.tvInvoiceNumber.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(invoice.getInvoiceHead())) {
                            binding.tvInvoiceName.setText(invoice.getInvoiceHead());
                        }
                        if (StringUtils.isNotEmpty(invoice.getTaxpayerNum())) {
                            binding.tvInvoiceNumber.setText(invoice.getTaxpayerNum());
                        }
                    }
                }
            } else {
                binding.llInvoice.setVisibility(View.GONE);
            }
        } else {
            binding.llInvoice.setVisibility(View.GONE);
        }

        // Created by submitOrder; a non-null order triggers payment using the channel selected at
        // that moment, its code and name, the order id, the card list and the price.
        viewModel.getOrderData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onOrderResult((XTOrderBean) o);
            }

            public void onOrderResult(@Nullable XTOrderBean result) {
                if (result != null) {
                    viewModel.payOrder(mContext, getSelectedChannel().getChannel(),
                            result.getOrderId(), getSelectedChannel().getName(), cardData, price);
                }
            }
        });

        //设置支付方式列表
        payChannels = new ArrayList<>();
        // Each row is bound to item through the BR.item variable, and convert then adjusts icons,
        // name and check mark.
        payChannelAdapter = new XTBaseBindingAdapter(
                mContext,
                payChannels,
                R.layout.adapter_l_online_rechargetype,
                BR.item) {
            @Override
            public void convert(ViewDataBinding binding, Object o) {
                bindItem(binding, (XTPayChannelItemModel) o);
            }

            public void bindItem(ViewDataBinding binding, XTPayChannelItemModel item) {
                PayChannelItemBinding itemBinding = (PayChannelItemBinding) binding;
                // Both icons are reset on every bind and shown again only when they apply: the
                // UPPAY badge for channel "UPPAY", and the icon when its value is a URL.
                itemBinding.ivIcon.setVisibility(View.GONE);
                itemBinding.ivYld.setVisibility(View.GONE);
                if (item.getChannel().equals("UPPAY")) {
                    itemBinding.ivYld.setVisibility(View.VISIBLE);
                }

                if (StringUtils.isNotEmpty(item.getName())) {
                    itemBinding.tvTextview.setText(item.getName());
                } else {
                    itemBinding.tvTextview.setText("");
                }

                if (StringUtils.isUrl(item.getIcon())) {
                    ImageLoaderHolder.getLoader().displayUrl(itemBinding.ivIcon, item.getIcon());
                    itemBinding.ivIcon.setVisibility(View.VISIBLE);

                }

                // The check image reflects the item's check flag, which the item click listener
                // and showPayChannels set.
                itemBinding.ivCheckicon.setImageResource(item.isCheck() ? R.drawable.dl_reg_p : R.drawable.icon_not_choose_address);
            }
        };
        binding.lvMylistview.setAdapter(payChannelAdapter);
        binding.lvMylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the tapped item and unchecks every other item whose channel code differs,
                // so one channel stays selected; items sharing the tapped channel code keep their
                // flag.
                XTPayChannelItemModel item = payChannels.get(position);
                if (item != null) {
                    item.setCheck(true);
                    for (int i = 0; i < payChannels.size(); i++) {
                        XTPayChannelItemModel it = payChannels.get(i);
                        if (it != null && !it.getChannel().equals(item.getChannel())) {
                            it.setCheck(false);
                        }
                    }
                }
                payChannelAdapter.notifyDataSetChanged();
            }
        });
        binding.llDuarraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the channel list and swaps the arrow; a list that is INVISIBLE matches
                // neither branch and is left alone.
                if (binding.lvMylistview.getVisibility() == View.VISIBLE) {
                    binding.ivDuarrow.setImageResource(R.drawable.recharge_openarrow);
                    binding.lvMylistview.setVisibility(View.GONE);
                } else if (binding.lvMylistview.getVisibility() == View.GONE) {
                    binding.ivDuarrow.setImageResource(R.drawable.recharge_closearrow);
                    binding.lvMylistview.setVisibility(View.VISIBLE);
                }
            }
        });

        // Called last, after payChannels and the adapter exist, since showPayChannels fills both.
        loadPayChannels();
    }

    // 设置发票图标
    private void setInvoiceIcon(int iconRes) {
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first or it would not appear.
        Drawable drawable = getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvInvoiceType.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btn_next) {
            // 创建订单
            viewModel.submitOrder(checkUserId, price, cardData, getSelectedChannel(), invoice, deliveryInfo);
        }
    }

    /**
     * 加载支付渠道列表
     */
    private void loadPayChannels() {
        // The channel list is requested asynchronously; success casts the result and fills the
        // list.
        showLoadingDialog();
        XTApiClient.getPaymentChannels(mContext, new RequestCallback() {
            @Override
            public void success(Object o) {
                onPayChannels((XTPaymentPayChannelBean) o);
            }

            public void onPayChannels(XTPaymentPayChannelBean result) {
                // Runs the base callback's success handling before the list is shown.
                super.success(result);
                showPayChannels(result.getList());
            }
        });
    }

    /**
     *  显示支付列表
     */
    private void showPayChannels(List<XTPayChannelItemModel> list) {
        // A null list leaves the current channels untouched; a non-null one fully replaces them.
        if (list != null) {
            payChannels.clear();
            payChannels.addAll(list);

            // 默认选中第一项
            if (payChannels.size() > 0) {
                XTPayChannelItemModel item = payChannels.get(0);
                if (item != null) {
                    item.setCheck(true);
                }
            }

            payChannelAdapter.notifyDataSetChanged();
        }
    }

    // 获取已选择的支付渠道
    public XTPayChannelItemModel getSelectedChannel() {
        // Returns the first checked, non-null item, or null when none is checked, such as before
        // the channels load.
        for (int i = 0; i < payChannels.size(); i++) {
            XTPayChannelItemModel item = payChannels.get(i);
            if (item != null && item.isCheck()) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The UnionPay plug-in reports its result to the activity that started it; PayManager reads it.
        PayManager.getInstance().handlePayResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
