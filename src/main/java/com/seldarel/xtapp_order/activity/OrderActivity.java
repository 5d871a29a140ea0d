/*
 * Shows the user's orders as a paged list that can be narrowed by order category. initView wires
 * the list view: its refresh and load-more callbacks set the page number and call loadOrders,
 * which asks OrderViewModel for the selected category and page. initData observes the view model's
 * LiveData and pushes each successful result into the list. The right title button builds the
 * category list and toggles a ScreenPopupWindow anchored at the title view, and picking an entry
 * stores its id in selectedFilter and calls refresh. Tapping a row passes the order's classify
 * value and id to the order detail service looked up through ARouter.
 */
package com.seldarel.xtapp_order.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.providerImpl.LOrderDetailServiceImpl;
import com.seldarel.xtapp_dataengine.screenView.LScreenItemModel;
import com.seldarel.xtapp_dataengine.screenView.ScreenPopupWindow;
import com.seldarel.xtapp_order.R;
import com.seldarel.xtapp_order.ViewModel.OrderViewModel;
import com.seldarel.xtapp_order.OrderConstants;
import com.seldarel.xtapp_order.databinding.OrderListBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTOrdersBean;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by path without a direct
 * class reference.
 */
@Route(path = "/order/OrderActivity", extras = 0)
public class OrderActivity extends XTBaseBindingActivity {
    private OrderViewModel viewModel;
    private OrderListBinding binding;
    /**
     * One-based page number sent with selectedFilter on every load; onRefresh and refresh reset it
     * to 1 and onLoadMore adds one.
     */
    private int page = 1;

    @Override
    protected int getContentResId() {
        return R.layout.activity_order;
    }


