/*
 * Shows the details of one balance-account bill as a vertical list of key/value rows. initView
 * sets up the row adapter and a refresh listener whose onRefresh asks the view model to load the
 * bill named by billId. initData reads that id from the launching intent, observes the view
 * model's detail data and then resets the list's refresh state. Each successful response passes
 * through handleResult to showAccountBillInfo, which rebuilds the adapter's item list, and
 * bindItem draws each row's values with addValueView. Load-more is disabled, and
 * loadAccountDetails is only called from onRefresh.
 */
package com.seldarel.xtapp_bills.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_bills.BillConstants;
import com.seldarel.xtapp_bills.Model.LBillDetailItemModel;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.ViewModel.LAccontBillDetailsViewModel;
import com.seldarel.xtapp_bills.binding.BillDetailItemBinding;
import com.seldarel.xtapp_bills.binding.BillsListBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTBillAccountBean;
import com.seldarel.xtlib_net.Model.XTBillAccountInfoModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * This route path is the one LAccontBillsActivity navigates to, passing the bill id under the
 * "billid" extra.
 */
@Route(path = "/bills/LAccontBillDetailsActivity", extras = 0)
public class LAccontBillDetailsActivity extends XTBaseBindingActivity {

    /**
     * Assigned in initView by casting the base class's binding; its recyclerView hosts every row,
     * so it must be set before initData or any response touches the list.
     */
    private BillsListBinding binding;
    /**
     * Supplies the detail LiveData observed in initData and receives the loadAccountBillDetail
     * call made on each refresh.
     */
    private LAccontBillDetailsViewModel viewModel;
    @Override
    protected int getContentResId() {
        return R.layout.activity_laccont_bill_details;
    }

