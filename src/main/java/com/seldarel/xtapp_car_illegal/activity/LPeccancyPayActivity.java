/*
 * Shows the violations passed in from the result screen as two grouped lists, lets the user tick
 * payable ones, totals service fees and fines, and hands the selection to the order screen.
 * initView builds the adapter, the owner header and the pay button. initData reads the car number
 * and violation bean from the intent, fills the list through loadPeccancyList and asks the view
 * model for owner data. The summary model is both the payable group's header row and the shared
 * selection state: row taps change its checked count, updateTotal writes its amounts, and
 * submitPayment reads all three into the order intent. Owner details reach the header either from
 * the view model's LiveData or from a posted PeccancyEvent.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.seldarel.xtapp_car_illegal.IllegalCarConstants;
import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.a.PeccancyItemBinding;
import com.seldarel.xtapp_car_illegal.a.ServicePriceBinding;
import com.seldarel.xtapp_car_illegal.view.LPeccancyPayHeaderView;
import com.seldarel.xtapp_car_illegal.viewModel.LPeccancyPayViewModel;
import com.seldarel.xtapp_dataengine.Event.PeccancyEvent;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.event.XTIEvent;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LPeccancyPayActivity extends XTBaseBindingActivity {
    private ServicePriceBinding binding;
    private LPeccancyPayViewModel viewModel;
    private LPeccancyPayHeaderView headerView;
    /**
     * Payable violations with status "0". The same objects are appended to the adapter, so a check
     * toggled on a row is seen here by updateTotal and submitPayment.
     */
    private List<XTPeccancyInfoModel> payableList = new ArrayList<XTPeccancyInfoModel>();
    /**
     * Violations with status "0" that cannot be paid. They are shown under their own header and
     * are never selectable.
     */
    private List<XTPeccancyInfoModel> unpayableList = new ArrayList<XTPeccancyInfoModel>();
    private String carNo;
    private XTPeccancyInfoBean peccancyInfo;
    /**
     * Header row of the payable group, which also holds the checked count and the last computed
     * totals. It is assigned in loadPeccancyList.
     */
    private XTPeccancyInfoModel summary;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_pay;
    }

    @Override
    protected void initView() {
        binding = (ServicePriceBinding) getBindingVM();
        viewModel = getViewModel(LPeccancyPayViewModel.class);

        //初始化列表
        binding.recyclerView
                .setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HeaderFooterAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        // View type 1 marks group header rows (see getItemType), which use the
                        // group header layout; all other rows use the violation layout.
                        if (viewType == 1) {
                            return R.layout.layout_peccancy_pay_groupheader;
                        }
                        return R.layout.adapter_peccancy_pay;
                    }

                    @Override
                    public int getItemBindingId(int viewType) {
                        // Both view types bind through the same binding variable id.
                        if (viewType == 1) {
                            return IllegalCarConstants.DEFAULT_LIMIT;
                        }
                        return IllegalCarConstants.DEFAULT_LIMIT;
                    }

                    @Override
                    public int getItemType(int position) {
                        // Looks the row up through the adapter itself. Items whose isHeader flag
                        // is set become type 1; everything else, null included, becomes type 0.
                        XTPeccancyInfoModel item = (XTPeccancyInfoModel) binding.recyclerView.getAdapter().getItem(position);
                        if (item != null && item.isHeader()) {
                            return 1;
                        }
                        return 0;
                    }

                    @Override
                    public void bindItem(HeaderFooterAdapter.BindingViewHolder holder, int position, Object data) {
                        final XTPeccancyInfoModel item = (XTPeccancyInfoModel) data;
                        // Header rows get no click listeners; their content comes only from data
                        // binding.
                        if (item == null || item.isHeader()) {
                            return;
                        }
                        PeccancyItemBinding itemBinding = (PeccancyItemBinding) holder.getBinding();
                        // The service fee label opens an informational dialog that has only the
                        // right-hand button.
                        itemBinding.checkLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DialogBuilder(LPeccancyPayActivity.this.mContext)
                                        .show()
                                        .setTitle("关于服务费")
                                        .setContent("此服务费由第三方服务提供商收取")
                                        .setShowLeftButton(false)
                                        .setRightText("知道了")
                                        .applyStyle();
                            }
                        });

                        itemBinding.selectRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Non-payable rows ignore taps, so only payable items can change
                                // the checked count.
                                if (!item.isPay()) {
                                    return;
                                }
                                item.setCheck(!item.isCheck());
                                // Keeps summary's checked count in step with the toggle. For
                                // example, ticking a second row of three moves it from 1 to 2, and
                                // the header then reads 已选2笔/共3笔.
                                summary.setChecknum(item.isCheck() ? summary.getChecknum() + 1 : summary.getChecknum() - 1);
                                summary.setHeaderText("可缴费的违章（已选" + summary.getChecknum() + "笔/共" + summary.getHeaderCount() + "笔）");
                                // Redraws every row so the header text and check marks update,
                                // then recomputes the totals.
                                notifyDataSetChanged();
                                updateTotal();
                            }
                        });
                    }

                    @Override
                    public int getBindingMode() {
                        return 1;
                    }

                }).setLoadMoreEnabled(false).setRefreshEnabled(false);

        //添加头部车主信息模块
        headerView = new LPeccancyPayHeaderView(mContext);
        // The owner view is added as an adapter header, so it sits above both violation groups.
        binding.recyclerView.getAdapter().addHeaderView(headerView);

        // Both actions open the owner editing screen; they differ only in the extras passed (see
        // openOwnerMessage).
        headerView.setListener(new LPeccancyPayHeaderView.OwnerActionListener() {
            @Override
            public void onAddOwner() {
                openOwnerMessage(true);
            }

            @Override
            public void onEditOwner() {
                openOwnerMessage(false);
            }
        });

        //底部支付按钮
        binding.buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPayment();
            }
        });
    }

    @Override
    protected boolean isRegisterEvent() {
        // Registers this activity for events, so showEvent can receive PeccancyEvent owner
        // updates.
        return true;
    }

    @Override
    protected void initData() {
        setTitle("违章处理");
        //接收查询时输入的车牌号
        carNo = getIntent().getStringExtra("carNo");
        //接收查询有结果的peccancyInfo的序列化对象
        peccancyInfo = (XTPeccancyInfoBean) getIntent().getSerializableExtra("data");
        loadPeccancyList();
        //查询已经存在的车主信息
        viewModel.getOwnerInfo().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // A null owner from the LiveData leaves the header unchanged.
                applyOwner((XTPeccancyOwnerBean) o);
            }

            private void applyOwner(@Nullable XTPeccancyOwnerBean ownerBean) {
                if (ownerBean != null) {
                    headerView.setOwner(ownerBean);
                }
            }
        });

        // Starts the owner lookup for this car number; the result arrives through the observer
        // registered above.
        viewModel.queryPayOwner(carNo);
    }

    /**
     * Splits the intent's violations into payable and unpayable lists, dropping null items and any
     * whose status is empty or not "0". Each non-empty group goes into the adapter as a header
     * model followed by its items, with the payable group first. Example: statuses 0 (payable), 0
     * (not payable) and 1 produce a payable header reading 共1笔, one payable row, an unpayable
     * header reading 共1笔 and one row; the status 1 item is not shown.
     */
    private void loadPeccancyList() {
        if (peccancyInfo != null) {
            payableList.clear();
            unpayableList.clear();
            for (int i = 0; i < peccancyInfo.getList().size(); i++) {
                XTPeccancyInfoModel item = (XTPeccancyInfoModel) peccancyInfo.getList().get(i);
                if (item != null && StringUtils.isNotEmpty(item.getStatus())) {
                    //只处理状态为0的违章，其余不显示
                    if (item.getStatus().equals("0")) {
                        if (item.isPay()) {
                            // Only payable items display a checkbox.
                            item.setShowCheck(true);
                            payableList.add(item);
                        } else {
                            //不可缴费的违章
                            item.setShowCheck(false);
                            summary = new XTPeccancyInfoModel();
                            unpayableList.add(item);
                        }
                    }
                }
            }

            if (payableList.size() > 0) {
                // This model becomes summary: the payable group header and the holder of the
                // checked count and totals used by row taps, updateTotal and submitPayment. Its
                // header text starts at 已选0笔.
                summary = new XTPeccancyInfoModel();
                summary.setHeader(true);//代表这是一个header
                summary.setShowCheck(true);//显示的是可选择的check
                summary.setHeaderCount(payableList.size());
                summary.setHeaderText("可缴费的违章（已选" + 0 + "笔/共" + payableList.size() + "笔）");
                // The header is added directly to the adapter's item list and the group's rows are
                // appended after it, so each header comes before its rows.
                binding.recyclerView.getAdapter().getItems().add(summary);
                binding.recyclerView.getAdapter().appendItems(payableList);
            }

            if (unpayableList.size() > 0) {
                XTPeccancyInfoModel unsummary = new XTPeccancyInfoModel();
                unsummary.setHeader(true);
                unsummary.setShowCheck(false); //不显示check
                unsummary.setHeaderCount(unpayableList.size());
                unsummary.setHeaderText("不可缴费的违章（共" + unpayableList.size() + "笔）");
                binding.recyclerView.getAdapter().getItems().add(unsummary);
                binding.recyclerView.getAdapter().appendItems(unpayableList);
            }
        }
    }

    /**
     * Sums the service and fine amounts of checked payable items using BigDecimal, built from each
     * value's string form. It stores both sums on summary and shows the service fee and the
     * combined total. Example: two checked rows with fees 5 and 5 and fines 100 and 200 give 服务费
     * 10 and 总计 310 before formatMoney.
     */
    @SuppressLint("SetTextI18n")
    private void updateTotal() {
        BigDecimal serverAmount = BigDecimal.ZERO;
        BigDecimal peccancyAmount = BigDecimal.ZERO;
        for (int i = 0; i < payableList.size(); i++) {
            XTPeccancyInfoModel item = payableList.get(i);
            // Checked items must have non-null service and fine amounts.
            if (item != null && item.isCheck()) {
                serverAmount = serverAmount.add(new BigDecimal(String.valueOf(item.getServerAmount())));
                peccancyAmount = peccancyAmount.add(new BigDecimal(String.valueOf(item.getPeccancyAmount())));
            }
        }
        // submitPayment later reads these stored totals instead of recomputing them.
        summary.setServerAmount(serverAmount);
        summary.setPeccancyAmount(peccancyAmount);
        binding.serverPriceText.setText("服务费：¥" + StringUtils.formatMoney(serverAmount.toPlainString()));
        binding.totalPriceText.setText("总计：¥" + StringUtils.formatMoney(serverAmount.add(peccancyAmount).toPlainString()));
    }

    /**
     * 跳转到车主身份信息编辑页面
     */
    private void openOwnerMessage(boolean isAdd) {
        // The add path passes only the car number. The edit path also passes the header's current
        // name, phone and ID card to the owner screen.
        if (isAdd) {
            Intent intent = new Intent(LPeccancyPayActivity.this,
                    LPeccancyOwnerMsgActivity.class);
            intent.putExtra("CARDNUM", carNo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(LPeccancyPayActivity.this,
                    LPeccancyOwnerMsgActivity.class);
            intent.putExtra("NAME", headerView.getModel().getName());
            intent.putExtra("PAGEKEY_RESULT_PHONE", headerView.getModel().getPhone());
            intent.putExtra("IDCARD", headerView.getModel().getIdCard());
            intent.putExtra("CARDNUM", carNo);
            startActivity(intent);
        }

    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // Only a PeccancyEvent carries owner data; any other XTIEvent is ignored.
        if (event instanceof PeccancyEvent && event != null) {//更新车主信息
            headerView.setOwner(((PeccancyEvent) event).getXtPeccancyOwnerBean());
        }
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        // Without an owner name, the add-owner screen opens instead of the payment.
        if (headerView.getModel() == null || StringUtils.isEmpty(headerView.getModel().getName())) {
            openOwnerMessage(true);
            return;
        }
        // Checks run in order: owner present, then any payable item, then any checked item. Each
        // failure stops before the order screen opens.
        if (payableList.size() == 0) {
            ToastUtils.show("没有可代缴费的违章信息");
            return;
        }

        // Collects the ids of checked payable items in list order.
        List peccancyIds = new ArrayList();
        for (int i = 0; i < payableList.size(); i++) {
            XTPeccancyInfoModel item = payableList.get(i);
            if (item != null && item.isCheck()) {
                peccancyIds.add(item.getPeccancyId());
            }
        }
        //没有选中数据
        if (peccancyIds.size() == 0) {
            ToastUtils.show("请选择可代缴费的违章信息");
            return;
        }
        //跳转到订单页面
        Intent intent = new Intent(mContext, LPeccancyOrderActivity.class);
        intent.putExtra("key_carno",carNo );
        intent.putExtra("key_name",headerView.getModel().getName() );
        intent.putExtra("key_phone",headerView.getModel().getPhone() );
        intent.putExtra("key_idtype",headerView.getModel().getIdCard() );
        // The amounts and count are taken from summary and turned into strings by concatenation,
        // so they reflect the latest row toggles and updateTotal call.
        intent.putExtra("key_serverprice",summary.getServerAmount() + "");
        intent.putExtra("key_payprice",summary.getPeccancyAmount() + "" );
        intent.putExtra("key_paynum",summary.getChecknum() + "");
        intent.putExtra("key_peccancyIds", (Serializable) peccancyIds);
        startActivity(intent);

    }

}
