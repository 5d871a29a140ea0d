/*
 * Recharge screen where the user picks a preset amount or types one, picks a channel from at most
 * three, and submits. submitRecharge checks the amount, records the checked channel in
 * selectedChannel and asks the view model for an order. The order observer opens LPayActivity and
 * registers a global pay listener that later opens the success or fail page. priceList check flags
 * are shared by the text watcher and the preset list clicks. initData registers the observers
 * before loadCards so the card result is not missed.
 */
package com.seldarel.xtapp_recharge.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_recharge.Model.LRechargePriceModel;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtapp_recharge.RechargeConstants;
import com.seldarel.xtapp_recharge.ViewModel.LRechargeViewModel;
import com.seldarel.xtapp_recharge.adapter.RechargePriceAdapter;
import com.seldarel.xtapp_recharge.databinding.PayChannelItemBinding2;
import com.seldarel.xtapp_recharge.databinding.RechargeBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_net.Bean.XTCardBean;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/recharge/LRechargeActivity", extras = 0)
public class LRechargeActivity extends XTBaseBindingActivity {
    private RechargePriceAdapter adapter;
    private List<LRechargePriceModel> priceList;
    private RechargeBinding binding;
    private String orderId;
    private LRechargeViewModel viewModel;
    /**
     * Set in submitRecharge to the first checked channel. It is read when the order arrives and
     * when building the success page.
     */
    private XTPayChannelItemModel selectedChannel = null;
    /**
     * Kept so onDestroy can clear the global listener only while it is still this one.
     */
    private XTEventListener.onWXPayListener payListener;

    @Override
    protected int getContentResId() {
        return R.layout.activity_l_recharge;
    }

