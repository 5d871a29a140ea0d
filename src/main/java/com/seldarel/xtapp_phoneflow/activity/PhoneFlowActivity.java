/*
 * Runs the flow-recharge screen: a phone number leads to a flow-package query, the chosen package
 * to a goods query, and a tapped good to payment. queryFlows feeds the header's setItems, whose
 * selection callback calls loadGoods, and loadGoods refills the goods list that FlowGoodAdapter
 * shares with this class. The buy handler records selectedGood and starts payment. On success
 * onPaymentSuccess reads selectedGood and the header's current item, saves the number into the
 * stored history and opens the result screen. The history list is loaded in initData, handed to
 * the history popup and written back after each successful payment.
 */
package com.seldarel.xtapp_phoneflow.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.popup.HistoryPopup;
import com.seldarel.xtapp_dataengine.view.PhoneEditAndContantView;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtapp_phoneflow.R;
import com.seldarel.xtapp_phoneflow.View.PhoneFlowHeaderView;
import com.seldarel.xtapp_phoneflow.adapter.FlowGoodAdapter;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_base.view.contact.ContactPicker;
import com.seldarel.xtlib_net.Bean.HistoryBean;
import com.seldarel.xtlib_net.Bean.XTFlowGoodsBean;
import com.seldarel.xtlib_net.Bean.XTPhoneBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTFlowGoodItemModel;
import com.seldarel.xtlib_net.Model.XTFlowsItemModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 流量充值界面
 */
@Route(path = "/flow/PhoneFlowActivity")
public class PhoneFlowActivity extends XTBaseActivity {

    private PhoneFlowHeaderView headerView;
    private ListView listView;

    private FlowGoodAdapter goodAdapter;
    private List<XTFlowGoodItemModel> goods;