    @Override
    protected void initView() {
        binding = (BillsListBinding)getBindingVM();
        viewModel = getViewModel(LAccontBillDetailsViewModel.class);

        binding.recyclerView
                .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HeaderFooterAdapter<LBillDetailItemModel>(mContext) {

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_billdetails;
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
                    public void bindItem(BindingViewHolder holder, int position, LBillDetailItemModel bean) {
                        // The cast assumes adapter_billdetails inflates to a
                        // BillDetailItemBinding, which exposes the llValue container and the tvKey
                        // view.
                        BillDetailItemBinding dBinding = (BillDetailItemBinding)holder.getBinding();

                        if(bean != null) {
                            // Holders are recycled, so the value container is emptied before
                            // values are added again; without this, the values of a previously
                            // bound row would pile up under this key.
                            dBinding.llValue.removeAllViews();
                            for (int i = 0; i < bean.getValueArray().size(); i++) {
                                String value = bean.getValueArray().get(i);
                                // Null or empty values are skipped, so a row whose model never got
                                // an addValue call shows only its key.
                                if(StringUtils.isNotEmpty(value)) {
                                    int color = mContext.getResources().getColor(R.color.tva2a2a2);
                                    // A value color of 0 counts as unset and falls back to the
                                    // tva2a2a2 resource. As a result, a color int of exactly 0
                                    // (fully transparent black) can never be chosen. The balance
                                    // row is the one row that sets its own value color in
                                    // showAccountBillInfo.
                                    if(bean.getValueColor() != 0) {
                                        color = bean.getValueColor();
                                    }
                                    addValueView(value, dBinding.llValue,
                                            ViewGroup.LayoutParams.WRAP_CONTENT, color);
                                }
                            }
                            // The same 0-as-unset rule applies to the key; when it is 0, the key
                            // keeps whatever text color the view already has.
                            if(bean.getKeyColor() != 0) {
                                dBinding.tvKey.setTextColor(bean.getKeyColor());
                            }
                        }
                    }

                    @Override
                    public int getItemType(int position) {
                        // Every row uses the single adapter_billdetails layout, so one constant
                        // view type is enough.
                        return 1;
                    }
                })
                .setLoadMoreEnabled(false)
                .setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadAccountDetails();
                    }

                    @Override
                    public void onLoadMore() {

                    }

                    @Override
                    public void onEmptyView() {

                    }
                });


    }

    /**
     * Appends one full-width TextView per value to the row's value container, so a row with two
     * values stacks two lines. Text is 14 sp (unit 2 is TypedValue.COMPLEX_UNIT_SP), right-aligned
     * and vertically centred. Line spacing adds 1.2 px and applies a 1.2 multiplier.
     */
    private void addValueView(String v, LinearLayout layout, int height, int color) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams);
        textView.setLineSpacing(1.2f, 1.2f);
        textView.setTextColor(color);
        textView.setTextSize(2, 14);
        textView.setText(v);
        textView.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        layout.addView(textView);
    }

    @Override
    protected void initData() {
        setTitle("余额明细详情");

        // The extra uses the same key LAccontBillsActivity writes with withString("billid", ...).
        // If the extra is absent, billId stays null and is passed to the view model as is.
        billId = getIntent().getStringExtra("billid");
        viewModel.getDetail().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((XTBillAccountBean)o);
            }

            // A null emission is ignored. Code 0 shows the info when it is present and ends the
            // refresh. Any other code calls finishAll without touching the rows already in the
            // list.
            public void handleResult(@Nullable XTBillAccountBean data) {
                if(data != null) {
                    if(data.getCode() == 0) {
                        if(data.getInfoModel() != null) {
                            showAccountBillInfo(data.getInfoModel());
                        }
                        binding.recyclerView.finishRefresh();
                    } else {
                        binding.recyclerView.finishAll();
                    }
                }
            }
        });


        // This runs after the observer is registered, so the result of any load started by a
        // refresh from this point on reaches handleResult.
        binding.recyclerView.resetRefreshState();
    }

    private void loadAccountDetails() {
        viewModel.loadAccountBillDetail(billId);
    }
    /**
     * Written in initData and read by loadAccountDetails, so a refresh before initData would pass
     * null.
     */
    private String billId;

    /**
     * Builds the rows in a fixed order: serial number, then a type row and an amount row for type
     * "1" or "2", then payment method, payment status, time and balance. For example, type "1"
     * gives 7 rows (serial, 类型 充值 top-up, 收入 income with the amount, payment method, status, time,
     * balance). Any other type, including an empty one, gives 5 rows.
     */
    private void showAccountBillInfo(XTBillAccountInfoModel data) {
        if(data != null) {
            // Clearing first makes each successful response replace the rows rather than append a
            // second set.
            binding.recyclerView.getAdapter().clearItems();

            LBillDetailItemModel detailModel = new LBillDetailItemModel();
            detailModel.setKey("流水号");
            if(StringUtils.isNotEmpty(data.getBillNo())) {
                detailModel.addValue(data.getBillNo());
            }
            // The row is added even without a serial number; bindItem then shows the key alone.
            binding.recyclerView.getAdapter().getItems().add(detailModel);


            // Type "1" is shown as a top-up with the amount under income, and type "2" as an
            // online payment with the amount under expense. Any other value adds neither row.
            if(StringUtils.isNotEmpty(data.getType())) {
                if(data.getType().equals("1")) {
                    detailModel = new LBillDetailItemModel();
                    detailModel.setKey("类型");
                    detailModel.addValue("充值");
                    binding.recyclerView.getAdapter().getItems().add(detailModel);

                    detailModel = new LBillDetailItemModel();
                    detailModel.setKey("收入");
                    if(StringUtils.isNotEmpty(data.getAmount())) {
                        detailModel.addValue(data.getAmount());
                    }
                    binding.recyclerView.getAdapter().getItems().add(detailModel);
                } else if (data.getType().equals("2")) {
                    detailModel = new LBillDetailItemModel();
                    detailModel.setKey("类型");
                    detailModel.addValue("在线付款");
                    binding.recyclerView.getAdapter().getItems().add(detailModel);

                    detailModel = new LBillDetailItemModel();
                    detailModel.setKey("支出");
                    if(StringUtils.isNotEmpty(data.getAmount())) {
                        detailModel.addValue(data.getAmount());
                    }
                    binding.recyclerView.getAdapter().getItems().add(detailModel);
                }
            }

            detailModel = new LBillDetailItemModel();
            detailModel.setKey("支付方式");
            if(StringUtils.isNotEmpty(data.getPayType())) {
                detailModel.addValue(data.getPayType());
            }
            binding.recyclerView.getAdapter().getItems().add(detailModel);

            detailModel = new LBillDetailItemModel();
            detailModel.setKey("支付状态");
            // Status "0" reads as transaction succeeded and "1" as processing. Any other or empty
            // status leaves the row with only its key.
            if(StringUtils.isNotEmpty(data.getStatus())) {
                if(data.getStatus().equals("0")) {
                    detailModel.addValue("交易成功");
                } else if (data.getStatus().equals("1")) {
                    detailModel.addValue("交易处理中");
                }
            }
            binding.recyclerView.getAdapter().getItems().add(detailModel);

            detailModel = new LBillDetailItemModel();
            detailModel.setKey("时间");
            if(StringUtils.isNotEmpty(data.getBillTime())) {
                detailModel.addValue(data.getBillTime());
            }
            binding.recyclerView.getAdapter().getItems().add(detailModel);

            detailModel = new LBillDetailItemModel();
            // The balance row is the only row built here that carries its own value color, so
            // bindItem draws its value in the resolved golden color instead of the grey default.
            detailModel.setKey("余额");
            // the value color is applied directly as a color, so resolve the resource first
            detailModel.setValueColor(mContext.getResources().getColor(R.color.g_color_golden_start));
            if(StringUtils.isNotEmpty(data.getBalance())) {
                detailModel.addValue(data.getBalance());
            }
            binding.recyclerView.getAdapter().getItems().add(detailModel);



        }
    }
}
