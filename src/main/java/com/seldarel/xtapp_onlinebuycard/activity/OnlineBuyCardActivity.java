/*
 * Lists the card face values from the view model in a grid and lets the user toggle any number of
 * them. Each item's tag flag is the selection state, flipped by tapping its cell and drawn by the
 * adapter. Pressing next copies the tagged items, each with count 1, into a bean and opens
 * BuyCardTwoActivity with it and the checkUserId from the previous step. Pressing the phone number
 * opens a call dialog for the service line.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtapp_onlinebuycard.binding.OnlineCardGridBinding;
import com.seldarel.xtapp_onlinebuycard.viewModel.OnlineBuyCardViewModel;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Bean.XTBuyCardFaceValueBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Select card face value activity
 */
public class OnlineBuyCardActivity extends XTBaseBindingActivity {

    private OnlineCardGridBinding binding;
    private OnlineBuyCardViewModel viewModel;
    private XTBuyCardFaceValueBean faceValueBean;
    /**
     * The activity owns this list and passes it to the adapter; it is refilled in place when face
     * values arrive.
     */
    private List<XTBuyCardFaceValueItemModel> faceValueItems = new ArrayList<>();
    private XTBaseAdapter<XTBuyCardFaceValueItemModel> faceValueAdapter;
    /**
     * Received from the registration step and forwarded to the next screen.
     */
    private String checkUserId;

    @Override
    protected int getContentResId() {
        return R.layout.activity_online_buy_card;
    }

    @Override
    protected void initView() {
        setTitle("在线购卡");

        viewModel = getViewModel(OnlineBuyCardViewModel.class);
        binding = (OnlineCardGridBinding) getBindingVM();
        checkUserId = getIntent().getStringExtra("checkUserId");

        bindClick(binding.btnNext);
        bindClick(binding.tvTel);

        binding.tvTel.setText(UrlConfig.servicePhone);

        faceValueAdapter = new XTBaseAdapter(this, faceValueItems, R.layout.item_card_face_value) {
            @Override
            public void convertData(ListItemHolder holder, Object o) {
                convertItem(holder, (XTBuyCardFaceValueItemModel) o);
            }

            public void convertItem(ListItemHolder holder, final XTBuyCardFaceValueItemModel item) {
                holder.setText(R.id.tv_money, item.getFaceValue() + "元");
                // A tagged item is selected and shown filled golden with white text; an untagged
                // one is shown bordered with golden text.
                if (item.isTag()) {
                    holder.setBackgroundRes(R.id.ll_money, R.drawable.g_background_btn_golden);
                    holder.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.white));
                } else {
                    holder.setBackgroundRes(R.id.ll_money, R.drawable.g_background_btn_bord);
                    holder.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, R.color.g_color_golden_start));
                }
                holder.setOnClickListener(R.id.ll_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping flips the item's tag and redraws the whole grid to restyle the
                        // cell.
                        if (!item.isTag()) {
                            item.setTag(true);
                        } else {
                            item.setTag(false);
                        }
                        faceValueAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        binding.gridOnlineCard.setAdapter(faceValueAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_next) {

            //购卡流程2
            Intent intent = new Intent(mContext, BuyCardTwoActivity.class);
            List<XTBuyCardFaceValueItemModel> listData = new ArrayList<>();
            // Collects tagged items in list order; e.g. with three face values of which two are
            // tagged, listData holds those two, each with count set to 1 on the shared item
            // itself.
            for (int i = 0; i < faceValueItems.size(); i++) {
                if (faceValueItems.get(i).isTag()) {
                    faceValueItems.get(i).setCount(1);
                    listData.add(faceValueItems.get(i));
                }
            }
            faceValueBean = new XTBuyCardFaceValueBean();
            faceValueBean.setList(listData);
            intent.putExtra("key_list_card", faceValueBean);
            intent.putExtra("checkUserId", checkUserId);

            // The intent is built in any case but started only when at least one face value is
            // selected; otherwise a toast asks for one.
            if (listData.size() > 0) {
                startActivity(intent);
            } else {
                ToastUtils.show("请选择购卡面值");
            }
        } else if (v.getId() == R.id.tv_tel) {
            CommonUtils.showCallDialog(mContext, UrlConfig.servicePhone);
        }
    }

    @Override
    protected void initData() {

        //显示出 各种卡面值
        viewModel.getBuyCardFaceValue().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onFaceValuesResult((XTBuyCardFaceValueBean) o);
            }

            public void onFaceValuesResult(@Nullable XTBuyCardFaceValueBean result) {
                // A non-null result replaces the whole list, dropping any earlier selection.
                if (result != null) {
                    faceValueItems.clear();
                    faceValueItems.addAll(result.getList());
                    faceValueAdapter.notifyDataSetChanged();
                }
            }
        });

        // Loading starts after the observer is registered, and the result reaches the grid through
        // it.
        viewModel.loadFaceValues();
    }
}