    private LinearLayout phoneLayout;
    private PhoneEditAndContantView phoneView;
    private XTFlowGoodItemModel selectedGood;
    /**
     * Replaced by the stored history in initData; that value may be null, which the popup click
     * and onPaymentSuccess both handle by creating a new list.
     */
    private List<HistoryBean> history = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_phone_flow;
    }

    @Override
    protected void initView() {
        setTitle("流量充值");
        listView = findView(R.id.lv_listview);
        phoneLayout = findView(R.id.ll_phone);
    }

    @Override
    protected void initData() {
        // 历史记录
        history = XTSharedPrefsUtil.getPhoneHistory(this);

        // The adapter renders this exact list; later code only clears and refills it so the
        // adapter stays bound to it.
        goods = new ArrayList<>();
        // 初始化适配器
        goodAdapter = new FlowGoodAdapter(mContext, goods);

        // 头部流量项目选项
        headerView = new PhoneFlowHeaderView(mContext);
        // addHeaderView is called before setAdapter, the order older ListView versions require,
        // and it places the package grid above the goods rows.
        listView.addHeaderView(headerView);
        listView.setAdapter(goodAdapter);

        // 手机号码输入布局
        phoneView = new PhoneEditAndContantView(mContext, false, null);
        phoneLayout.addView(phoneView);
        // 弹出历史记录框
        phoneView.setEtvListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (history == null) {
                    history = new ArrayList<>();
                }
                HistoryPopup.show(phoneView.getText(),
                        phoneView.getInfoText(), mContext, findViewById(R.id.title), history, new HistoryPopup.HistoryListener() {
                            @Override
                            public void onDismiss() {
                                // Dismissing the popup empties both the header grid and the goods
                                // list, so no packages show until another number is queried.
                                headerView.reset();
                                goods.clear();
                                goodAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onPhoneSelected(String phone) {
                                phoneView.fillPhone(phone);
                                queryFlows(phone);
                            }

                            @Override
                            public void onMailClick() {
                                pickContact();
                            }
                        });
            }
        });

        // 手机号码框的电话本点击
        phoneView.setMailListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContact();
            }
        });

        // 流量产品的购买点击
        goodAdapter.setBuyClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tag is the position FlowGoodAdapter stored from its row holder, used here as
                // an index into goods.
                int position = (int) v.getTag();
                XTFlowGoodItemModel item = goods.get(position);
                if (item == null) {
                    return;
                }
                // Kept for onPaymentSuccess, which reads its price for the result screen.
                selectedGood = item;

                XTFlowsItemModel headerItem = headerView.getCurrItem();
                // 开始支付
                startPayment(headerItem, item);
            }
        });

        // Fires both on a tap and when setItems selects the first entry, so each successful phone
        // query also loads goods for its first package.
        headerView.setListener(new PhoneFlowHeaderView.FlowSelectListener() {
            @Override
            public void onFlowSelected(XTFlowsItemModel flowsItemModel) {
                if (flowsItemModel != null) {
                    loadGoods(flowsItemModel);
                }
                goodAdapter.notifyDataSetChanged();
            }
        });

        // 初始状态请求产品
        queryFlows(phoneView.getText());
    }

    private void pickContact() {
        ContactPicker.getInstance().pickContact(this, new ContactPicker.PhoneCallback() {
            @Override
            public void onPhoneSelected(String name, String phone) {
                phoneView.setPrefix(name);
                phoneView.fillPhone(phone);
                queryFlows(phone);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so ContactPicker can deliver the chosen contact to the callback
        // registered in pickContact.
        ContactPicker.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据手机号查询其能充值的流量信息
     *
     * @param phone 手机号码
     */
    private void queryFlows(final String phone) {
        // When checkNetWork returns false the method stops; the handler given to it, when clicked,
        // queries again with the same phone if the network is back and shows a toast otherwise.
        if (!checkNetWork(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                    Toast.makeText(mContext, "当前网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    queryFlows(phone);
                }
            }
        })) {
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            // 号码为空时不联网请求
            return;
        }
        showLoadingDialog();
        XTApiClient.getPhoneFlows(mContext, phone, new RequestCallback() {
            @Override
            public void success(Object info) {
                onPhoneLoaded((XTPhoneBean) info);
            }

            public void onPhoneLoaded(XTPhoneBean result) {
                // Runs RequestCallback's own success handling with the result before the views are
                // updated.
                super.success(result);
                // 请求到了运营商信息
                if (result != null && result.getFlows() != null) {
                    // A non-empty flow list makes setItems select its first entry, which in turn
                    // triggers loadGoods; an empty one leaves the header as it was.
                    phoneView.showPhoneInfo(result);
                    // 产品选择器
                    headerView.setItems(result.getFlows());
                }
            }
        });
    }

    /**
     * 选中模块后请求该模块的产品
     */
    private void loadGoods(XTFlowsItemModel flowsItemModel) {
        showLoadingDialog();
        // The goods query is keyed by the selected package's id.
        XTApiClient.getFlowGoods(mContext, flowsItemModel.getId(), new RequestCallback() {
            @Override
            public void success(Object info) {
                onGoodsLoaded((XTFlowGoodsBean) info);
            }

            public void onGoodsLoaded(XTFlowGoodsBean result) {
                super.success(result);

                // 刷新产品列表
                if (result != null) {
                    // A non-null response always replaces the list, and a null inner list leaves
                    // it empty; a null response keeps the previous goods and skips clearInput.
                    goods.clear();
                    if (result.getList() != null) {
                        goods.addAll(result.getList());
                    }
                    goodAdapter.notifyDataSetChanged();
                    phoneView.clearInput();
                }
            }
        });
    }

    /**
     * 支付成功时的回调方法
     *
     * @param orderId 订单号
     * @param message 消息
     * @param price   优惠券金额
     */
    private void onPaymentSuccess(String orderId, String message, String price) {

        // The phone and location are read from the input view when payment succeeds, not when it
        // started.
        String phone = phoneView.getText();
        HistoryBean historyBean = new HistoryBean();
        String location = phoneView.getInfoText();
        historyBean.setPhone(phone);
        historyBean.setLocation(location);
        if (history != null) {
            boolean hasPhone = false;
            for (int i = 0; i < history.size(); i++) {
                // Duplicates are found by exact phone string; a number already stored is neither
                // added again nor moved.
                if (history.get(i).getPhone().equals(phone)) {
                    hasPhone = true;
                }
            }
            if (!hasPhone)
                history.add(historyBean);
            // When the list passes five entries its first entry is removed, e.g. a sixth new
            // number evicts the one stored earliest; only one entry is removed per call.
            if (history.size() > 5) {
                history.remove(0);
            }
        } else {
            history = new ArrayList<>();
            history.add(historyBean);
        }
        // Saved on every success, whether or not the list changed.
        XTSharedPrefsUtil.savePhoneHistory(PhoneFlowActivity.this, history);

        List<String> list = new ArrayList<>();
        // The package alias comes from the header's current item at the moment the result screen
        // opens.
        list.add("流量包" + headerView.getCurrItem().getAlias());
        // The same type value 7 given to startPay is passed on, and money is selectedGood's price
        // as plain text.
        ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                .withSerializable("list_info", (Serializable) list)
                .withString("PARAM_phone", phone)
                .withString("order_id", orderId)
                .withInt("type", 7)
                .withString("money", "" + selectedGood.getPrice())
                .withString("PayMessage", message)
                .withString("couponPrice", price)
                .navigation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 开始支付
     *
     * @param headerItem 头部项目选项
     * @param goodItem   产品选项
     */
    private void startPayment(XTFlowsItemModel headerItem,
                              XTFlowGoodItemModel goodItem) {

        // The order title joins the number, a space, province name, ISP, package alias and the
        // word 流量; for phone P, province A, ISP B and alias C it reads "P ABC流量".
        final String phone = phoneView.getText();

        //订单显示的名称
        final String orderTitle = phone + " "
                + phoneView.getModel().getProvinceName()
                + phoneView.getModel().getIsp() + headerItem.getAlias() + "流量";
        ArrayList<String> productNames = new ArrayList<>();
        productNames.add(orderTitle);
        final String goodId = goodItem.getId();
        // Extra data handed to the payment flow: the phone number and the good id, under the keys
        // used here.
        HashMap<String, Object> payExtra = new HashMap<>();
        payExtra.put("PARAM_phone", phone);
        payExtra.put("PARAM_good_Id", goodId);

        // The amount goes through the same formatMoney used to display prices in the goods list.
        PaymentManager.getInstance().startPay(this, 7, StringUtils.formatMoney("" + goodItem.getPrice()), productNames, payExtra,
                new PaymentManager.PayCallback() {
                    @Override
                    public void onSuccess(String orderId, String orderMoney, String orderCode) {
                        // The callback's orderMoney and orderCode fill onPaymentSuccess's message
                        // and price parameters in that order.
                        onPaymentSuccess(orderId, orderMoney, orderCode);
                    }

                    // Cancelling does nothing; selectedGood stays set until the next buy tap.
                    @Override
                    public void onCancel() {

                    }
                });
    }
}
