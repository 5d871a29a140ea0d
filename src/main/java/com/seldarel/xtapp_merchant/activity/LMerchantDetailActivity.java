/*
 * Shows the merchants under one parent merchant. The merchant id and category come from the
 * launching intent and are sent with every loadMerchant request. A header view added above the
 * list shows the total merchant count from each successful response. Paging, search and reload
 * work through the page field and loadData: refresh and load-more change page, and the view
 * model's result is observed in initData. Tapping a row that has children opens this same route
 * again for that row's merchant, while keeping this page's category.
 */
package com.seldarel.xtapp_merchant.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.View.LMerchantHeaderView;
import com.seldarel.xtapp_merchant.databinding.LMerchantTwoAltBinding;
import com.seldarel.xtapp_merchant.databinding.MerchantItemBinding;
import com.seldarel.xtapp_merchant.BR;
import com.seldarel.xtapp_merchant.viewModel.LMerchantViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTMerchantBean;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 页面 - 商家分类详情页
 */
@Route(path = "/merchant/LMerchantDetailActivity")
public class LMerchantDetailActivity extends XTBaseBindingActivity {
    private LMerchantViewModel viewModel;
    private LMerchantTwoAltBinding binding;

    /**
     * Created in initView and added as the list header. handleResult later writes the merchant
     * count into it, so initView has to run before any result arrives.
     */
    private LMerchantHeaderView headerView;
    /**
     * Parent merchant id from the intent, passed to loadMerchant as its sixth argument so results
     * are limited to that merchant.
     */
    private String merchantId;
    private String categoryName;
    /**
     * One-based page number; refresh sets it to 1, load-more raises it and an empty page lowers it
     * again.
     */
    private int page=1;//当前页
    /**
     * Region, keyword and category values passed unchanged to every request.
     */
    private String provinceId="";
    private String cityId="";
    private String keyword="";
    private String categoryId="";
    @Override
    protected int getContentResId() {
        return R.layout.activity_lmerchant_detail;
    }

    @Override
    protected void initView() {
        viewModel= getViewModel(LMerchantViewModel.class);
        binding= (LMerchantTwoAltBinding) getBindingVM();
        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LMerchantDetailActivity.this.finish();
            }
        });
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a reload, and returning false lets the editor's
                // default handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The keyword is stored before the reset, so the reload that follows searches
                    // with it.
                    keyword=binding.searchEdit.getText().toString().trim();
                    binding.merchantRecycler.resetRefreshState();
                    //隐藏键盘
                    KeyboardUtils.hideKeyboard(binding.searchEdit,LMerchantDetailActivity.this);
                }
                return false;
            }
        });
        //选择区域
        binding.areaText.setOnClickListener(this);
        //选择商品分类
        binding.typeText.setOnClickListener(this);
        //商家列表
        binding.merchantRecycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false))
                .setAdapter(new HeaderFooterAdapter(mContext){
                    @Override
                    public int getItemLayoutId(int position) {
                        return R.layout.adapter_merchant;
                    }
                    @Override
                    public int getItemBindingId(int position) {
                        return BR.item;
                    }

                    @Override
                    public void bindItem(final BindingViewHolder holder, int position, Object item) {
                        // These casts assume every row is an XTMerchantItemModel bound through the
                        // adapter_merchant layout, which holds because only one item type is
                        // declared.
                        final MerchantItemBinding itemBinding= (MerchantItemBinding) holder.getBinding();
                        final XTMerchantItemModel data=(XTMerchantItemModel) item;
                        itemBinding.rlPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The call dialog is offered only when a telephone number is
                                // present.
                                if (StringUtils.isNotEmpty(data.getTelephone())){
                                    CommonUtils.showCallDialog(mContext,data.getTelephone());
                                }
                            }
                        });
                    }

                    @Override
                    public int getItemTypeCount() {
                        return 1;
                    }

                    @Override
                    public int getItemSpanSize(int position) {
                        return 1;
                    }

                }).setRefreshEnabled(false).setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page=page+1;
                loadData();
            }

            @Override
            public void onEmptyView() {
                // Steps back after load-more reached an empty page, so the same page number is
                // asked for next time. For example, 3 becomes 4 on load-more and returns to 3 when
                // page 4 is empty.
                page=page-1;
            }
        });
        binding.merchantRecycler.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                // The merchant is taken from the adapter's item list at the tapped position.
                XTMerchantItemModel data= (XTMerchantItemModel) binding.merchantRecycler.getAdapter().getItems().get(position);
                // Only rows with children lead further, to a nested instance of this same detail
                // route.
                if (data !=null && data.hasChild()){
                    // Forwards this page's category name and id rather than the tapped row's, so
                    // the category stays the same through nested levels.
                    ARouter.getInstance()
                            .build("/merchant/LMerchantDetailActivity")
                            .withString("merchant_id",data.getMerchantId())
                            .withString("merchant_type",categoryName)
                            .withString("merchant_type_id",categoryId)
                            .navigation();
                }
            }
        });
        //商家分类
        headerView=new LMerchantHeaderView(mContext);
        // The header is added once, before any data, and is given an empty type list; unlike the
        // LMerchantThreeActivity header, it never receives categories here.
        binding.merchantRecycler.getAdapter().addHeaderView(headerView);
        headerView.setTypeList(new ArrayList());
    }
    /**
     * 加载列表数据
     */
    private void loadData(){
        // Network check with a retry listener. Offline, the list's loading state is finished and
        // nothing is requested.
        if (checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows a toast while the device is still offline, and otherwise resets the
                // list to load again.
                if (!NetworkUtils.isNetworkAvailable(mContext)){
                    ToastUtils.show(mContext,"当前网络不可用");
                }else {
                    binding.merchantRecycler.resetRefreshState();
                }
            }
        })){
            //加载数据
            viewModel.loadMerchant(keyword,provinceId,cityId,categoryId,page+"",merchantId,null);
        }else {
            binding.merchantRecycler.finishAll();
        }
    }
    @Override
    protected void initData() {
        // All three extras are read here before the first reset, so the first load already carries
        // the merchant and category.
        merchantId=getIntent().getStringExtra("merchant_id");//商家ID
        categoryName=getIntent().getStringExtra("merchant_type");//商家分类名称
        if (categoryName!=null){
            binding.typeText.setText(categoryName);
        }
        categoryId=getIntent().getStringExtra("merchant_type_id");//商家分类ID

        //数据
        viewModel.getMerchant().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((XTMerchantBean) o);
            }
            public void handleResult(@Nullable XTMerchantBean data) {
                // Null results are skipped.
                if (data !=null){
                    // Code 0 means success: the count, rows and load-more flag are updated
                    // together; any other code only finishes loading.
                    if (data.getCode()==0){
                        //设置商家数量
                        headerView.setMerchantCount(data.getCount());
                        //商家列表
                        binding.merchantRecycler.setData(data.getList());
                        // Load-more is kept on only when a page holds at least 10 rows, so a page
                        // of 10 allows another load and a page of 9 ends paging.
                        binding.merchantRecycler.setLoadMoreEnabled(data.getList().size() >= 10);

                    }else {
                        binding.merchantRecycler.finishAll();
                    }
                }
            }
        });
        //刷新数据
        binding.merchantRecycler.resetRefreshState();
    }
    @Override
    public void onClick(View view) {
        // No click of its own is handled here; the area and type labels are still registered in
        // initView, so their clicks reach only the base class.
        super.onClick(view);

    }
}
