/*
 * Shows one hotel order as a refreshable list: a header view, key/value rows built from the order,
 * and a footer view, plus one action button whose label and click behaviour depend on the order
 * state. A pull to refresh asks the view model for the order whose id came in the "orderid" extra.
 * The observed result fills orderModel, which both the row builder and the click handler read.
 * Cancel and delete go through the view model, and payment goes through PaymentManager. An
 * operation result with code 0 posts an LHotelOrderEvent asking order lists to refresh and closes
 * the screen.
 */
package com.seldarel.xtapp_hotel.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Event.LHotelOrderEvent;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_hotel.HotelConstants;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.OrderDetailItemBinding;
import com.seldarel.xtapp_hotel.databinding.OrderListBinding;
import com.seldarel.xtapp_hotel.model.LOrderDetailForHotelItemModel;
import com.seldarel.xtapp_hotel.view.LOrderDetailsForHotelFooterView;
import com.seldarel.xtapp_hotel.view.LOrderDetailsForHotelHeaderView;
import com.seldarel.xtapp_hotel.viewModel.LOrderForHotelViewModel;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTHotelOrderDetailsBean;
import com.seldarel.xtlib_net.Bean.XTQueryBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelOrderModel;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@Route(path = "/hotel/LOrderDetailsForHotelActivity")
public class LOrderDetailsForHotelActivity extends XTBaseBindingActivity {
    private OrderListBinding binding;
    private LOrderForHotelViewModel viewModel;

    /**
     * Read from the "orderid" extra in initData and passed to every reload; cancel and delete use
     * the loaded order's hotel order id instead.
     */
    private String orderId;

