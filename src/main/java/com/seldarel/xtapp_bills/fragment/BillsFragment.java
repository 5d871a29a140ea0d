/*
 * Transaction-record list with a date-range filter. `onResume` shows a login panel when the user
 * is logged out. Otherwise it shows the menu and search buttons and calls `refreshList` when the
 * list is empty. Refresh and load-more set `page` and call `loadBills`, which checks the network
 * and requests the page for the current `billType`. The LiveData observer in `initData` fills the
 * list and the total. The date popup changes `billType` and refreshes, the "more" popup opens the
 * balance-detail screen, and the search button opens the search screen. `page` and `billType` are
 * shared across these handlers.
 */
package com.seldarel.xtapp_bills.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_bills.BR;
import com.seldarel.xtapp_bills.Model.XTBillTopMenuModel;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.View.TopMenuPopupWindow;
import com.seldarel.xtapp_bills.ViewModel.LBillsFragmentViewModel;
import com.seldarel.xtapp_bills.binding.BillMainBinding;
import com.seldarel.xtapp_login.engine.LoginEngine;
import com.seldarel.xtlib_base.base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTBillInfoListBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录界面
 */
public class BillsFragment extends XTBaseBindingFragment {
    private BillMainBinding binding;
    private LBillsFragmentViewModel viewModel;
    /**
     * One-based page number. It is set to 1 on refresh, incremented on load-more and decremented
     * when a page comes back empty.
     */
    private int page = 1;
    /**
     * Stored as the popup position in string form, so the date handler can compare it with "" + i
     * and assign it from "" + position. The default "2" is the third entry.
     */
    private String billType = "2";    // 0-全部 1-1个月内的账单 2-3个月内的账单 3-半年内的账单 4-一年内的账单

    @Override
    protected int getContentResId() {
        return R.layout.fragment_bills;
    }

