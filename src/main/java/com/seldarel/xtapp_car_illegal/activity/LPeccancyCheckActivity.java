/*
 * Lists the user's saved cars with their points, fine total and violation count. Each resume runs
 * a chain: querySurplus answers in handleSurplus, which may call queryCarInfo, whose answer
 * handleCarList puts in the shared carList. Tapping a row starts a lookup whose result opens
 * LPeccancyResultActivity. Delete asks the view model to remove the car. An empty car list sends
 * the user to LPeccancyAddCarActivity and closes this screen, and an empty quota opens a dialog
 * that also closes it.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.a.FooterCheckBinding;
import com.seldarel.xtapp_car_illegal.a.PeccancyListBinding;
import com.seldarel.xtapp_car_illegal.viewModel.LPeccancyChekViewModel;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_net.Bean.XTPeccancyCarBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyQuerySurplusBean;
import com.seldarel.xtlib_net.Model.XTPeccancyCarInfoModel;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/peccancy/LPeccancyCheckActivity")
public class LPeccancyCheckActivity extends XTBaseBindingActivity {

    /**
     * The adapter's backing list. It is refilled in place with clear and addAll, so the adapter
     * keeps the same list instance.
     */
    private List<XTPeccancyCarInfoModel> carList = new ArrayList<>();
    private XTBaseAdapter<XTPeccancyCarInfoModel> adapter;
    private LPeccancyChekViewModel viewModel;
    private PeccancyListBinding binding;
    private FooterCheckBinding footerBinding;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_check;
    }

    @Override
    protected void initView() {
        setTitle("违章查询");
        binding = (PeccancyListBinding) getBindingVM();
        viewModel = getViewModel(LPeccancyChekViewModel.class);
        binding.addLayout.setOnClickListener(this);

        // The footer is inflated with no parent and hidden until the first car list arrives. It
        // then shows the remaining query count.
        footerBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.footer_check_listview, null, false);
        adapter = new XTBaseAdapter<XTPeccancyCarInfoModel>(this, carList, R.layout.item_peccany_check) {
            @Override
            public void convertData(ListItemHolder holder, XTPeccancyCarInfoModel data) {
                convert(holder, data);
            }

            public void convert(ListItemHolder holder, final XTPeccancyCarInfoModel item) {
                holder.setText(R.id.tv_number, item.getCarNo());
                holder.setText(R.id.tv_grade, item.getScoreSum() + "");
                holder.setText(R.id.tv_money, StringUtils.formatMoney(item.getPeccancyAmountSum() + "") + "元");
                holder.setText(R.id.tv_count, item.getPeccancyCount() + "");

                // Only sends the delete request. Nothing here removes the row from carList or
                // refreshes the adapter.
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.deletePeccancy(item.getCarNo());
                    }
                });
                // The row's stored engine and frame numbers go straight into the query, so they
                // need not be typed again.
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queryCar(item.getCarNo(), item.getEngineNo(), item.getFrameNo());
                    }
                });
            }
        };
        footerBinding.getRoot().setVisibility(View.GONE);
        // The footer is added before setAdapter is called.
        binding.listView.addFooterView(footerBinding.getRoot());
        binding.listView.setAdapter(adapter);
    }

    private void queryCar(String carNo, String engineNo, String vin) {
        viewModel.queryPeccancy(carNo, engineNo, vin);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the add-car screen. When it returns, onResume runs the refresh chain again.
        if (v.getId() == R.id.tv_add) {
            startActivity(new Intent(this, LPeccancyAddCarActivity.class));
        }
    }

    @Override
    protected void initData() {
        viewModel.getPeccancyInfo().observe(this, new Observer<XTPeccancyInfoBean>() {
            @Override
            public void onChanged(@Nullable XTPeccancyInfoBean xtPeccancyInfoBean) {
                handleInfo(xtPeccancyInfoBean);
            }

            public void handleInfo(@Nullable XTPeccancyInfoBean infoBean) {
                // key_carno here comes from the bean's message, while the add-car screen passes
                // the typed plate.
                if (infoBean != null) {
                    Intent intent = new Intent(mContext, LPeccancyResultActivity.class);
                    intent.putExtra("key_carno", infoBean.getMessage());
                    intent.putExtra("data", infoBean);
                    startActivity(intent);
                }
            }
        });

        viewModel.getSurplusInfo().observe(this, new Observer<XTPeccancyQuerySurplusBean>() {
            @Override
            public void onChanged(@Nullable XTPeccancyQuerySurplusBean xtPeccancyQuerySurplusBean) {
                handleSurplus(xtPeccancyQuerySurplusBean);
            }

            public void handleSurplus(@Nullable XTPeccancyQuerySurplusBean result) {
                // Trace: code 0, surplus 3 and message "1" set the footer to "3次" and reload the
                // list. Surplus 3 with any other message only updates the count. Surplus 0, a null
                // surplus or a nonzero code opens the exhausted dialog.
                if (result != null) {
                    if (result.getCode() == 0) {
                        if (result.getSurplus() != null) {
                            int surplus = result.getSurplus();
                            String numText = surplus + "次";
                            footerBinding.countText.setText(numText);
                            if (surplus > 0) { // 查询剩余大于0重新加载现有车辆
                                if (result.getMessage().equals("1")) {
                                    reloadCarList();
                                }
                            } else {
                                showQuotaExhausted();
                            }
                        } else {
                            showQuotaExhausted();
                        }
                    } else {
                        showQuotaExhausted();
                    }
                }
            }
        });

        viewModel.getCarInfo().observe(this, new Observer<XTPeccancyCarBean>() {
            @Override
            public void onChanged(@Nullable XTPeccancyCarBean xtPeccancyCarBean) {
                handleCarList(xtPeccancyCarBean);
            }

            public void handleCarList(@Nullable XTPeccancyCarBean result) {
                if (result != null) {
                    // The list is cleared, the footer shown and the new cars added. If that leaves
                    // it empty, the add-car screen opens and this one finishes, so an empty list
                    // is never displayed.
                    carList.clear();
                    footerBinding.getRoot().setVisibility(View.VISIBLE);
                    carList.addAll(result.getList());
                    if (carList == null || carList.size() == 0) {
                        Intent intent = new Intent(mContext, LPeccancyAddCarActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first and each return from the add or result
        // screens. This restarts the chain of quota check, then the conditional car-list reload.
        viewModel.querySurplus(true);
    }

    private void showQuotaExhausted() {
        new DialogBuilder(mContext).show().setContent("您本月查询次数剩余0，请下个月重试").setShowLeftButton(false).setRightText("确定").setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).applyStyle();
    }

    private void reloadCarList() {
        // The reply lands in handleCarList.
        viewModel.queryCarInfo();
    }
}
