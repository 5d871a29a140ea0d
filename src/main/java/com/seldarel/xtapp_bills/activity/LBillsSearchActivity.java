/*
 * Search screen for transaction records. Pressing the keyboard's search action stores the trimmed
 * input as `keyword`, hides the keyboard and calls `refreshList`, which sets `page` to 1 and
 * resets the list's refresh state. The list's `onRefresh` and `onLoadMore` callbacks set `page`
 * and call `loadBills`. `loadBills` checks the network, then asks the view model for that page of
 * matches. Results come back through the LiveData observer registered in `initData`, which fills
 * the list or stops its indicators and offers a retry. `page` and `keyword` are the state shared
 * between these callbacks.
 */
package com.seldarel.xtapp_bills.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_bills.BR;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.ViewModel.LBillsSearchViewModel;
import com.seldarel.xtapp_bills.binding.BillsSearchBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTBillInfoListBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

/**
 * 交易记录搜索界面
 */
@Route(path = "/bills/LBillsSearchActivity", extras = 0)
public class LBillsSearchActivity extends XTBaseBindingActivity {
    private BillsSearchBinding binding;
    private LBillsSearchViewModel viewModel;
    /**
     * One-based page number passed to `searchBills`. Refresh and `refreshList` set it to 1,
     * load-more adds 1, and `onEmptyView` subtracts 1.
     */
    private int page = 1;
    /**
     * Null until the first search action, then the trimmed input text. It is passed to
     * `searchBills` unchanged, so an empty search sends an empty string.
     */
    private String keyword;

    @Override
    protected int getContentResId() {
        return R.layout.activity_bills_search;
    }

    @Override
    protected void initView() {
        // The cast only holds while `getContentResId` returns the layout that generates
        // `BillsSearchBinding`.
        binding = (BillsSearchBinding) getBindingVM();
        viewModel = getViewModel(LBillsSearchViewModel.class);
        // Vertical list with a single view type (1) and binding mode 1. Rows use `adapter_bill`
        // with the `BR.default_value` variable, and `bindItem` is empty, so no per-row code runs
        // here. Load-more is switched off and `finishLoadMore` is called right after setup.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)).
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
                    public void bindItem(BindingViewHolder bindingViewHolder, int position, Object item) {

                    }

                }).setLoadMoreEnabled(false).finishLoadMore().setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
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
                // Undoes the increment from `onLoadMore`, so the next load-more asks for the same
                // page again. For example, page 3 comes back empty and `page` returns to 2.
                page--;
            }
        });
        binding.recyclerView.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // The row is read from the adapter's item list by position and cast to
                // `XTBillInfoModel`. A null entry skips navigation; otherwise its bill id is
                // passed to the detail route as "billid".
                XTBillInfoModel billInfoModel = (XTBillInfoModel) binding.recyclerView.getAdapter().getItems().get(position);
                if (billInfoModel != null){
                    ARouter.getInstance().build("/bills/LBillDetailsActivity").withString("billid", billInfoModel.getBillID())
                            .navigation();
                }
            }
        });

        binding.tvSearchCancel.setOnClickListener(this);
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; other editor actions are ignored.
                // Returning false leaves further handling of the action to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = binding.etSearch.getText().toString().trim();
                    KeyboardUtils.hideKeyboard(binding.etSearch, mContext);
                    refreshList();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The LiveData value is cast to `XTBillInfoListBean`; a null value changes nothing on
        // screen.
        viewModel.getBills().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleBills((XTBillInfoListBean)o);
            }

            public void handleBills(@Nullable XTBillInfoListBean billsBean){
                if (billsBean != null){
                    // Code 0 replaces the list with the returned rows. Any other code stops the
                    // list's indicators. Code 1001 additionally goes to the timeout handler with
                    // the current item count and a retry that restarts from page 1.
                    if (billsBean.getCode() == 0){
                        binding.recyclerView.setData(billsBean.getLists());
                    }else{
                        binding.recyclerView.finishAll();
                        if (billsBean.getCode() == 1001){
                            //网络超时处理
                            handleHttpTimerOut(binding.recyclerView.getAdapter().getItems().size(), new View.OnClickListener() {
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
     * Entry point for new searches and retries. It never requests directly; `page` goes back to 1
     * before the list's refresh state is reset.
     */
    private void refreshList(){
        page = 1;
        binding.recyclerView.resetRefreshState();
    }

    private void loadBills(){
        // With no network, the list indicators are stopped and no request is made. The retry
        // listener checks again and either shows a toast or restarts from page 1.
        if (checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(mContext)){
                    ToastUtils.show(mContext, "当前网络不可用");
                }else{
                    refreshList();
                }
            }
        }) == false){
            binding.recyclerView.finishAll();
            return;
        }
        // Page size is sent as the string "10".
        viewModel.searchBills(keyword, page, "10");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The cancel button closes the screen; other clicks are left to the base class.
        if (v.getId() == R.id.tv_search_cancel){
            finish();
        }
    }
}
