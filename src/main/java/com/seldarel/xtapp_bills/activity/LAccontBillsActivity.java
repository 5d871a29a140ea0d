/*
 * Lists balance-account bills ten per page and lets the user filter them by all, income or
 * expense. A refresh resets pageIndex to 1 and a load-more advances it; both call loadPage, which
 * asks the view model for the page matching billType and pageIndex. The observer registered in
 * initData passes each successful list to the recycler view. The right title-bar button opens a
 * TopMenuPopupWindow, and the choice made there rewrites billType and restarts at page one through
 * resetAndLoad. Tapping a bill opens LAccontBillDetailsActivity with that bill's id.
 */
package com.seldarel.xtapp_bills.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_bills.BillConstants;
import com.seldarel.xtapp_bills.Model.XTBillTopMenuModel;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.View.TopMenuPopupWindow;
import com.seldarel.xtapp_bills.ViewModel.LAccontBillsViewModel;
import com.seldarel.xtapp_bills.binding.BillsListWithLineBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTBillAccountListBean;
import com.seldarel.xtlib_net.Model.XTBillAccountInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细
 */
@Route(path = "/bills/LAccontBillsActivity", extras = 0)
public class LAccontBillsActivity extends XTBaseBindingActivity {


    /**
     * Cast from the base class's binding in initView; its recyclerView receives each page, and its
     * vLine view anchors the filter menu.
     */
    private BillsListWithLineBinding binding;

    private LAccontBillsViewModel viewModel;



    @Override
    protected int getContentResId() {
        return R.layout.activity_laccont_bills;
    }

    @Override
    protected void initView() {
        binding = (BillsListWithLineBinding)getBindingVM();
        viewModel = getViewModel(LAccontBillsViewModel.class);
        binding.recyclerView
                .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HeaderFooterAdapter(mContext) {

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_accontbill;
                    }

                    @Override
                    public int getBindingMode() {
                        return 1;
                    }

                    @Override
                    public int getItemBindingId(int viewType) {
                        return BillConstants.DEFAULT_VALUE;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }

                    @Override
                    public void bindItem(BindingViewHolder holder, int position, Object bean) {

                    }
                })
                .setLoadMoreEnabled(false).finishLoadMore()
                .setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always restarts from the first page, using whatever filter is
                        // current.
                        pageIndex = 1;
                        loadPage();
                    }

                    @Override
                    public void onLoadMore() {
                        // Advances to the next page before loading; for example, after pages 1 and
                        // 2 have loaded, this requests page 3.
                        pageIndex++;
                        loadPage();
                    }

                    @Override
                    public void onEmptyView() {
                        // Rolls the page number back when the list reports an empty view. An empty
                        // page 3 therefore leaves pageIndex at 2, and the next load-more asks for
                        // page 3 again.
                        pageIndex--;
                    }
                });


        binding.recyclerView.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object bean) {
                // Items are cast to XTBillAccountInfoModel. The id goes under "billid", the key
                // LAccontBillDetailsActivity reads in its initData.
                XTBillAccountInfoModel model = (XTBillAccountInfoModel)bean;
                if(model != null) {
                    ARouter.getInstance().build("/bills/LAccontBillDetailsActivity")
                            .withString("billid",model.getBillId())
                            .navigation();

                }

            }
        });

    }


    @Override
    protected void initData() {


        setTitle("余额明细");
        setRightImage(R.drawable.bill_icon_more);

        viewModel.getBills().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((XTBillAccountListBean)o);
            }

            // Code 0 hands the page's list to the recycler view, and any other code calls
            // finishAll. A null emission does nothing.
            public void handleResult(@Nullable XTBillAccountListBean data) {
                if(data != null) {
                    if(data.getCode() == 0) {
                        binding.recyclerView.setData(data.getList());
                    } else {
                        binding.recyclerView.finishAll();
                    }
                }
            }
        });


        // Resets to page one the same way the filter menu does. It runs after the observer is
        // registered, so any page loaded as a result reaches handleResult.
        resetAndLoad();
    }




    @Override
    public void activityRight(View view) {
        super.activityRight(view);
        final TopMenuPopupWindow menu = new TopMenuPopupWindow(this);

        List<XTBillTopMenuModel> list = new ArrayList<>();
        list.add(new XTBillTopMenuModel("全部",true));
        list.add(new XTBillTopMenuModel("收入",false));
        list.add(new XTBillTopMenuModel("支出",false));


        // The check flags passed to the constructors are overwritten here: item i is checked when
        // billType equals the string of i, so billType "2" checks only 支出 (expense). Menu
        // positions 0, 1 and 2 are therefore the billType codes for all, income and expense.
        for (int i = 0; i < list.size(); i++) {
            XTBillTopMenuModel item = list.get(i);
            if(item != null) {
                item.setCheck(billType.equals(""+i));
            }
        }

        menu.setDimBackground(true)
                .addItems(list)
                .show(binding.vLine, 0,0);
        // The chosen position becomes the new filter code and the list restarts at page one.
        // TopMenuAdapter dismisses the menu before it calls this.
        menu.setOnItemClickListener(new TopMenuPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                billType = ""+pos;
                resetAndLoad();
            }
        });
    }

    /**
     * Filter code sent with each page request, stored as the string form of a menu position; "0"
     * matches 全部 (all), the item checked by default.
     */
    private String billType = "0";
    /**
     * A 1-based page number shared by refresh, load-more and the empty-view rollback.
     */
    private int pageIndex = 1;
    private void resetAndLoad() {
        pageIndex = 1;
        binding.recyclerView.resetRefreshState();
    }

    private void loadPage() {
        // The page size is fixed at "10" and is passed as a string together with the current
        // filter and page.
        viewModel.loadAccountBills(billType,pageIndex,"10");
    }
}
