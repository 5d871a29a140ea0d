/*
 * Shows a paged merchant list with a category-grid header above it. initView sets up the list
 * adapter, the refresh and load-more callbacks, and tap handling, and adds an LMerchantHeaderView
 * as a header. initData observes the view model's merchant result and pushes each result into both
 * the list and the header. The pageNum field is shared: refresh resets it to 1, load-more
 * increments it, loadData sends it with the request, and the observer uses it to refill the header
 * only on page 1. onResume calls refresh when either the category list or the merchant list is
 * empty.
 */
package com.seldarel.xtapp_merchant.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.View.LMerchantHeaderView;
import com.seldarel.xtapp_merchant.activity.LMerchantActivity;
import com.seldarel.xtapp_merchant.activity.LMerchantTwoActivity;
import com.seldarel.xtapp_merchant.databinding.HrvListBinding;
import com.seldarel.xtapp_merchant.databinding.MerchantItemBinding;
import com.seldarel.xtapp_merchant.viewModel.LMerchantViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTMerchantBean;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;

public class MerchantFragment extends XTBaseBindingFragment {

    /**
     * The page sent with each request. It starts at 1 and is moved by the refresh callbacks and by
     * refresh().
     */
    private int pageNum = 1;
    private LMerchantViewModel viewModel;
    private HrvListBinding binding;
    private LMerchantHeaderView headerView;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_merchant;
    }

    @Override
    protected void initView(View rootView) {
        binding = (HrvListBinding) getBindingVM();
        viewModel = getViewModel(LMerchantViewModel.class);

        binding.hrvView.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HeaderFooterAdapter(mContext) {
                    @Override
                    public int getItemBindingId(int position) {
                        return com.seldarel.xtapp_merchant.BR.item;
                    }

                    @Override
                    public int getBindingMode() {
                        return 1;
                    }

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_merchant;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }

                    @Override
                    public void bindItem(HeaderFooterAdapter.BindingViewHolder holder, int position, Object item) {
                        // Only the phone area gets a per-row handler. A tap there opens the call
                        // dialog only when the merchant's telephone is non-empty.
                        MerchantItemBinding binding = (MerchantItemBinding) holder.getBinding();
                        final XTMerchantItemModel model = (XTMerchantItemModel) item;
                        binding.rlPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtils.isNotEmpty(model.getTelephone())) {
                                    CommonUtils.showCallDialog(MerchantFragment.this.mContext, model.getTelephone());
                                }
                            }
                        });
                    }
                }).setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                loadData();
            }

            @Override
            public void onEmptyView() {
                // Steps pageNum back by one, the reverse of onLoadMore's increment.
                --pageNum;
            }
        });

        binding.hrvView.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // Looks the merchant up by position in the adapter's item list instead of using
                // the item argument.
                XTMerchantItemModel model = (XTMerchantItemModel) binding.hrvView.getAdapter().getItems().get(position);
                if (model != null) {
                    // Only merchants with children navigate. The category name comes from matching
                    // categoryId against the header's list; the last match wins, and it stays an
                    // empty string when nothing matches.
                    if (model.hasChild()) {
                        String merchantType = "";
                        for (int i = 0; i < headerView.getTypeList().size(); i++) {
                            XTMerchantTypeItemModel m = headerView.getTypeList().get(i);
                            if (m != null && m.getCategoryId().equals(model.getCategoryId())) {
                                merchantType = m.getCategoryName();
                            }
                        }
                        ARouter.getInstance().build("/merchant/LMerchantDetailActivity")
                                .withString("merchant_id", model.getMerchantId())
                                .withString("merchant_type", merchantType)
                                .withString("merchant_type_id", model.getCategoryId())
                                .navigation();
                    }
                }
            }
        });

        // The header starts hidden; the observer shows it once a non-empty category list arrives.
        // It must exist before onResume runs, because onResume reads its list.
        headerView = new LMerchantHeaderView(mContext);
        headerView.setVisibility(View.GONE);
        binding.hrvView.getAdapter().addHeaderView(headerView);
        headerView.setListener(new LMerchantHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                XTMerchantTypeItemModel model = (XTMerchantTypeItemModel) item;
                if (model != null) {
                    // Categories with children open LMerchantTwoActivity and the rest open
                    // LMerchantActivity. Both receive the category name, its id and the whole
                    // category list.
                    if (model.isHasChild()) {

                        Intent intent = new Intent(getActivity(), LMerchantTwoActivity.class);
                        intent.putExtra("merchant_type", model.getCategoryName());
                        intent.putExtra("merchant_type_id", model.getCategoryId());
                        intent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, LMerchantActivity.class);
                        intent.putExtra("merchant_type", model.getCategoryName());
                        intent.putExtra("merchant_type_id", model.getCategoryId());
                        intent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        viewModel.getMerchant().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onBeanLoaded((XTMerchantBean) o);
            }

            public void onBeanLoaded(@Nullable XTMerchantBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        // The category list comes with every page, but only page 1 replaces the
                        // header grid; later pages leave it as it is.
                        if (pageNum == 1) {
                            headerView.setTypeList(bean.getTypeList());
                        }
                        headerView.setVisibility(bean.getTypeList().size() > 0 ? View.VISIBLE : View.GONE);
                        headerView.showDefaultTitle();
                        binding.hrvView.setData(bean.getList());
                        // A page of fewer than 10 items turns load-more off. For example, a page
                        // of 7 items leaves no further load-more.
                        binding.hrvView.setLoadMoreEnabled(bean.getList().size() >= 10);
                    } else {
                        binding.hrvView.finishAll();
                        // Code 1001 shows the timeout view. Its first argument is the current
                        // merchant count plus the category count, and its click handler restarts
                        // from page 1.
                        if (bean.getCode() == 1001) {
                            handleHttpTimerOut(binding.hrvView.getAdapter().getItems().size() + headerView.getTypeList().size(), binding.getRoot(), new View.OnClickListener() {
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
    }

    private void loadData() {
        // checkNetWork is given a retry handler. When it returns false, the list's loading state
        // is finished and no request is sent.
        if (!checkNetWork(binding.getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On retry, if still offline it shows a toast and clears the item list; if online
                // it restarts from page 1.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(getContext(), "当前网络不可用");
                    binding.hrvView.getAdapter().getItems().clear();
                } else {
                    refresh();
                }
            }
        })) {
            binding.hrvView.finishAll();
            return;
        }

        // Only the page number is passed, as a string; every other argument is null.
        viewModel.loadMerchant(null, null, null, null, "" + pageNum, null, null);
    }

    private void refresh() {
        pageNum = 1;
        // pageNum is set before resetRefreshState, so any load that call starts asks for page 1.
        binding.hrvView.resetRefreshState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes when the category list is null or empty, or when the merchant list is empty;
        // otherwise the existing data is kept.
        if (headerView.getTypeList() == null || headerView.getTypeList().size() == 0) {
            refresh();
        } else if (binding.hrvView.getAdapter().getItems().size() == 0) {
            refresh();
        }
    }
}
