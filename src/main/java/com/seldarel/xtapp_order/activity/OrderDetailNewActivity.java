/*
 * Shows one order's details as a vertical list of key/value rows, with a header view above the
 * rows and a footer view below them. initView builds the list adapter and attaches the header and
 * footer. initData reads the order id and type from the intent, observes the view model's detail
 * LiveData and then asks the view model to load the detail. When a non-null detail arrives,
 * showOrderDetail fills the header and footer and picks a row builder from the order type. Each
 * builder appends LOrderDetailItemModel rows to the adapter's item list, and bindItem draws each
 * row's values as TextViews created at bind time.
 */
package com.seldarel.xtapp_order.activity;

import android.arch.lifecycle.Observer;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_order.Model.LOrderDetailItemModel;
import com.seldarel.xtapp_order.OrderConstants;
import com.seldarel.xtapp_order.R;
import com.seldarel.xtapp_order.View.LOrderFooterView;
import com.seldarel.xtapp_order.View.LOrderHeaderView;
import com.seldarel.xtapp_order.ViewModel.OrderDetailViewModel;
import com.seldarel.xtapp_order.databinding.OrderDetailItemBinding;
import com.seldarel.xtapp_order.databinding.OrderRecyclerBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTOrderDetailBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * 订单详情
 */
@Route(path = "/order/OrderDetailNewActivity", extras = 0)
public class OrderDetailNewActivity extends XTBaseBindingActivity {
    /**
     * Cast from the base class's binding in initView; the same binding holds the hrvView list that
     * every row builder appends to.
     */
    private OrderRecyclerBinding binding;
    private OrderDetailViewModel viewModel;
    /**
     * Read from the "orderid" intent extra and passed unchanged to the view model; it stays null
     * if the extra is absent.
     */
    private String orderId;
    /**
     * Comes from the "type" intent extra and defaults to 0. It chooses the header, the footer tip,
     * the row builder and the payment label; 0, or any type the switch does not list, gives no
     * rows.
     */
    private int orderType = 0;//订单类型

    @Override
    protected int getContentResId() {
        // The base class inflates this layout; initView casts the resulting binding to
        // OrderRecyclerBinding, so the layout must generate that binding type.
        return R.layout.activity_order_detail_new;
    }

