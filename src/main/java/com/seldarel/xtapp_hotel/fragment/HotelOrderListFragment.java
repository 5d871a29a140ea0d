/*
 * Lists hotel orders for one status filter, page by page, and turns each order's numeric state
 * into action buttons for payment, cancellation, deletion, rebooking or a support call. initView
 * sets up the recycler, its adapter and its refresh callbacks, which adjust currentPage and call
 * loadOrders. initData then observes the view model's order-list and operation-result LiveData and
 * calls refreshList. Returned lists reach the recycler through setData, while cancel and delete
 * requests go to the view model. Their results, like an LHotelOrderEvent marked for refresh, lead
 * back to refreshList, which sets page 1 and resets the recycler's refresh state.
 */
package com.seldarel.xtapp_hotel.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.seldarel.xtapp_dataengine.Event.LHotelOrderEvent;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_hotel.HotelConstants;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.activity.LHotelDetailsActivity;
import com.seldarel.xtapp_hotel.databinding.HotelOrderItemBinding;
import com.seldarel.xtapp_hotel.databinding.HotelRecyclerBinding;
import com.seldarel.xtapp_hotel.viewModel.LOrderForHotelViewModel;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtlib_base.base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTHotelOrderListBean;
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

import org.greenrobot.eventbus.Subscribe;