    @Override
    protected void initView() {
        // The layout's generated binding must be OrderListBinding, otherwise this cast throws
        // ClassCastException.
        binding = (OrderListBinding) getBindingVM();
        viewModel = getViewModel(OrderViewModel.class);
        // Kept as the anchor for the filter popup, so activityRight depends on initView having run
        // first.
        titleView = findView(R.id.title);
        // Every row uses item_order and reports item type 1. The adapter gets only a layout, a
        // binding id and mode 1, and bindItem is left empty.
        binding.hrvView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)).setAdapter(new HeaderFooterAdapter(mContext) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_order;
            }

            @Override
            public int getItemBindingId(int viewType) {
                return OrderConstants.DEFAULT_VALUE;
            }

            @Override
            public int getBindingMode() {
                return 1;
            }

            @Override
            public void bindItem(HeaderFooterAdapter.BindingViewHolder holder, int position, Object item) {

            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        }).setHeaderLayout(R.layout.layout_emptyorder).setOnRefreshListener((new XTHRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before loading, e.g. from page 1 to page 2.
                page += 1;
                loadOrders();
            }

            @Override
            public void onEmptyView() {
                // Undoes the step made by onLoadMore. If page was raised from 2 to 3, it goes back
                // to 2, so the next load-more asks for page 3 again.
                page -= 1;
            }
        })).setLoadMoreEnabled(false).finishLoadMore();
        binding.hrvView.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                String orderId;
                // Reads the row from the adapter's own item list by position instead of using the
                // data argument, and casts it, so every item in that list must be an
                // XTOrderItemModel.
                XTOrderItemModel orderItem = (XTOrderItemModel) binding.hrvView.getAdapter().getItems().get(position);
                // Rows with no classify value are ignored, since openOrder needs it to pick the
                // detail screen.
                if (orderItem == null || orderItem.getOrderClassify() == null) {
                    return;
                }
                orderId = orderItem.getOrderId();
                // The provider is resolved at tap time. A null result just means nothing opens.
                LOrderDetailServiceImpl orderDetailService = (LOrderDetailServiceImpl) ARouter.getInstance().build("/service/OrderDetailService").navigation();
                if (orderDetailService != null) {
                    orderDetailService.openOrder(orderItem.getOrderClassify(), orderId);
                }
            }
        });
    }

    /**
     * Index into the filter list built in activityRight, which has 18 entries, so valid values are
     * 0 to 17. The default 0 selects the first entry, 全部.
     */
    private int selectedFilter;

    @Override
    protected void initData() {
        setTitle("我的订单");
        setRightImage(R.drawable.order_screen);
        // Observed with this activity as lifecycle owner. A null bean is ignored without touching
        // the list.
        viewModel.getOrdersLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object xtOrdersBean) {
                onOrdersLoaded((XTOrdersBean) xtOrdersBean);
            }

            public void onOrdersLoaded(@Nullable XTOrdersBean xtOrdersBean) {
                if (xtOrdersBean != null) {
                    // Code 0 is success, and its list is handed to setData for both refresh and
                    // load-more results.
                    if (xtOrdersBean.getCode() == 0) {
                        binding.hrvView.setData(xtOrdersBean.getList());
                    } else {
                        // Any non-zero code ends the list's pending state. Only code 1001 also
                        // shows the timeout handling, given the current data count and a retry
                        // that calls refresh.
                        binding.hrvView.finishAll();
                        if (xtOrdersBean.getCode() == 1001) {
                            handleHttpTimerOut(binding.hrvView.getAdapter().getDataCount(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refresh();
                                }
                            });
                        }
                    }
                }
            }
        });
        // First load. It resets to page 1 and leaves the request to the list's refresh callback.
        refresh();
    }

    private View titleView;

    @Override
    public void activityRight(View v) {
        super.activityRight(v);
        // each filter's id is its position in the list
        List<LScreenItemModel> dataList = new ArrayList<>();
        LScreenItemModel lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("全部");
        dataList.add(lScreenItemModel);
        // The id is read after add, so size minus one is the new entry's index: 全部 gets 0, then
        // 话费充值 gets 1.
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("话费充值");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("加油券");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("余额充值");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("水费");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("电费");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("燃气费");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("流量充值");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("商户");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("娱乐券");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("在线购卡");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("车辆违章");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("购物");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("飞机票");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("火车票");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("酒店");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("洗车卡");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        lScreenItemModel = new LScreenItemModel();
        lScreenItemModel.setName("电影票");
        dataList.add(lScreenItemModel);
        lScreenItemModel.setId(dataList.size() - 1);
        // The list is rebuilt on every tap, so the checked mark comes only from selectedFilter,
        // which must stay within 0 to 17 here.
        dataList.get(selectedFilter).setCheck(true);
        showScreenPopup(dataList);
    }


    private void loadOrders() {
        // The retry listener checks the network again. It shows a toast if still offline,
        // otherwise it calls refresh.
        if (!checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, "当前网络不可用");
                } else {
                    refresh();
                }
            }
        })) {
            // With no network the request is skipped and the list is finished, the same as in the
            // observer's error branch.
            binding.hrvView.finishAll();
            return;
        }
        // Requests use the current category index and page together, so both must be set before
        // this call.
        viewModel.loadOrders(selectedFilter, page);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public void refresh() {
        // Only resets the page and the list's refresh state. loadOrders is called solely from the
        // onRefresh and onLoadMore callbacks.
        page = 1;
        binding.hrvView.resetRefreshState();
    }

    @Override
    public void onBackPressed() {
        // An open filter popup is closed by back first, and the field is cleared so the next tap
        // builds a new one.
        if (screenPopup != null && screenPopup.isShowing()) {
            screenPopup.dismiss();
            screenPopup = null;
        } else {
            super.onBackPressed();
        }
    }

    private ScreenPopupWindow screenPopup;

    private void showScreenPopup(List<LScreenItemModel> dataList) {
        // Acts as a toggle: a second tap while a popup exists closes it and throws away the
        // freshly built list.
        if (screenPopup != null) {
            screenPopup.dismiss();
            screenPopup = null;
            return;
        }
        // The popup is anchored at titleView and reports back through this listener.
        screenPopup = new ScreenPopupWindow(mContext, dataList, titleView, new ScreenPopupWindow.PopupActionListener() {
            @Override
            public void onDismissRequested() {
                // Clearing the field here lets the next tap of the right button create a new
                // popup.
                if (screenPopup != null) {
                    screenPopup.dismiss();
                    screenPopup = null;
                }
            }

            @Override
            public void onItemSelected(LScreenItemModel screenItemModel) {
                if (screenItemModel != null) {
                    // Stores the entry's id, which equals its list position, as the category used
                    // by loadOrders, then restarts from page 1.
                    selectedFilter = screenItemModel.getId();
                    refresh();
                }
            }

        });
    }

}