    @Override
    protected void initView() {
        binding = (RechargeBinding) getBindingVM();
        viewModel = getViewModel(LRechargeViewModel.class);

        bindClick(binding.backLayout);
        bindClick(binding.btnPay);

        // Starts as one row of three columns. showChannels later resets the column count to the
        // number of channels shown.
        binding.prvView.setGridLayout(1, 3).setPullRefreshEnable(false).setPushRefreshEnable(false).setAdapter(new HeaderFooterAdapter<XTPayChannelItemModel>(mContext) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.adapter_recharge_type;
            }

            @Override
            public int getItemBindingId(int viewType) {
                return RechargeConstants.LIMIT;
            }

            @Override
            public void bindItem(BindingViewHolder holder, int position, XTPayChannelItemModel item) {
                PayChannelItemBinding2 itemBinding = (PayChannelItemBinding2) holder.getBinding();
                // Icon ids of 0 or less mean no icon, so the default image is left alone.
                if (item.getfIcon() > 0)
                    itemBinding.ivFshow.setImageResource(item.getfIcon());
            }

            @Override
            public int getBindingMode() {
                return 1;
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        });
        ((HeaderFooterAdapter) binding.prvView.getAdapter()).setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // Single choice: the tapped channel is checked and every other position is
                // unchecked before the grid redraws.
                XTPayChannelItemModel itemModel = (XTPayChannelItemModel) item;
                if (itemModel != null) {
                    itemModel.setCheck(true);
                    for (int i = 0; i < ((HeaderFooterAdapter) binding.prvView.getAdapter()).getDataCount(); i++) {
                        XTPayChannelItemModel model = (XTPayChannelItemModel) ((HeaderFooterAdapter) binding.prvView.getAdapter()).getItems().get(i);
                        if (model != null && i != position) {
                            model.setCheck(false);

                        }
                    }
                    binding.prvView.getAdapter().notifyDataSetChanged();
                }
            }
        });


        binding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A leading "0" clears the field, so "05" becomes empty. Dots are stripped and the
                // cursor moved to the end, so "1.5" becomes "15". Each setText runs this watcher
                // again, and that second pass finds nothing left to change.
                String string = editable.toString();
                if (StringUtils.isNotEmpty(string)) {
                    String str = string.substring(0, 1);
                    if (StringUtils.isNotEmpty(str)) {
                        if (str.equals("0")) {
                            binding.etPrice.setText("");
                        } else if (string.contains(".")) {
                            String withoutDot = string.replace(".", "");
                            binding.etPrice.setText(withoutDot);
                            binding.etPrice.setSelection(withoutDot.length());
                        }
                    }

                }
                // Presets whose value differs from the text are unchecked. Typing "20" leaves a
                // checked "20" checked but never checks it.
                for (int j = 0; j < priceList.size(); j++) {
                    LRechargePriceModel itemmodel = priceList.get(j);
                    if (itemmodel != null && !itemmodel.getValue().equals(string)) {
                        itemmodel.setCheck(false);

                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        binding.lvChannels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Hides the keyboard and checks this preset, then unchecks presets with other
                // values. It copies the value into the field, and because the watcher then sees a
                // matching value it keeps this preset checked.
                LRechargePriceModel item = priceList.get(position);
                if (item != null) {
                    KeyboardUtils.hideKeyboard(binding.etPrice, mContext);
                    item.setCheck(true);
                    for (int i = 0; i < priceList.size(); i++) {
                        LRechargePriceModel itemmodel = priceList.get(i);
                        if (itemmodel != null && !itemmodel.getValue().equals(item.getValue())) {
                            itemmodel.setCheck(false);

                        }
                    }
                    if (StringUtils.isNotEmpty(item.getValue())) {
                        binding.etPrice.setText(item.getValue());
                        binding.etPrice.setSelection(item.getValue().length());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Five presets are listed (10, 20, 30, 50 and 100), and all of them pass the
        // multiple-of-ten check in submitRecharge.
        priceList = new ArrayList<>();
        LRechargePriceModel model = new LRechargePriceModel();
        model.setValue("10");
        priceList.add(model);

        LRechargePriceModel model1 = new LRechargePriceModel();
        model1.setValue("20");
        priceList.add(model1);

        LRechargePriceModel model2 = new LRechargePriceModel();
        model2.setValue("30");
        priceList.add(model2);

        LRechargePriceModel model3 = new LRechargePriceModel();
        model3.setValue("50");
        priceList.add(model3);

        LRechargePriceModel model4 = new LRechargePriceModel();
        model4.setValue("100");
        priceList.add(model4);
        adapter = new RechargePriceAdapter(mContext, priceList);
        binding.lvChannels.setAdapter(adapter);

        viewModel.getCardResult().observe(this, new Observer<XTCardBean>() {
            @Override
            public void onChanged(@Nullable XTCardBean card) {
                // The balance is shown only when it is non-empty, so the previous text stays
                // otherwise.
                if (card != null && StringUtils.isNotEmpty(card.getBal())) {
                    binding.tvPrice.setText(card.getBal());
                }
            }
        });

        viewModel.getChannelResult().observe(this, new Observer<XTPaymentPayChannelBean>() {
            @Override
            public void onChanged(@Nullable XTPaymentPayChannelBean channelBean) {
                if (channelBean != null) {
                    showChannels(channelBean.getList());
                }
            }
        });

        // The order's message is what LPayActivity shows as PRICE. The channel extras are added
        // only when a channel was chosen. The listener is registered right after LPayActivity
        // starts, and its payCancel does nothing.
        viewModel.getOrderResult().observe(this, new Observer<XTOrderBean>() {
            @Override
            public void onChanged(@Nullable XTOrderBean order) {
                if (order != null) {
                    orderId = order.getOrderId();
                    Intent intent = new Intent(mContext, LPayActivity.class);
                    intent.putExtra("ORDERID", order.getOrderId());
                    intent.putExtra("PRICE", order.getMessage());
                    if (selectedChannel != null) {
                        intent.putExtra("payChannel", selectedChannel.getChannel());
                        intent.putExtra("payName", selectedChannel.getName());
                    }
                    startActivity(intent);
                    payListener = new XTEventListener.onWXPayListener() {
                        @Override
                        public void paySuccess() {
                            onPayResult(true);
                        }

                        @Override
                        public void payFail() {
                            onPayResult(false);
                        }

                        @Override
                        public void payCancel() {}
                    };
                    XTAppManager.getInstance().getEventListener().setPayWxListener(payListener);
                }
            }
        });

        viewModel.loadCards();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_button) { // 充值
            submitRecharge();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // A listener that another screen registered later is left in place.
        if (XTAppManager.getInstance().getEventListener().getPayWxListener() == payListener) {
            XTAppManager.getInstance().getEventListener().setPayWxListener(null);
        }
        super.onDestroy();
    }

    /**
     * Rejects an empty amount and a zero amount, and rejects any amount not divisible by 10. For
     * example "25" % 10 gives 5, which is rejected with the keyboard shown, while "30" gives 0 and
     * passes.
     */
    private void submitRecharge() {
        String price = binding.etPrice.getText().toString();
        if (StringUtils.isEmpty(price)) {
            ToastUtils.show(mContext, "请输入充值金额");
            return;
        }
        float figure = Float.parseFloat(price);
        if (figure == 0) {
            ToastUtils.show(mContext, "充值金额不能为0");
            return;
        }
        float temp = figure % 10;
        if (temp != 0) {
            KeyboardUtils.showKeyboard(binding.etPrice, mContext);
            ToastUtils.show(mContext, "充值金额必须是10的整数倍");
            return;
        }

        // Only the first checked channel is taken. If none is checked, selectedChannel keeps its
        // earlier value.
        for (int i = 0; i < ((HeaderFooterAdapter) binding.prvView.getAdapter()).getDataCount(); i++) {
            XTPayChannelItemModel m = (XTPayChannelItemModel) ((HeaderFooterAdapter) binding.prvView.getAdapter()).getItems().get(i);
            if (m != null) {
                if (m.isCheck()) {
                    selectedChannel = m;
                    break;
                }
            }
        }
        if (selectedChannel != null) {
            requestRecharge();
        } else {
            ToastUtils.show(mContext, "请选择充值渠道");
        }
    }

    //充值
    private void requestRecharge() {
        // Checks the text again because it can change after submitRecharge, then sends the
        // formatMoney form of the amount.
        String price = binding.etPrice.getText().toString();
        if (StringUtils.isEmpty(price)) {
            ToastUtils.show(mContext, "请输入充值金额");
            return;
        }
        KeyboardUtils.hideKeyboard(binding.etPrice, mContext);

        viewModel.queryOrder(StringUtils.formatMoney(price));
    }

    /**
     * The success page gets the amount currently in the field, not the order's message, along with
     * the channel name when one is set.
     */
    private void onPayResult(boolean success) {
        dismissLoadingDialog();
        if (success) {
            String orderPrice = binding.etPrice.getText().toString();
            Intent intent = new Intent(mContext, LRechargeSuccessActivity.class);
            intent.putExtra("PRICE", orderPrice);
            if (selectedChannel != null) {
                intent.putExtra("paychannel", selectedChannel.getName());
            }
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LRechargeFailActivity.class));
        }
    }

    /**
     * 显示充值方式
     */
    private void showChannels(List<XTPayChannelItemModel> list) {
        // Checks the first channel by default and adds at most three, so 5 channels give 3 columns
        // and 2 channels give 2. "UPPAY" items also get their icon and show flag. Items are
        // appended to the adapter's list, and an empty or null list changes nothing.
        if (list != null && list.size() > 0) {
            list.get(0).setCheck(true);
            int showCount = 3;
            if (list.size() < showCount) {
                showCount = list.size();
            }
            for (int i = 0; i < showCount; i++) {
                XTPayChannelItemModel model = list.get(i);
                if (model.getChannel().equals("UPPAY")) {
                    model.setfIcon(R.drawable.icon_yl);
                    model.setFshow(true);
                }
                ((HeaderFooterAdapter) binding.prvView.getAdapter()).getItems().add(model);
            }

            binding.prvView.setGridLayout(1, showCount).setPullRefreshEnable(false);
        }

    }
}