    @Override
    protected void initView(View view) {
        binding = (BillMainBinding) getBindingVM();
        viewModel = getViewModel(LBillsFragmentViewModel.class);
        // Vertical list with a single row type using `adapter_bill` and `BR.default_value`;
        // `bindItem` adds nothing. `layout_bill_empty` is set as the header, and load-more is
        // switched off and finished after the listener is attached.
        binding.hrvView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)).
                setAdapter(new HeaderFooterAdapter(mContext) {
                    @Override
                    public int getItemViewType(int position) {
                        return 1;
                    }

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_bill;
                    }

                    @Override
                    public int getItemBindingId(int viewType) {
                        return BR.default_value;
                    }

                    @Override
                    public int getBindingMode() {
                        return 1;
                    }

                    @Override
                    public void bindItem(BindingViewHolder holder, int position, Object item) {

                    }
                }).setHeaderLayout(R.layout.layout_bill_empty)
                .setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //下拉
                        page = 1;
                        loadBills();
                    }

                    @Override
                    public void onLoadMore() {
                        //加载更多
                        page++;
                        loadBills();
                    }

                    @Override
                    public void onEmptyView() {
                        // Steps the page back after the increment from `onLoadMore`, so the same
                        // page is asked for next time. For example, page 2 comes back empty and
                        // `page` returns to 1.
                        page--;
                    }
                }).setLoadMoreEnabled(false).finishLoadMore();
        binding.hrvView.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // The row is looked up by position in the adapter's items and cast. If it is
                // non-null, its bill id opens the detail route under "billid".
                XTBillInfoModel billInfoModel = (XTBillInfoModel) binding.hrvView.getAdapter().getItems().get(position);
                if (billInfoModel != null){
                    ARouter.getInstance().build("/bills/LBillDetailsActivity").withString("billid", billInfoModel.getBillID())
                            .navigation();
                }
            }
        });
        // `btn_login` is not registered here; it only gets this listener in `onResume` while
        // logged out.
        binding.tvBillMore.setOnClickListener(this);
        binding.tvBillSearch.setOnClickListener(this);
        binding.rlDate.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        viewModel.getBills().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {//请求返回之后的回调
                handleBills((XTBillInfoListBean)o);
            }

            public void handleBills(@Nullable XTBillInfoListBean billsBean){
            //请求回调之后的处理方法
                if (billsBean != null){
                    // On code 0 the list data and `tvTotal` are both replaced. On any other code
                    // the indicators stop and `tvTotal` keeps its previous text. Code 1001 also
                    // shows the timeout view with a retry.
                    if (billsBean.getCode() == 0){
                        //数据回来之后的更新
                        binding.hrvView.setData(billsBean.getLists());//设置数据了
                        binding.tvTotal.setText(billsBean.getSumAmount());
                    }else{
                        binding.hrvView.finishAll();
                        if (billsBean.getCode() == 1001){
                            //网络超时处理
                            handleHttpTimerOut(binding.hrvView.getAdapter().getDataCount(), binding.getRoot(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshList();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Public so other code can force a reload. It sets `page` to 1 before resetting the list's
     * refresh state, and it makes no request itself.
     */
    public void refreshList(){
        page = 1;
        binding.hrvView.resetRefreshState();
    }

    private void loadBills(){
        // When the network check fails, the list stops its indicators and no request is sent. The
        // retry re-checks availability and either shows a toast or refreshes.
        if (checkNetWork(binding.getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(mContext)){
                    ToastUtils.show(getContext(), "当前网络不可用");
                }else{
                    refreshList();
                }
            }
        }) == false){
            binding.hrvView.finishAll();
            return;
        }
        // The date filter, the page and a page size of "10" go to the view model.
        viewModel.loadBills(billType, page, "10");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_login){
            LoginEngine.Companion.getInstance().requestLogin(null);
        }else if (v.getId() == R.id.tv_bill_more){
            // The menu has a single entry, so only position 0 leads anywhere.
            List<XTBillTopMenuModel> items = new ArrayList<>();
            items.add(new XTBillTopMenuModel("余额明细", false));
            TopMenuPopupWindow popupWindow = new TopMenuPopupWindow(getActivity());
            popupWindow.setDimBackground(true).addItems(items).show(binding.tvBillMore, 0, 0);
            popupWindow.setOnItemClickListener(new TopMenuPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {//余额明细
                    if (position == 0){
                        ARouter.getInstance().build("/bills/LAccontBillsActivity").navigation();
                    }
                }
            });
        }else if (v.getId() == R.id.tv_bill_search){//搜索
            ARouter.getInstance().build("/bills/LBillsSearchActivity").navigation();
        }else if (v.getId() == R.id.rl_date){
            // The list is rebuilt on every click. The `true` on the third entry is overwritten by
            // the loop, which checks only the entry whose index equals `billType`. For example,
            // `billType` "4" checks "一年内" and clears "3个月内".
            final List<XTBillTopMenuModel> dateItems = new ArrayList<>();
            dateItems.add(new XTBillTopMenuModel("全部", false));
            dateItems.add(new XTBillTopMenuModel("1个月内", false));
            dateItems.add(new XTBillTopMenuModel("3个月内", true));
            dateItems.add(new XTBillTopMenuModel("半年内", false));
            dateItems.add(new XTBillTopMenuModel("一年内", false));
            for (int i = 0; i < dateItems.size(); i++){
                XTBillTopMenuModel menuModel = dateItems.get(i);
                if (menuModel != null){
                    menuModel.setCheck(billType.equals("" + i));
                }
            }
            TopMenuPopupWindow popupWindow = new TopMenuPopupWindow(getActivity());
            // The selection size and the horizontal show offset are given in dp and converted to
            // pixels for the current device.
            popupWindow.setDimBackground(true).addItems(dateItems).selectItem(DensityUtils.dp2px(mContext, 100.0F)).show(binding.tvSearchDate, DensityUtils.dp2px(mContext, -40.0F), 0);
            popupWindow.setOnItemClickListener(new TopMenuPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The chosen position becomes the new filter, the label takes that entry's
                    // text, and the list reloads from page 1.
                    billType = "" + position;
                    binding.tvSearchDate.setText(dateItems.get(position).getText());
                    refreshList();
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is checked on every resume, so coming back from the login flow updates the screen.
        if (!LoginEngine.Companion.getInstance().isLoggedIn()) {
            binding.tvBillMore.setVisibility(View.GONE);
            binding.tvBillSearch.setVisibility(View.GONE);
            binding.rlNoLogin.setVisibility(View.VISIBLE);
            binding.btnLogin.setOnClickListener(this);
        } else {
            binding.tvBillMore.setVisibility(View.VISIBLE);
            binding.tvBillSearch.setVisibility(View.VISIBLE);
            binding.rlNoLogin.setVisibility(View.GONE);
            // Reloads only when the list is empty, so records already loaded are not fetched again
            // on every resume.
            if (binding.hrvView.getAdapter().getItems().size() == 0){
                refreshList();
            }
        }
    }


}