    private LOrderDetailsForHotelHeaderView headerView;
    private LOrderDetailsForHotelFooterView footerView;
    /**
     * Last order received with code 0; while it is null the order button does nothing, and the
     * delete dialog reads it as well.
     */
    private XTHotelOrderModel orderModel;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lorder_details_for_hotel;
    }

    @Override
    protected void initView() {
        binding = (OrderListBinding)getBindingVM();
        viewModel = getViewModel(LOrderForHotelViewModel.class);



        // Each row renders its value list as stacked TextViews under one key; the key colour is
        // only overridden when the item carries a nonzero key colour.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false)).setAdapter(new HeaderFooterAdapter<LOrderDetailForHotelItemModel>(mContext) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.adapter_lorder_details_for_hotel;
            }

            @Override
            public int getItemBindingId(int viewType) {
                return HotelConstants.DEFAULT_COUNT;
            }

            @Override
            public void bindItem(HeaderFooterAdapter.BindingViewHolder holder, int position, LOrderDetailForHotelItemModel item) {
                OrderDetailItemBinding itemBinding = (OrderDetailItemBinding) holder.getBinding();
                if (item != null){
                    // Row views are recycled, so value views from an earlier binding are removed
                    // before this item's values are added.
                    itemBinding.valueLayout.removeAllViews();
                    for (int i = 0; i < item.getValueArray().size(); i++) {
                        String txt = item.getValueArray().get(i);
                        // Empty values are skipped, so an item with no values shows only its key.
                        if (StringUtils.isNotEmpty(txt)){
                            int valueColor = mContext.getResources().getColor(R.color.tva2a2a2);
                            // A colour of 0 counts as unset and keeps the grey default.
                            if (item.getValueColor() != 0) {
                                valueColor = item.getValueColor();
                            }
                            addValueView(txt,itemBinding.valueLayout,LinearLayout.LayoutParams.WRAP_CONTENT,valueColor, item.getValueSize());
                        }
                    }
                    if (item.getKeyColor() != 0){
                        itemBinding.keyText.setTextColor(item.getKeyColor());
                    }
                }
            }

            @Override
            public int getBindingMode() {
                return 1;
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        }).setLoadMoreEnabled(false).finishLoadMore().setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The only call to loadOrder in this class, so order data arrives only through
                // refreshes.
                loadOrder();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onEmptyView() {

            }
        });

        // HeaderView
        headerView = new LOrderDetailsForHotelHeaderView(mContext);
        // Header and footer are created once; each newly loaded order is pushed into them through
        // bindOrder.
        binding.recyclerView.getAdapter().addHeaderView(headerView);

        // FooterView
        footerView = new LOrderDetailsForHotelFooterView(mContext);
        binding.recyclerView.getAdapter().addFooterView(footerView);

        // Both buttons go to onClick, which tells them apart by view id; bindOrderModel sets their
        // visibility for each order state.
        bindClick(binding.orderButton);
        bindClick(binding.deleteOrderButton);
    }

    /**
     * Adds one full-width, end-aligned line of text; textSize is read as sp, and setLineSpacing
     * adds 1.2 px of extra spacing on top of a 1.2 multiplier.
     */
    private void addValueView(String txt,LinearLayout layout,int height,int valueColor,int textSize){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams);
        textView.setLineSpacing(1.2f,1.2f);
        textView.setTextColor(valueColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        textView.setText(txt);
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        layout.addView(textView);
    }

    @Override
    protected void initData() {
        setTitle("订单详情");

        // The key is all lowercase; a missing extra leaves orderId null, and it is passed on
        // unchanged.
        orderId = getIntent().getStringExtra("orderid");
        viewModel.getOrderDetails().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                handleOrderDetails((XTHotelOrderDetailsBean)object);
            }

            private void handleOrderDetails(@Nullable XTHotelOrderDetailsBean bean){
                // A null bean changes nothing, not even the refresh indicator; a nonzero code only
                // stops the refresh and keeps the old rows.
                if (bean != null) {
                    if (bean.getCode() == 0){
                        orderModel = bean.getOrderModel();
                        // Header, rows and footer all get the same model before the refresh
                        // indicator stops.
                        headerView.bindOrder(orderModel);
                        bindOrderModel(orderModel);
                        footerView.bindOrder(orderModel);
                        binding.recyclerView.finishRefresh();
                    } else {
                        binding.recyclerView.finishRefresh();
                    }
                }
            }
        });

        viewModel.getOperationResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                handleOperationResult((XTQueryBean)object);
            }

            private void handleOperationResult(@Nullable XTQueryBean bean) {
                if (bean != null) {
                    // Code 0 posts a refresh event and closes this screen; code 1 posts the same
                    // event but stays and resets the refresh state; other codes are ignored.
                    if (bean.getCode() == 0){
                        postEvent(new LHotelOrderEvent().setRefresh(true));
                        finish();
                    } else if (bean.getCode() == 1) {
                        postEvent(new LHotelOrderEvent().setRefresh(true));
                        stopRefreshing();
                    }
                }
            }
        });

        // Resets the list's refresh state once both observers are registered.
        stopRefreshing();
    }

    private void loadOrder(){
        viewModel.loadOrderDetails(orderId);
    }

    private void stopRefreshing(){
        binding.recyclerView.resetRefreshState();
    }

    /**
     * Rebuilds the rows in a fixed order: one per non-empty occupant, then mobile, room type,
     * dates and order number. Those last four rows are always added, with no value when their
     * source field is empty. Afterwards both buttons are hidden and only the one that matches the
     * order state is shown again.
     */
    private void bindOrderModel(XTHotelOrderModel model){
        if (model != null){
            // Clearing first keeps repeated refreshes from appending a second copy of every row.
            binding.recyclerView.getAdapter().clearItems();

            if (model.getOccupants().size() > 0){
                for (int i = 0; i < model.getOccupants().size(); i++) {
                    String txt = model.getOccupants().get(i);
                    if (StringUtils.isNotEmpty(txt)){
                        LOrderDetailForHotelItemModel item = new LOrderDetailForHotelItemModel();
                        // Only index 0 gets the occupant label, so later occupants appear as
                        // unlabelled rows beneath it; if index 0 is empty, no occupant row is
                        // labelled.
                        if (i == 0){
                            item.setKey("入住人");
                        }
                        item.addValue(txt);
                        item.setValueColor(Color.parseColor("#4d4d4d"));
                        binding.recyclerView.getAdapter().getItems().add(item);
                    }
                }
            }

            LOrderDetailForHotelItemModel mobileItem = new LOrderDetailForHotelItemModel();
            mobileItem.setKey("手机");
            if (StringUtils.isNotEmpty(model.getMobile())){
                mobileItem.addValue(model.getMobile());
            }
            mobileItem.setValueColor(Color.parseColor("#4d4d4d"));
            binding.recyclerView.getAdapter().getItems().add(mobileItem);

            LOrderDetailForHotelItemModel deskItem = new LOrderDetailForHotelItemModel();
            deskItem.setKey("房型");
            if (StringUtils.isNotEmpty(model.getProductRoomName()) && StringUtils.isNotEmpty(model.getRoomCount())) {
                // The room name and count are joined with a space and the room unit, e.g. name
                // "Deluxe" and count "2" give "Deluxe 2间".
                deskItem.addValue(model.getProductRoomName() + " " + model.getRoomCount() + "间");
            }
            deskItem.setValueColor(Color.parseColor("#4d4d4d"));
            binding.recyclerView.getAdapter().getItems().add(deskItem);

            LOrderDetailForHotelItemModel timeItem = new LOrderDetailForHotelItemModel();
            timeItem.setKey("日期");
            if (StringUtils.isNotEmpty(model.getArrivalDate()) && StringUtils.isNotEmpty(model.getDepartureDate()) && StringUtils.isNotEmpty(model.getNights())) {
                // Arrival A, departure D and nights "3" give "A-D  共3晚", with two spaces before
                // the night count.
                String txt = CommonUtils.nonNullString(model.getArrivalDate()) + "-" + CommonUtils.nonNullString(model.getDepartureDate()) + "  共" + model.getNights() + "晚";
                timeItem.addValue(txt);
            }
            timeItem.setValueColor(Color.parseColor("#4d4d4d"));
            binding.recyclerView.getAdapter().getItems().add(timeItem);

            LOrderDetailForHotelItemModel numberItem = new LOrderDetailForHotelItemModel();
            numberItem.setKey("订单编号");
            if (StringUtils.isNotEmpty(model.getHotelOrderId())) {
                numberItem.addValue(model.getHotelOrderId());
            }
            numberItem.setValueColor(Color.parseColor("#4d4d4d"));
            binding.recyclerView.getAdapter().getItems().add(numberItem);

            if (model != null) {
                // Both buttons start hidden, so a state change between refreshes leaves no earlier
                // button showing; an empty or unlisted state shows neither.
                binding.deleteOrderButton.setVisibility(View.GONE);
                binding.orderButton.setVisibility(View.GONE);

                if (StringUtils.isNotEmpty(model.getOrderState())){
                    int state = StringUtils.toInt(model.getOrderState());
                    // States: 1 pay now, 2 to 4 cancel, 6 contact service, 7 to 9 book again. Case
                    // 5 has no break, so it shows the delete button and then also falls through to
                    // the "book again" label.
                    switch (state){
                        case 1:
                            binding.orderButton.setText("立即付款");
                            binding.orderButton.setVisibility(View.VISIBLE);
                            break;

                        case 2:
                        case 3:
                        case 4:
                            binding.orderButton.setText("取消订单");
                            binding.orderButton.setVisibility(View.VISIBLE);
                            break;

                        case 6:
                            binding.orderButton.setText("联系客服");
                            binding.orderButton.setVisibility(View.VISIBLE);
                            break;

                        case 5:
                            binding.deleteOrderButton.setVisibility(View.VISIBLE);

                        case 7:
                        case 8:
                        case 9:
                            binding.orderButton.setText("再次预订");
                            binding.orderButton.setVisibility(View.VISIBLE);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each state triggers the action named by the label bindOrderModel gave it; state 5 joins
        // 7 to 9 here and reopens the hotel.
        if (view.getId() == R.id.btn_order) {
            if (orderModel != null) {
                if (StringUtils.isNotEmpty(orderModel.getOrderState())) {
                    int state = StringUtils.toInt(orderModel.getOrderState());
                    switch (state) {
                        case 1:
                            // Description lines, joined by newlines: hotel name,
                            // "arrival至departure 共N晚", room name.
                            String des = orderModel.getHotelName() + "\n" + orderModel.getArrivalDate() + "至" + orderModel.getDepartureDate() + " 共" + orderModel.getNights() + "晚" + "\n" + orderModel.getProductRoomName();
                            startPayment(orderModel.getOrderNo(), des,orderModel.getTotalCost());
                            break;

                        case 2:
                        case 3:
                        case 4:
                            // cancelOrder runs only from this dialog's right-hand confirm button.
                            new DialogBuilder(mContext).show().setContent("确定要取消该订单吗？")
                                    .setLeftText("暂不取消")
                                    .setRightText("确定取消")
                                    .setRightListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelOrder(orderModel.getHotelOrderId());
                                        }
                                    }).applyStyle();
                            break;

                        case 6:
                            // Offers a call to the service number from UrlConfig.
                            CommonUtils.showCallDialog(mContext, UrlConfig.servicePhone);
                            break;

                        case 5:
                        case 7:
                        case 8:
                        case 9:
                            openHotelDetails(orderModel.getHotelId());
                            break;

                        default:
                            break;
                    }
                }
            }
        } else if (view.getId() == R.id.btn_del_order){
            // deleteOrder runs only from the right-hand confirm button, using the loaded order's
            // hotel order id.
            new DialogBuilder(mContext).show().setContent("确定要删除该订单吗？")
                    .setLeftText("取消")
                    .setRightText("确定")
                    .setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteOrder(orderModel.getHotelOrderId());
                        }
                    }).applyStyle();

        }
    }

    private void deleteOrder(String orderId){
        viewModel.deleteOrder(orderId);
    }

    private void cancelOrder(String orderId){
        viewModel.cancelOrder(orderId);
    }

    /**
     * An empty order id stops with a toast before any payment starts. Otherwise the description
     * becomes the single info line, and the order id and amount go into the parameter map. Success
     * routes to the result screen with the same type 15; cancel does nothing.
     */
    private void startPayment(final String orderId, final String description ,final String price){
        if (StringUtils.isEmpty(orderId)){
            Toast.makeText(mContext,"订单ID为空",Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        list.add(description);

        HashMap<String,Object> map = new HashMap<>();
        map.put("orderId",orderId);
        map.put("PARAM_amount",price);

        PaymentManager.getInstance().startPay(mContext, 15, price, list, map, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String orderId, String PayMessage, String couponPrice) {
                openPaymentResult(orderId,PayMessage,couponPrice,description,price);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds its own one-item list from the description for the "list_info" extra; the type stays
     * 15, the value startPay received.
     */
    private void openPaymentResult(String orderId,String payMessage,String couponPrice,String description,String money){
        ArrayList<String> list = new ArrayList<>();
        list.add(description);

        ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                .withString("money", money)
                .withSerializable("list_info", (Serializable) list)
                .withInt("type", 15)
                .withString("order_id", orderId)
                .withString("PayMessage", payMessage)
                .withString("couponPrice", couponPrice)
                .navigation();
    }

    /**
     * Opens hotel details for a one-night stay from today to tomorrow: day offsets 0 and 1 with
     * types 1 and 2, and dayBetweenNum 1 matching that gap.
     */
    private void openHotelDetails(String hotelId){
        Intent intent = new Intent(mContext,LHotelDetailsActivity.class);
        intent.putExtra("hotelId",hotelId);

        XTDatePeriodForHotelModel periodModel = new XTDatePeriodForHotelModel();
        periodModel.setStartDay(createDayModel(0,1));
        periodModel.setEndDay(createDayModel(1,2));
        periodModel.setDayBetweenNum(1);

        intent.putExtra("date",periodModel);
        startActivity(intent);

    }

    private XTDayForHotelModel createDayModel(int day,int type){
        Calendar calendar = Calendar.getInstance();
        // Offset from today by the given number of days
        if (day != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, day);
        }
        // Calendar.MONTH is zero-based and goes into the model unchanged; Calendar.add rolls the
        // month and year, so on a month's last day an offset of 1 gives the 1st of the next month.
        return new XTDayForHotelModel(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),type);
    }
}