    @Override
    protected void initView() {
        // Both objects must exist before initData runs, because initData observes viewModel and
        // the builders write into binding.
        binding = (OrderRecyclerBinding) getBindingVM();
        viewModel = getViewModel(OrderDetailViewModel.class);

        // Every row is an LOrderDetailItemModel drawn with the adapter_orderdetail layout; the
        // header and footer are added separately below.
        binding.hrvView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)).setAdapter(new HeaderFooterAdapter(mContext) {
            // Key text colors taken from the first row bound, before any custom key color is
            // applied, so later rows can go back to the layout's color.
            private ColorStateList defaultKeyColors;

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.adapter_orderdetail;
            }

            @Override
            public int getItemBindingId(int viewType) {
                // getItemLayoutId and getItemType ignore the view type, so this single binding id
                // serves every row.
                return OrderConstants.DEFAULT_VALUE;
            }

            @Override
            public void bindItem(BindingViewHolder holder, int position, Object item) {
                // Shadows the activity's binding field; inside this method binding means the row's
                // OrderDetailItemBinding.
                OrderDetailItemBinding binding = (OrderDetailItemBinding) holder.getBinding();
                LOrderDetailItemModel model = (LOrderDetailItemModel) item;
                if (model != null) {
                    // Holders are recycled, so the TextViews added on an earlier bind are removed
                    // first; without this, values from another row would pile up under this one.
                    binding.valueLayout.removeAllViews();
                    for (int j = 0; j < model.getValueArray().size(); j++) {
                        String value = model.getValueArray().get(j);
                        // Empty or null values add no line, so a row whose values are all empty
                        // shows only its key.
                        if (StringUtils.isNotEmpty(value)) {
                            int color = OrderDetailNewActivity.this.mContext.getResources().getColor(R.color.tva2a2a2);
                            // A value color of 0 means "not set" and keeps the default color; one
                            // consequence is that a fully transparent color (int 0) can never be
                            // chosen.
                            if (model.getValueColor() != 0) {
                                color = model.getValueColor();
                            }
                            // WRAP_CONTENT sets the height of each value line; the model's gravity
                            // sets its horizontal alignment.
                            addTextView(value, binding.valueLayout, LinearLayout.LayoutParams.WRAP_CONTENT, color, model.getLeftOrRightGravity());
                        }
                    }

                    // The key color changes only when the model sets one; otherwise the layout's
                    // own color is restored.
                    if (defaultKeyColors == null)
                        defaultKeyColors = binding.keyText.getTextColors();
                    // A recycled holder may keep the key color of an earlier row, so the default
                    // is set again in the else branch and not only when a custom color exists.
                    if (model.getKeyColor() != 0)
                        binding.keyText.setTextColor(model.getKeyColor());
                    else
                        binding.keyText.setTextColor(defaultKeyColors);

                }
            }

            @Override
            public int getBindingMode() {
                // Fixed mode value for the HeaderFooterAdapter base; the rows here have only one
                // binding setup.
                return 1;
            }

            @Override
            public int getItemType(int index) {
                // Every data row reports view type 1, matching the single layout and binding id
                // above.
                return 1;
            }
        });

        // The header and footer are attached only after setAdapter, because both are added through
        // getAdapter().
        headerView = new LOrderHeaderView(mContext);
        binding.hrvView.getAdapter().addHeaderView(headerView);

        footerView = new LOrderFooterView(mContext);
        binding.hrvView.getAdapter().addFooterView(footerView);
    }

    /**
     * Created in initView and filled from showOrderDetail, so a detail must not be shown before
     * initView has run.
     */
    private LOrderHeaderView headerView;
    private LOrderFooterView footerView;


    @Override
    protected void initData() {
        setTitle("订单详情");
        // Both extras are read before the load request below uses them.
        orderId = getIntent().getStringExtra("orderid");
        orderType = getIntent().getIntExtra("type", 0);

        // The rows are built in this callback from the LiveData value, not from anything
        // loadDetail returns; the observer is tied to this activity's lifecycle.
        viewModel.getDetailLiveData().observe(this, new Observer<XTOrderDetailBean>() {
            @Override
            public void onChanged(@Nullable XTOrderDetailBean xtOrderDetailBean) {
                // A null bean or a bean without a model leaves the screen with an empty header, an
                // empty footer and no rows.
                if (xtOrderDetailBean != null && xtOrderDetailBean.getModel() != null) {
                    if (orderType == 9 && StringUtils.isNotEmpty(xtOrderDetailBean.getModel().getDescribe())) {//type 9 shows the description instead of the gas detail list
                        // Clearing the list on the bean itself makes addFuelItems skip its
                        // gas-detail loop, so the order-info row holds the description and the
                        // message only.
                        xtOrderDetailBean.getModel().setGasDetailList(null);
                    }
                    showOrderDetail(xtOrderDetailBean.getModel());
                }
            }
        });
        // Runs after the observer is registered, so the result is handled by the callback above.
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        viewModel.loadDetail(orderType, orderId);
    }

    /**
     * Calling this again appends a second set of rows, because no builder clears the adapter's
     * items first.
     */
    private void showOrderDetail(XTOrderItemModel orderModel) {
        headerView.bindOrder(orderModel, orderType);
        footerView.showTip(orderType);
        // Types with no case here (0, 13, 14 and any type above 16) get the header and the footer
        // tip but no rows.
        switch (orderType) {
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
            case 9:
            case 12:
            case 15:
            case 16:
                addFuelItems(orderModel);
                break;
            case 4:
            case 5:
            case 6:
                addUtilityItems(orderModel);
                break;
            case 10:
                addCardItems(orderModel);
                break;
            case 11:
                addCarFineItems(orderModel);
                break;
        }
    }

    /**
     * 加载车辆违章订单
     */
    private void addCarFineItems(XTOrderItemModel orderModel) {
        // Rows show up in the order they are appended: owner, phone, ID card, car, violation
        // count, fine, service fee, then the optional coupon row.
        LOrderDetailItemModel detailItemModel_2 = new LOrderDetailItemModel();
        detailItemModel_2.setKey("车主姓名");
        detailItemModel_2.setShowHLine(true);
        if (StringUtils.isNotEmpty(orderModel.getOwnerName()))
            detailItemModel_2.addValue(orderModel.getOwnerName());
        binding.hrvView.getAdapter().getItems().add(detailItemModel_2);

        LOrderDetailItemModel detailItemModel_8 = new LOrderDetailItemModel();
        detailItemModel_8.setKey("手机号码");
        if (StringUtils.isNotEmpty(orderModel.getOwnerPhone()))
            detailItemModel_8.addValue(CommonUtils.maskPhoneNumber(orderModel.getOwnerPhone()));
        binding.hrvView.getAdapter().getItems().add(detailItemModel_8);

        LOrderDetailItemModel detailItemModel_9 = new LOrderDetailItemModel();
        detailItemModel_9.setKey("身份证");
        if (StringUtils.isNotEmpty(orderModel.getOwnerIdCard())) {
            // Shows the first 6 characters, eight asterisks and the last 4 characters; an
            // 18-character ID keeps its length of 18. The ID must have at least 6 characters for
            // substring(0, 6).
            String cardId = orderModel.getOwnerIdCard().substring(0, 6) + "********" + orderModel.getOwnerIdCard().substring(orderModel.getOwnerIdCard().length() - 4);
            detailItemModel_9.addValue(cardId);
        }
        binding.hrvView.getAdapter().getItems().add(detailItemModel_9);

        LOrderDetailItemModel detailItemModel = new LOrderDetailItemModel();
        detailItemModel.setKey("缴费车辆");
        detailItemModel.setShowHLine(true);
        if (StringUtils.isNotEmpty(orderModel.getCarNo()))
            detailItemModel.addValue(orderModel.getCarNo());
        binding.hrvView.getAdapter().getItems().add(detailItemModel);

        LOrderDetailItemModel detailItemModel_3 = new LOrderDetailItemModel();
        detailItemModel_3.setKey("处理违章数量");
        // The count is turned into text by string concatenation; a null count leaves the row with
        // its key only.
        if (orderModel.getPeccancyCount() != null)
            detailItemModel_3.addValue(orderModel.getPeccancyCount() + "");
        binding.hrvView.getAdapter().getItems().add(detailItemModel_3);

        LOrderDetailItemModel detailItemModel_4 = new LOrderDetailItemModel();
        detailItemModel_4.setKey("罚款金额");
        // This row sets a custom value color, so bindItem uses it instead of the default grey
        // resource color.
        detailItemModel_4.setValueColor(ContextCompat.getColor(mContext, R.color.tvA22327));
        if (orderModel.getPeccancyAmountSum() != null)
            detailItemModel_4.addValue("¥ " + StringUtils.formatMoney(orderModel.getPeccancyAmountSum() + ""));
        binding.hrvView.getAdapter().getItems().add(detailItemModel_4);

        LOrderDetailItemModel detailItemModel_5 = new LOrderDetailItemModel();
        detailItemModel_5.setKey("服务费");
        if (orderModel.getServerAmountSum() != null)
            detailItemModel_5.addValue("¥ " + StringUtils.formatMoney(orderModel.getServerAmountSum() + ""));
        binding.hrvView.getAdapter().getItems().add(detailItemModel_5);

        // The coupon amount must parse as a float; the row is added only when the value is above
        // zero, so "0" or "0.00" adds nothing.
        if (StringUtils.isNotEmpty(orderModel.getCouponAmount()) && Float.parseFloat(orderModel.getCouponAmount()) > 0) {//优惠券
            String text = "优惠券 " + "-¥ " + StringUtils.formatMoney(orderModel.getCouponAmount());
            LOrderDetailItemModel coponDetailItemModel = new LOrderDetailItemModel();
            coponDetailItemModel.setKey("优惠券抵扣");
            coponDetailItemModel.addValue(text);
            coponDetailItemModel.setValueColor(Color.parseColor("#FE4229"));
            binding.hrvView.getAdapter().getItems().add(coponDetailItemModel);
        }
    }

    /**
     * Builds the order-info row, then payment, the optional coupon row, creation time and order
     * id, in that order.
     */
    private void addFuelItems(XTOrderItemModel orderModel) {
        LOrderDetailItemModel detailItemModel = new LOrderDetailItemModel();
        detailItemModel.setKey("订单信息");
        detailItemModel.setShowHLine(true);
        // Description and message go on separate lines of the same row, each only when it is not
        // empty.
        if (StringUtils.isNotEmpty(orderModel.getDescribe()))
            detailItemModel.addValue(orderModel.getDescribe());
        if (StringUtils.isNotEmpty(orderModel.getMsg()))
            detailItemModel.addValue(orderModel.getMsg());
        if (orderModel.getGasDetailList() != null) {
            for (int i = 0; i < orderModel.getGasDetailList().size(); i++) {
                XTOrderItemModel.GasDetail gasDetail = orderModel.getGasDetailList().get(i);
                if (gasDetail != null) {
                    // Type 2 lines show name x quantity, type 1 lines add the whole-number amount
                    // and 元 in front, and other non-null types add nothing. A null type gives a
                    // line with the amount and a fixed coupon label.
                    if (gasDetail.getType() != null) {
                        String amount = gasDetail.getAmount() + "";
                        // Keeps the amount's text up to its first '.', so an amount printed as
                        // 100.0 becomes 100; the text must contain a '.'.
                        amount = amount.substring(0, amount.indexOf("."));
                        if (gasDetail.getType() == 2) {
                            detailItemModel.addValue(gasDetail.getGoodName() + "x" + gasDetail.getQuantity());
                        } else if (gasDetail.getType() == 1) {
                            detailItemModel.addValue(amount + "元" + gasDetail.getGoodName() + "x" + gasDetail.getQuantity());
                        }
                    } else {
                        String amount = gasDetail.getAmount() + "";
                        amount = amount.substring(0, amount.indexOf("."));
                        detailItemModel.addValue(amount + "元中石油辽宁加油券" + "x" + gasDetail.getQuantity());
                    }
                }
            }
        }

        // Added even when it has no values, in which case only the key shows.
        binding.hrvView.getAdapter().getItems().add(detailItemModel);

        LOrderDetailItemModel detailItemModel_1 = new LOrderDetailItemModel();
        detailItemModel_1.setKey("付款信息");
        // getPayMethod always returns a non-null label, so this row always has one value.
        detailItemModel_1.addValue(getPayMethod(orderModel));
        binding.hrvView.getAdapter().getItems().add(detailItemModel_1);


        if (StringUtils.isNotEmpty(orderModel.getCouponAmount()) && Float.parseFloat(orderModel.getCouponAmount()) > 0) {//优惠券
            String text = "优惠券 " + "-¥ " + StringUtils.formatMoney(orderModel.getCouponAmount());
            LOrderDetailItemModel coponDetailItemModel = new LOrderDetailItemModel();
            coponDetailItemModel.setKey("优惠券抵扣");
            coponDetailItemModel.addValue(text);
            coponDetailItemModel.setValueColor(Color.parseColor("#FE4229"));
            binding.hrvView.getAdapter().getItems().add(coponDetailItemModel);
        }

        LOrderDetailItemModel detailItemModel_2 = new LOrderDetailItemModel();
        detailItemModel_2.setKey("创建时间");
        detailItemModel_2.setShowHLine(true);
        if (orderModel.getCreateTime() != null)
            detailItemModel_2.addValue(CommonUtils.formatTimestamp(orderModel.getCreateTime(), "yyyy-MM-dd HH:mm"));
        binding.hrvView.getAdapter().getItems().add(detailItemModel_2);

        LOrderDetailItemModel detailItemModel_3 = new LOrderDetailItemModel();
        detailItemModel_3.setKey("订单编号");
        if (StringUtils.isNotEmpty(orderModel.getOrderId()))
            detailItemModel_3.addValue(orderModel.getOrderId());
        binding.hrvView.getAdapter().getItems().add(detailItemModel_3);
    }

    /**
     * Used for types 4 to 6: payee unit, payment, optional coupon, account, customer number,
     * creation time and order id.
     */
    private void addUtilityItems(XTOrderItemModel orderModel) {
        LOrderDetailItemModel unitItemModel = new LOrderDetailItemModel();
        unitItemModel.setKey("缴费单位");
        unitItemModel.setShowHLine(true);
        if (StringUtils.isNotEmpty(orderModel.getpName()))
            unitItemModel.addValue(orderModel.getpName());
        binding.hrvView.getAdapter().getItems().add(unitItemModel);

        LOrderDetailItemModel detailItemModel_1 = new LOrderDetailItemModel();
        detailItemModel_1.setKey("付款信息");
        detailItemModel_1.addValue(getPayMethod(orderModel));
        binding.hrvView.getAdapter().getItems().add(detailItemModel_1);

        if (StringUtils.isNotEmpty(orderModel.getCouponAmount()) && Float.parseFloat(orderModel.getCouponAmount()) > 0) {//优惠券
            String text = "优惠券 " + "-¥ " + StringUtils.formatMoney(orderModel.getCouponAmount());
            LOrderDetailItemModel coponDetailItemModel = new LOrderDetailItemModel();
            coponDetailItemModel.setKey("优惠券抵扣");
            coponDetailItemModel.setValueColor(Color.parseColor("#FE4229"));
            coponDetailItemModel.addValue(text);
            binding.hrvView.getAdapter().getItems().add(coponDetailItemModel);
        }

        LOrderDetailItemModel detailItemModel = new LOrderDetailItemModel();
        detailItemModel.setKey("缴费账户");
        // The account line comes from the same describe field that the fuel rows show as order
        // information.
        if (StringUtils.isNotEmpty(orderModel.getDescribe()))
            detailItemModel.addValue(orderModel.getDescribe());
        binding.hrvView.getAdapter().getItems().add(detailItemModel);

        LOrderDetailItemModel detailItemModel_6 = new LOrderDetailItemModel();
        detailItemModel_6.setKey("用户编号");
        if (StringUtils.isNotEmpty(orderModel.getCustomerNum()))
            detailItemModel_6.addValue(orderModel.getCustomerNum());
        binding.hrvView.getAdapter().getItems().add(detailItemModel_6);

        LOrderDetailItemModel detailItemModel_2 = new LOrderDetailItemModel();
        detailItemModel_2.setKey("创建时间");
        detailItemModel_2.setShowHLine(true);
        if (orderModel.getCreateTime() != null)
            detailItemModel_2.addValue(CommonUtils.formatTimestamp(orderModel.getCreateTime(), "yyyy-MM-dd HH:mm"));
        binding.hrvView.getAdapter().getItems().add(detailItemModel_2);

        LOrderDetailItemModel detailItemModel_3 = new LOrderDetailItemModel();
        detailItemModel_3.setKey("订单编号");
        if (StringUtils.isNotEmpty(orderModel.getOrderId()))
            detailItemModel_3.addValue(orderModel.getOrderId());
        binding.hrvView.getAdapter().getItems().add(detailItemModel_3);

    }

    /**
     * Builds the rows for type 10: order lines, payment, then delivery and invoice rows that
     * depend on the mail flag, and finally creation time and order id.
     */
    private void addCardItems(XTOrderItemModel itemModel) {
        LOrderDetailItemModel detailItemModel = new LOrderDetailItemModel();
        detailItemModel.setKey("订单信息");
        detailItemModel.setShowHLine(true);
        // Postage is only added inside this branch, so an order with no detail lines shows no
        // postage even when a transport cost is set.
        if (itemModel.getOrderDtlInfoList() != null && itemModel.getOrderDtlInfoList().size() > 0) {
            for (int i = 0; i < itemModel.getOrderDtlInfoList().size(); i++) {
                XTBuyCardFaceValueItemModel faceValueItemModel = itemModel.getOrderDtlInfoList().get(i);
                if (faceValueItemModel != null && StringUtils.isNotEmpty(faceValueItemModel.getFaceName())) {
                    // Each line reads as face name x count; entries that are null or have no face
                    // name are skipped.
                    detailItemModel.addValue(faceValueItemModel.getFaceName() + "x" + faceValueItemModel.getNum());
                }
            }
            if (itemModel.getOrderDeliveryInfo() != null && StringUtils.isNotEmpty(itemModel.getOrderDeliveryInfo().getTnptCost()))
                detailItemModel.addValue("邮费 ¥ " + StringUtils.formatMoney(itemModel.getOrderDeliveryInfo().getTnptCost()));
        }
        binding.hrvView.getAdapter().getItems().add(detailItemModel);

        LOrderDetailItemModel detailItemModel_1 = new LOrderDetailItemModel();
        detailItemModel_1.setKey("付款信息");
        detailItemModel_1.addValue(getPayMethod(itemModel));
        binding.hrvView.getAdapter().getItems().add(detailItemModel_1);

        // A mail flag of "1" gives express-delivery rows, "0" gives window-pickup rows, and any
        // other value gives no delivery or invoice rows.
        if (itemModel.getOrderDeliveryInfo() != null && StringUtils.isNotEmpty(itemModel.getOrderDeliveryInfo().getIsMail())) {
            if (itemModel.getOrderDeliveryInfo().getIsMail().equals("1")) {//快递领取

                LOrderDetailItemModel wayItemModel = new LOrderDetailItemModel();//领卡方式
                wayItemModel.setKey("领卡方式");
                wayItemModel.addValue("快递邮寄");
                binding.hrvView.getAdapter().getItems().add(wayItemModel);

                LOrderDetailItemModel detailItemModel_2 = new LOrderDetailItemModel();
                detailItemModel_2.setKey("收货地址");
                detailItemModel_2.setShowHLine(true);
                // The address row gets a value only when address, consignee and phone are all
                // non-empty, shown as the address, then a new line, then consignee:phone.
                if (StringUtils.isNotEmpty(itemModel.getOrderDeliveryInfo().getFullAddress()) && StringUtils.isNotEmpty(itemModel.getOrderDeliveryInfo().getCnee()) && StringUtils.isNotEmpty(itemModel.getOrderDeliveryInfo().getCneePhone())) {
                    detailItemModel_2.addValue(itemModel.getOrderDeliveryInfo().getFullAddress() + "\n" + itemModel.getOrderDeliveryInfo().getCnee() + ":" + itemModel.getOrderDeliveryInfo().getCneePhone());
                }
                // 3 is the value of Android's Gravity.LEFT, so these multi-line values line up on
                // the left.
                detailItemModel_2.setLeftOrRightGravity(3);
                binding.hrvView.getAdapter().getItems().add(detailItemModel_2);

                LOrderDetailItemModel detailItemModel_3 = new LOrderDetailItemModel();
                detailItemModel_3.setKey("发货状态");
                detailItemModel_3.setValueColor(Color.parseColor("#1F81D2"));
                // The value and its color are set whether the order has been sent or not; only the
                // text changes.
                detailItemModel_3.addValue(itemModel.getOrderDeliveryInfo().IsHasSendWay() ? "已发货" : "未发货");
                binding.hrvView.getAdapter().getItems().add(detailItemModel_3);

                // The courier row uses the carrier name as its key and the waybill number as its
                // value; either one may be missing.
                if (itemModel.getOrderDeliveryInfo().IsHasSendWay()) {
                    LOrderDetailItemModel detailItemModel_4 = new LOrderDetailItemModel();
                    if (StringUtils.isNotEmpty(itemModel.getOrderDeliveryInfo().getWayCompany())) {
                        detailItemModel_4.setKey(itemModel.getOrderDeliveryInfo().getWayCompany());
                    }
                    if (StringUtils.isNotEmpty(itemModel.getOrderDeliveryInfo().getWayBill())) {
                        detailItemModel_4.addValue(itemModel.getOrderDeliveryInfo().getWayBill());
                    }
                    binding.hrvView.getAdapter().getItems().add(detailItemModel_4);
                }


                // Invoice rows are only reached in the mail branch. Type "1" adds a "个人" row plus
                // the invoice head as a key-only row, "2" adds a "公司" row plus head and taxpayer
                // number, and other types add nothing.
                if (itemModel.getOrderInvoice() != null && StringUtils.isNotEmpty(itemModel.getOrderInvoice().getInvoiceType())) {
                    if (itemModel.getOrderInvoice().getInvoiceType().equals("1")) {//个人

                        LOrderDetailItemModel invoiceTypeItemModel = new LOrderDetailItemModel();
                        invoiceTypeItemModel.setKey("发票信息");
                        invoiceTypeItemModel.setShowHLine(true);
                        invoiceTypeItemModel.addValue("个人");
                        binding.hrvView.getAdapter().getItems().add(invoiceTypeItemModel);

                        if (StringUtils.isNotEmpty(itemModel.getOrderInvoice().getInvoiceHead())) {
                            LOrderDetailItemModel detailItemModel_8 = new LOrderDetailItemModel();
                            detailItemModel_8.setKey(itemModel.getOrderInvoice().getInvoiceHead());
                            binding.hrvView.getAdapter().getItems().add(detailItemModel_8);
                        }

                    } else if (itemModel.getOrderInvoice().getInvoiceType().equals("2")) {//公司

                        LOrderDetailItemModel invoiceTypeItemModel = new LOrderDetailItemModel();
                        invoiceTypeItemModel.setKey("发票信息");
                        invoiceTypeItemModel.setShowHLine(true);
                        invoiceTypeItemModel.addValue("公司");
                        binding.hrvView.getAdapter().getItems().add(invoiceTypeItemModel);

                        LOrderDetailItemModel detailItemModel_7 = new LOrderDetailItemModel();
                        // Head and taxpayer number go on separate lines, so head A and number B
                        // give "A\nB"; if the head is empty the key begins with a line break.
                        String key = "";
                        if (StringUtils.isNotEmpty(itemModel.getOrderInvoice().getInvoiceHead())) {
                            key += itemModel.getOrderInvoice().getInvoiceHead();
                        }
                        if (StringUtils.isNotEmpty(itemModel.getOrderInvoice().getTaxpayerNum())) {
                            key += "\n" + itemModel.getOrderInvoice().getTaxpayerNum();
                        }
                        // A key color is set here because this row shows its details in the key;
                        // bindItem applies it in place of the cached default.
                        detailItemModel_7.setKeyColor(Color.parseColor("#a2a2a2"));
                        detailItemModel_7.setKey(key);
                        binding.hrvView.getAdapter().getItems().add(detailItemModel_7);
                    }
                }
            } else if (itemModel.getOrderDeliveryInfo().getIsMail().equals("0")) {//窗口自领
                LOrderDetailItemModel wayItemModel = new LOrderDetailItemModel();//领卡方式
                wayItemModel.setKey("领卡方式");
                wayItemModel.addValue("窗口自领");
                binding.hrvView.getAdapter().getItems().add(wayItemModel);

                LOrderDetailItemModel windowItemModel = new LOrderDetailItemModel();
                windowItemModel.setKey("取货地址");
                windowItemModel.setShowHLine(true);
                if (StringUtils.isNotEmpty(itemModel.getOrderDeliveryInfo().getFullAddress())) {
                    // The pickup address is followed by the service phone and business hours from
                    // UrlConfig, each on its own line, but only when the address is not empty.
                    windowItemModel.addValue(itemModel.getOrderDeliveryInfo().getFullAddress() + "\n" + "客服电话:" + UrlConfig.servicePhone + "\n" + UrlConfig.businessHours);
                }
                windowItemModel.setLeftOrRightGravity(3);
                binding.hrvView.getAdapter().getItems().add(windowItemModel);
            }
        }

        // Creation time and order id are appended last in every branch of this builder.
        LOrderDetailItemModel detailItemModel_3 = new LOrderDetailItemModel();
        detailItemModel_3.setKey("创建时间");
        detailItemModel_3.setShowHLine(true);
        if (itemModel.getCreateTime() != null)
            detailItemModel_3.addValue(CommonUtils.formatTimestamp(itemModel.getCreateTime(), "yyyy-MM-dd HH:mm"));
        binding.hrvView.getAdapter().getItems().add(detailItemModel_3);

        LOrderDetailItemModel detailItemModel_4 = new LOrderDetailItemModel();
        detailItemModel_4.setKey("订单编号");
        if (StringUtils.isNotEmpty(itemModel.getOrderId()))
            detailItemModel_4.addValue(itemModel.getOrderId());
        binding.hrvView.getAdapter().getItems().add(detailItemModel_4);
    }

    /**
     * Starts from a fixed default label and replaces it when a better source is found.
     */
    private String getPayMethod(XTOrderItemModel model) {
        String payMethod = "示例e付卡";
        // The branch depends on the activity's orderType from the intent, but the array index
        // comes from the model's own getOrderType().
        if (orderType == 3 || orderType == 10) {
            String[] arry = {"微信支付", "系统入金", "银联支付", "退款", "鼓励金", "奖金", "支付宝", "预存款充值"};
            if (model.getOrderType() != null) {
                // Model types 1 to 8 map to array entries 0 to 7, so 7 gives "支付宝". Zero,
                // negative, null or values above 8 keep the default.
                if (model.getOrderType() > 0 && model.getOrderType() <= arry.length) {
                    payMethod = arry[model.getOrderType() - 1];
                }
            }
        } else {
            // For other order types, the model's card string comes first, then the card number of
            // the stored user.
            if (StringUtils.isNotEmpty(model.getCardStr())) {
                payMethod = model.getCardStr();
            } else {
                XTCustomerBean user = XTSharedPrefsUtil.readUser(mContext);
                if (user != null && StringUtils.isNotEmpty(user.getCardNo())) {
                    // Appends the last four characters of the stored card number in parentheses,
                    // so a card ending in 1234 gives "(1234)"; the card number must have at least
                    // four characters.
                    payMethod = "示例e卡通" + "(" + user.getCardNo().substring(user.getCardNo().length() - 4) + ")";
                }
            }
        }
        return payMethod;
    }

    private void addTextView(String value, LinearLayout layout, int height, int color, int leftOrRightGravity) {
        // Full width so gravity can place the text horizontally; the height comes from the caller,
        // which passes WRAP_CONTENT.
        LinearLayout.LayoutParams cardTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(cardTextLayoutParams);
        // Adds 1.2 pixels of extra spacing and a 1.2 multiplier to each line, which gives
        // multi-line values such as addresses more room.
        textView.setLineSpacing(1.2f, 1.2f);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(value);
        // The caller's horizontal gravity is combined with vertical centering; with 3
        // (Gravity.LEFT) the text sits left and vertically centred.
        textView.setGravity(leftOrRightGravity | Gravity.CENTER_VERTICAL);
        layout.addView(textView);
    }

}