/**
 * Lint's ValidFragment check is suppressed because the status arrives through a constructor
 * argument instead of a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class HotelOrderListFragment extends XTBaseBindingFragment {

    private HotelRecyclerBinding binding;
    private LOrderForHotelViewModel viewModel;

    /**
     * One-based page index sent with each list request; refresh resets it to 1, load-more raises
     * it by one and onEmptyView lowers it by one.
     */
    private int currentPage = 1;
    private String orderStatus;

    /**
     * orderStatus must not be null, since equals is called on it; "0" is turned into null, so
     * loadOrders then sends no status filter.
     */
    public HotelOrderListFragment(String orderStatus) {
        this.orderStatus = orderStatus;
        if (orderStatus.equals("0")) {
            this.orderStatus = null;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_lorder_for_hotel;
    }

    @Override
    protected void initView(View rootView) {
        // binding and viewModel are assigned here and read by every later method, including the
        // observers set up in initData.
        binding = (HotelRecyclerBinding) getBindingVM();
        viewModel = getViewModel(LOrderForHotelViewModel.class);

        binding.hotelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HeaderFooterAdapter<XTHotelOrderModel>(mContext) {

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_lorder_for_hotel;
                    }

                    @Override
                    public int getItemBindingId(int viewType) {
                        return HotelConstants.DEFAULT_COUNT;
                    }

                    @Override
                    public void bindItem(BindingViewHolder holder, int position, XTHotelOrderModel model) {
                        HotelOrderItemBinding itemBinding = (HotelOrderItemBinding) holder.getBinding();

                        if (StringUtils.isNotEmpty(model.getOrderState())) {
                            // Both buttons are hidden first because holders are reused across
                            // rows; each state case then shows only the buttons it needs, and a
                            // state outside 1–9 leaves both hidden.
                            itemBinding.btnDelOrder.setVisibility(View.GONE);
                            itemBinding.btnOrder.setVisibility(View.GONE);

                            // State groups: 1 shows the payment label, 2–4 the cancel label, 5 the
                            // rebook label plus the delete button, 6 the customer-service label,
                            // and 7–9 the rebook label alone.
                            switch (StringUtils.toInt(model.getOrderState())) {
                                case 1:
                                    itemBinding.btnOrder.setText("立即付款");
                                    itemBinding.btnOrder.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    itemBinding.btnOrder.setText("取消订单");
                                    itemBinding.btnOrder.setVisibility(View.VISIBLE);
                                    break;
                                case 5:
                                    itemBinding.btnDelOrder.setVisibility(View.VISIBLE);
                                    itemBinding.btnOrder.setText("再次预订");
                                    itemBinding.btnOrder.setVisibility(View.VISIBLE);
                                    break;
                                case 6:
                                    itemBinding.btnOrder.setText("联系客服");
                                    itemBinding.btnOrder.setVisibility(View.VISIBLE);
                                    break;
                                case 7:
                                case 8:
                                case 9:
                                    itemBinding.btnOrder.setText("再次预订");
                                    itemBinding.btnOrder.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }

                        itemBinding.btnOrder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The state is read again at click time and dispatched by the same
                                // groups as the labels above, so label and action stay paired: 5
                                // and 7–9 both open the hotel details page, and 6 opens a call
                                // dialog for UrlConfig.servicePhone.
                                if (StringUtils.isNotEmpty(model.getOrderState())) {
                                    switch (StringUtils.toInt(model.getOrderState())) {
                                        case 1:
                                            // Three-line payment summary: hotel name, then arrival
                                            // and departure dates with the night count, then room
                                            // name; with 2 nights the middle line ends in " 共2晚".
                                            String msg1 = model.getHotelName() + "\n" + model.getArrivalDate() + "至" + model.getDepartureDate() + " 共" + model.getNights() + "晚\n" + model.getProductRoomName();
                                            startPayment(model.getOrderNo(), msg1, model.getTotalCost());
                                            break;
                                        case 2:
                                        case 3:
                                        case 4:
                                            // Nothing is sent to the view model unless the
                                            // dialog's right button is pressed, which then calls
                                            // cancelOrder.
                                            new DialogBuilder(HotelOrderListFragment.this.mContext).show()
                                                    .setContent("确定要取消该订单吗？")
                                                    .setLeftText("暂不取消").setRightText("确定取消").setRightListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    cancelOrder(model.getHotelOrderId());
                                                }
                                            }).applyStyle();
                                            break;
                                        case 5:
                                            openHotelDetails(model.getHotelId());
                                            break;
                                        case 6:
                                            CommonUtils.showCallDialog(HotelOrderListFragment.this.mContext, UrlConfig.servicePhone);
                                            break;
                                        case 7:
                                        case 8:
                                        case 9:
                                            openHotelDetails(model.getHotelId());
                                            break;
                                    }
                                }
                            }
                        });
                        itemBinding.btnDelOrder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletion likewise waits for the right button of its own
                                // confirmation dialog.
                                new DialogBuilder(HotelOrderListFragment.this.mContext).show()
                                        .setContent("确定要删除该订单吗？")
                                        .setLeftText("取消").setRightText("确定").setRightListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteOrder(model.getHotelOrderId());
                                    }
                                }).applyStyle();
                            }
                        });
                    }

                    @Override
                    public int getBindingMode() {
                        return 1;
                    }

                    @Override
                    public int getItemType(int position){
                        return 1;
                    }
                }).setHeaderLayout(R.layout.layout_hotel_emptyorder)
                .setLoadMoreEnabled(false).finishLoadMore()
                .setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh restarts from page 1 before loading.
                        currentPage = 1;
                        loadOrders();
                    }

                    @Override
                    public void onLoadMore() {
                        currentPage++;
                        loadOrders();
                    }

                    @Override
                    public void onEmptyView() {
                        // Undoes one load-more increment: after pages 1 and 2, load-more sets 3;
                        // onEmptyView returns it to 2, so the next load-more asks for 3 again.
                        currentPage--;
                    }
                });
        // Tapping a row opens the order details route, passing the order's hotelOrderId under the
        // key orderid.
        binding.hotelRecyclerView.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                XTHotelOrderModel model = (XTHotelOrderModel) item;
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/hotel/LOrderDetailsForHotelActivity")
                        .withString("orderid", model.getHotelOrderId())
                        .navigation();
            }
        });
    }

    @Override
    protected void initData() {
        // Code 0 hands the response list to the recycler through setData; any other code calls
        // finishAll instead; a null value is ignored.
        viewModel.getOrderList().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOrderList((XTHotelOrderListBean) o);
            }

            public void handleOrderList(@Nullable XTHotelOrderListBean responseBean) {
                if (responseBean != null) {
                    if (responseBean.getCode() == 0) {
                        binding.hotelRecyclerView.setData(responseBean.getList());
                    } else {
                        binding.hotelRecyclerView.finishAll();
                    }
                }
            }
        });
        // Any non-null operation result resets the list to page 1, without checking whether the
        // operation succeeded.
        viewModel.getOperationResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleQueryResult((XTQueryBean) o);
            }

            public void handleQueryResult(@Nullable XTQueryBean responseBean) {
                if (responseBean != null) {
                    refreshList();
                }
            }
        });

        // Resets to page 1 once both observers are attached.
        refreshList();
    }

    private void loadOrders() {
        // The page goes out as a string, e.g. page 2 as "2", with orderStatus possibly null for
        // all statuses.
        viewModel.loadOrderList(currentPage + "", orderStatus);
    }

    private void refreshList() {
        currentPage = 1;
        binding.hotelRecyclerView.resetRefreshState();
    }

    private void deleteOrder(String orderId) {
        viewModel.deleteOrder(orderId);
    }

    private void cancelOrder(String orderId) {
        viewModel.cancelOrder(orderId);
    }

    private void startPayment(String orderId, String item, String amount) {
        // An empty order number stops here with a toast; no payment starts.
        if (StringUtils.isEmpty(orderId)) {
            Toast.makeText(mContext, "订单ID为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies kept for the callback, which forwards them to the result screen with the values
        // the payment started from.
        final String message = item;
        final String money = amount;
        final ArrayList<String> list = new ArrayList<>();
        list.add(item);
        HashMap<String,Object> data = new HashMap<>();
        data.put("orderId",orderId);
        data.put("PARAM_amount",amount);
        // The data map passes orderId and PARAM_amount to the payment manager; onCancel does
        // nothing, so the list stays as it was after a cancelled payment.
        PaymentManager.getInstance().startPay(mContext, 15, amount, list, data, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String orderId, String PayMessage, String couponPrice) {
                // orderId here is the callback's own parameter, shadowing startPayment's, so the
                // result screen receives the id the payment manager reports.
                openPaymentResult(orderId, PayMessage,couponPrice, message, money);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void openPaymentResult(String orderNo, String message, String couponPrice, String item, String money) {
        ArrayList<String> list = new ArrayList<>();
        list.add(item);
        // Opens the payment result route with type 15, the same value passed to startPay, and a
        // one-item list holding the summary text.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                .withString("money", money)
                .withSerializable("list_info", (Serializable) list)
                .withInt("type", 15)
                .withString("order_id", orderNo)
                .withString("PayMessage",message)
                .withString("couponPrice",couponPrice)
                .navigation();

    }

    /**
     * Opens hotel details for a default one-night stay from today (day type 1) to tomorrow (day
     * type 2).
     */
    private void openHotelDetails(String hotelId) {
        Intent intent = new Intent(mContext, LHotelDetailsActivity.class);
        intent.putExtra("hotelId", hotelId);
        XTDatePeriodForHotelModel model = new XTDatePeriodForHotelModel();
        model.setStartDay(createDayModel(0, 1));
        model.setEndDay(createDayModel(1, 2));
        model.setDayBetweenNum(1);
        intent.putExtra("date", model);
        startActivity(intent);
    }

    /**
     * Takes today's date, shifts it by addDays and passes year, zero-based month and day on
     * unchanged; Calendar.add rolls over, so on 31 December with addDays 1 it yields year+1, month
     * 0, day 1.
     */
    private XTDayForHotelModel createDayModel(int addDays, int type) {
        Calendar date = Calendar.getInstance();
        if (addDays != 0) {
            date.add(Calendar.DAY_OF_MONTH, addDays);
        }
        XTDayForHotelModel model = new XTDayForHotelModel(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), type);
        return model;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // Every XTIEvent reaches this subscriber; only an LHotelOrderEvent whose isRefresh is true
        // resets the list, and others are ignored.
        if (event instanceof LHotelOrderEvent) {
            LHotelOrderEvent orderEvent = (LHotelOrderEvent) event;
            if (orderEvent.isRefresh()) {
                refreshList();
            }
        }
    }

    @Override
    public boolean isRegisterEvent(){
        return true;
    }
}
