/*
 * Shows the details of one bill as a header view followed by six key/value rows. initView sets up
 * the row adapter and a refresh listener that calls loadDetails, and adds an LBillDetailHeaderView
 * to the adapter's header. initData reads the bill id from the intent, observes the view model's
 * detail data and resets the list's refresh state. On a successful response, the header is bound
 * to the info model and showBillInfo rebuilds the rows, which bindItem draws through addValueView.
 * Load-more is disabled, and loadDetails is only called from onRefresh.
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
import com.seldarel.xtapp_bills.View.LBillDetailHeaderView;
import com.seldarel.xtapp_bills.ViewModel.LBillDetailsViewModel;
import com.seldarel.xtapp_bills.binding.BillDetailItemBinding;
import com.seldarel.xtapp_bills.binding.BillsListOnlyBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTBillInfoBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

@Route(path = "/bills/LBillDetailsActivity", extras = 0)
public class LBillDetailsActivity extends XTBaseBindingActivity {
    /**
     * Cast from the base class's binding in initView; its recyclerView holds the header and every
     * row.
     */
    private BillsListOnlyBinding binding;
    private LBillDetailsViewModel viewModel;
    @Override
    protected int getContentResId() {
        return R.layout.activity_lbill_details;
    }

    @Override
    protected void initView() {
        binding = (BillsListOnlyBinding)getBindingVM();
        viewModel = getViewModel(LBillDetailsViewModel.class);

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
                    public int getItemType(int position) {
                        return 1;
                    }

                    @Override
                    public void bindItem(BindingViewHolder holder, int position, LBillDetailItemModel bean) {
                        BillDetailItemBinding dBinding = (BillDetailItemBinding)holder.getBinding();

                        if(bean != null) {
                            // Holders are recycled, so the value container is emptied before
                            // values are added again; otherwise, values from an earlier row would
                            // remain under this key.
                            dBinding.llValue.removeAllViews();
                            for (int i = 0; i < bean.getValueArray().size(); i++) {
                                String value = bean.getValueArray().get(i);
                                if(StringUtils.isNotEmpty(value)) {
                                    int color = mContext.getResources().getColor(R.color.tva2a2a2);
                                    // A value color of 0 means unset, so the tva2a2a2 default is
                                    // used. No row built in showBillInfo sets a value color, so
                                    // every value here gets that default.
                                    if(bean.getValueColor() != 0) {
                                        color = bean.getValueColor();
                                    }
                                    addValueView(value, dBinding.llValue,ViewGroup.LayoutParams.WRAP_CONTENT, color);
                                }
                            }
                            // The key color is applied only when it is non-zero; otherwise the key
                            // keeps the text color the view already has.
                            if(bean.getKeyColor() != 0) {
                                dBinding.tvKey.setTextColor(bean.getKeyColor());
                            }
                        }
                    }
                })
                .setLoadMoreEnabled(false)
                .setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadDetails();
                    }

                    @Override
                    public void onLoadMore() {

                    }

                    @Override
                    public void onEmptyView() {

                    }
                });


        // The header is created once and added before any data arrives. handleResult binds it
        // later, so it has to exist before the first successful response.
        headerView  = new LBillDetailHeaderView(mContext);
        binding.recyclerView.getAdapter().addHeaderView(headerView);
    }

    /**
     * Appends one full-width TextView per value, 14 sp (unit 2 is TypedValue.COMPLEX_UNIT_SP) and
     * right-aligned, so several values stack vertically inside one row.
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


    /**
     * Created in initView and bound in handleResult on every successful response.
     */
    private LBillDetailHeaderView headerView;
    @Override
    protected void initData() {
        setTitle("账单详情");

        // This is the "billid" extra that callers put on the intent. If it is absent, null is
        // passed to loadBillDetail.
        billId = getIntent().getStringExtra("billid");
        viewModel.getDetail().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((XTBillInfoBean)o);
            }

            // On code 0 with an info model, the header is bound before the rows are rebuilt. The
            // refresh still ends when the info model is null, and the earlier header and rows
            // stay. Any other code calls finishAll and leaves both the header and the rows as they
            // were. A null emission is ignored.
            public void handleResult(@Nullable XTBillInfoBean data) {
                if(data != null) {
                    if(data.getCode() == 0) {
                        if(data.getInfoModel() != null) {
                            headerView.bindModel(data.getInfoModel());
                            showBillInfo(data.getInfoModel());
                        }
                        binding.recyclerView.finishRefresh();
                    } else {
                        binding.recyclerView.finishAll();
                    }
                }
            }
        });

        // This runs after the observer is registered, so the result of any load started by a
        // refresh from here on reaches handleResult.
        binding.recyclerView.resetRefreshState();
    }

    /**
     * Written in initData and read by loadDetails on each refresh.
     */
    private String billId;
    private void loadDetails() {
        viewModel.loadBillDetail(billId);
    }

    /**
     * Always builds six rows in this order: payment method, product description, bill type,
     * creation time, serial number and merchant order number. A field that is missing still
     * produces its row, showing only the key.
     */
    private void showBillInfo(XTBillInfoModel data) {
        if(data != null) {
            // Clearing first means each response replaces the rows instead of adding a second set
            // below the header.
            binding.recyclerView.getAdapter().clearItems();

            LBillDetailItemModel detailModel = new LBillDetailItemModel();
            detailModel.setKey("付款方式");
            if(StringUtils.isNotEmpty(data.getPayType())) {
                detailModel.addValue(data.getPayType());
            }
            binding.recyclerView.getAdapter().getItems().add(detailModel);

            detailModel = new LBillDetailItemModel();
            detailModel.setKey("商品说明");
            if(StringUtils.isNotEmpty(data.getOrderInfo())) {
                detailModel.addValue(data.getOrderInfo());
            }

            binding.recyclerView.getAdapter().getItems().add(detailModel);

            detailModel = new LBillDetailItemModel();
            detailModel.setKey("账单类型");

            // Type "1" is shown as 充值 (top-up) and "2" as 消费 (consumption). Any other value leaves
            // the bill type row without a value.
            if(StringUtils.isNotEmpty(data.getType())) {
                if(data.getType().equals("1")) {
                    detailModel.addValue("充值");
                } else if(data.getType().equals("2")) {
                    detailModel.addValue("消费");
                }
            }

            binding.recyclerView.getAdapter().getItems().add(detailModel);

            detailModel = new LBillDetailItemModel();
            detailModel.setKey("创建时间");
            // The creation time row is the only one built with setShowHLine(true).
            detailModel.setShowHLine(true);
            // This check is only for null, unlike the other rows, so an empty time string is added
            // as a value. bindItem skips empty values, so the row still shows just its key.
            if(data.getBillTime() != null) {
                detailModel.addValue(data.getBillTime());
            }
            binding.recyclerView.getAdapter().getItems().add(detailModel);

            detailModel = new LBillDetailItemModel();
            detailModel.setKey("流水号");
            if(StringUtils.isNotEmpty(data.getBillNo())) {
                detailModel.addValue(data.getBillNo());
            }
            binding.recyclerView.getAdapter().getItems().add(detailModel);

            detailModel = new LBillDetailItemModel();
            detailModel.setKey("商户订单号");
            if(StringUtils.isNotEmpty(data.getOrderNo())) {
                detailModel.addValue(data.getOrderNo());
            }
            binding.recyclerView.getAdapter().getItems().add(detailModel);
        }
    }
}
