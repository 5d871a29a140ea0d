/*
 * Loads the payment channels from the API and shows them as a single-choice list under a header
 * that can collapse. The channels list is shared: the adapter draws it, the item click handler
 * changes its check flags, and fillChannels replaces its contents. Each of these changes is
 * followed by notifyDataSetChanged so the rows redraw. The first channel is checked when the list
 * loads, and tapping a row moves the check to it. Tapping the header row shows or hides the list
 * and swaps the arrow icon to match.
 */
package com.seldarel.xtapp_recharge.channel;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtapp_recharge.RechargeConstants;
import com.seldarel.xtapp_recharge.databinding.PayChannelItemBinding;
import com.seldarel.xtapp_recharge.databinding.RechargeExpandListBinding;
import com.seldarel.xtlib_base.base.XTBaseBindingAdapter;
import com.seldarel.xtlib_base.base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.loader.ImageLoaderHolder;
import com.seldarel.xtlib_net.Bean.XTPaymentPayChannelBean;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值渠道选择
 */
@Route(path = "/recharge/LSelectRechargeChannelFragment")
public class ChannelSelectFragment extends XTBaseBindingFragment {

    private RechargeExpandListBinding binding;
    /**
     * Read only in initView, where a non-empty value replaces the tvClew text.
     */
    private String tip;
    private ArrayList<XTPayChannelItemModel> channels;

    private XTBaseBindingAdapter adapter;

    @Override
    protected int getContentResId() {
        return R.layout.layout_l_select_recharge_channel;
    }

    @Override
    protected void initView(View contentView) {
        binding = (RechargeExpandListBinding) getBindingVM();
        if (StringUtils.isNotEmpty(tip)) {
            binding.tvClew.setText(tip);
        }
        // Created once and never reassigned, because the adapter keeps this same list instance;
        // fillChannels only clears and refills it.
        channels = new ArrayList<>();
        adapter = new XTBaseBindingAdapter(mContext,
                channels,
                R.layout.adapter_l_rechargetype,
                RechargeConstants.LIMIT) {

            @Override
            public void convert(ViewDataBinding vBinding, Object item) {
                bindItem(vBinding, (XTPayChannelItemModel) item);
            }

            public void bindItem(ViewDataBinding vBinding, XTPayChannelItemModel item) {
                PayChannelItemBinding binding = (PayChannelItemBinding) vBinding;
                // Hidden by default and shown only when the item has a non-blank icon URL.
                binding.ivIcon.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(item.getName())) {
                    binding.tvName.setText(item.getName());
                }
                if (StringUtils.isNotBlank(item.getIcon())) {
                    ImageLoaderHolder.getLoader().displayUrl(binding.ivIcon, item.getIcon());
                    binding.ivIcon.setVisibility(View.VISIBLE);
                }
                binding.ivCheck.setImageResource(item.isCheck() ? R.drawable.dl_reg_p : R.drawable.icon_not_choose_address);
            }

        };
        binding.lvMylistview.setAdapter(adapter);
        binding.lvMylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XTPayChannelItemModel item = channels.get(position);
                if (item != null) {
                    item.setCheck(true);
                    // Unchecks the other rows by comparing channel codes, not positions. For
                    // example, tapping position 2 in [A, B, C] leaves only C checked, but two rows
                    // that share a channel code would both stay checked.
                    for (int i = 0; i < channels.size(); i++) {
                        XTPayChannelItemModel temp = channels.get(i);
                        if (temp != null && !temp.getChannel().equals(item.getChannel())) {
                            temp.setCheck(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        binding.llDuarraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles only VISIBLE and GONE; if the list is INVISIBLE, a tap changes nothing.
                if (binding.lvMylistview.getVisibility() == View.VISIBLE) {
                    binding.ivDuarrow.setImageResource(R.drawable.recharge_openarrow);
                    binding.lvMylistview.setVisibility(View.GONE);
                } else if (binding.lvMylistview.getVisibility() == View.GONE) {
                    binding.ivDuarrow.setImageResource(R.drawable.recharge_closearrow);
                    binding.lvMylistview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadChannels();
    }

    private void loadChannels() {
        showLoadingDialog();
        XTApiClient.getPaymentChannels(mContext, new RequestCallback() {
            @Override
            public void success(Object response) {
                handleSuccess((XTPaymentPayChannelBean) response);
            }

            public void handleSuccess(XTPaymentPayChannelBean response) {
                // Lets the base callback handle the reply before the list is filled.
                super.success(response);
                List<XTPayChannelItemModel> payChannels = response.getList();
                fillChannels(payChannels);
            }
        });
    }

    private void fillChannels(List<XTPayChannelItemModel> items) {
        // A null list keeps the current channels; an empty list clears them and leaves nothing
        // checked.
        if (items != null) {
            channels.clear();
            channels.addAll(items);
            if (channels.size() > 0) {
                // Checks the first channel so a choice exists before any tap.
                XTPayChannelItemModel item = channels.get(0);
                if (item != null) {
                    item.setCheck(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

}
