/*
 * Shows a merchant list with a category header and filters for region, category and keyword.
 * initData loads the city list when XTAppManager has none cached, reads the starting category from
 * the intent, and observes the view model's merchant result. On the first page of each result, the
 * header receives the category list and a grid size based on how many categories there are.
 * Tapping a header category opens LMerchantActivity for that category and passes the full category
 * list along. The area and category pickers update the filter fields, and each filter change
 * resets the list. Refresh and load-more adjust page and call loadData.
 */
package com.seldarel.xtapp_merchant.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_merchant.BR;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.View.LMerchantHeaderView;
import com.seldarel.xtapp_merchant.databinding.LMerchantTwoCopyBinding;
import com.seldarel.xtapp_merchant.databinding.MerchantItemBinding;
import com.seldarel.xtapp_merchant.viewModel.LMerchantViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_base.view.hRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_base.view.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_net.Bean.XTMerchantBean;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LMerchantThreeActivity extends XTBaseBindingActivity {
    private LMerchantViewModel viewModel;
    private LMerchantTwoCopyBinding binding;
    /**
     * Header above the list. It holds the category grid and the merchant count, and its type list
     * is what gets passed on when a category is tapped.
     */
    private LMerchantHeaderView headerView;
    /**
     * Replaced in initData by the intent's "merchant_list" extra, which may be null; each reader
     * checks for null.
     */
    private List<XTMerchantTypeItemModel> categoryList=new ArrayList<>();
    /**
     * One-based page number. It decides whether a result also refreshes the header, which happens
     * only when it is 1.
     */
    private int page=1;//当前页
    /**
     * Region filter ids, set from the area picker and sent with every request.
     */
    private String provinceId="";
    private String cityId="";
    private String keyword="";
    private String categoryId="";
    private String categoryName;
    /**
     * Names last chosen in the area picker. They start non-null and are used to preselect the
     * picker the next time it opens.
     */
    private String provinceName="";
    private String cityName="";
    @Override
    protected int getContentResId() {
        return R.layout.activity_lmerchant_three;
    }

    @Override
    protected void initView() {
        viewModel= getViewModel(LMerchantViewModel.class);
        binding= (LMerchantTwoCopyBinding) getBindingVM();
        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               LMerchantThreeActivity.this.finish();
            }
        });
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a reload. Returning false leaves the action for
                // the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The keyword is saved before the reset, so the reload that follows uses it.
                    keyword=binding.searchEdit.getText().toString().trim();
                    binding.merchantRecycler.resetRefreshState();
                    //隐藏键盘
                    KeyboardUtils.hideKeyboard(binding.searchEdit, LMerchantThreeActivity.this);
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
                        // Both casts depend on the single declared item type, adapter_merchant
                        // bound to an XTMerchantItemModel.
                        final MerchantItemBinding itemBinding= (MerchantItemBinding) holder.getBinding();
                        final XTMerchantItemModel data=(XTMerchantItemModel) item;
                        itemBinding.rlPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A call dialog is shown only for a non-empty telephone number.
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
                // Reverses the load-more increment when the next page is empty, so paging resumes
                // from the same number. For example, 2 becomes 3, comes back to 2, and the next
                // load-more asks for 3 again.
                page=page-1;
            }
        });
        binding.merchantRecycler.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                // The row is fetched from the adapter's items by position.
                XTMerchantItemModel data= (XTMerchantItemModel) binding.merchantRecycler.getAdapter().getItems().get(position);
                if (data !=null && data.hasChild()){
                    String typeName="";
                    // Looks up the row's category name in categoryList; the last matching entry
                    // wins. When the list is null or nothing matches, an empty name is sent.
                    for (int i=0;categoryList!=null && i<categoryList.size(); i++){
                        XTMerchantTypeItemModel categoryItem=categoryList.get(i);
                        if (categoryItem !=null && categoryItem.getCategoryId().equals(data.getCategoryId())){
                            typeName=categoryItem.getCategoryName();
                        }
                    }
                    // Opens the detail page for rows that have children, with the row's own
                    // category id.
                    ARouter.getInstance()
                            .build("/merchant/LMerchantDetailActivity")
                            .withString("merchant_id",data.getMerchantId())
                            .withString("merchant_type",typeName)
                            .withString("merchant_type_id",data.getCategoryId())
                            .navigation();
                }
            }
        });
        //商家分类
        headerView=new LMerchantHeaderView(mContext);
        binding.merchantRecycler.getAdapter().addHeaderView(headerView);

        // A header category tap starts LMerchantActivity with that category's name and id. The
        // extras use the same keys that activity reads in initData.
        headerView.setListener(new LMerchantHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                Intent loanIntent=new Intent(mContext,LMerchantActivity.class);
                // The header's item is expected to be an XTMerchantTypeItemModel, the type of the
                // list given to setTypeList.
                XTMerchantTypeItemModel typeItemModel=(XTMerchantTypeItemModel) item;
                loanIntent.putExtra("merchant_type",typeItemModel.getCategoryName());
                loanIntent.putExtra("merchant_type_id",typeItemModel.getCategoryId());
                //商家分类
                loanIntent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                startActivity(loanIntent);
            }
        });
    }
    /**
     * 加载列表数据
     */
    private void loadData(){
        // Requests go out only when checkNetWork passes. The retry listener toasts while the
        // device is offline, and resets the list once the network is back.
        if (checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(mContext)){
                    ToastUtils.show(mContext,"当前网络不可用");
                }else {
                    binding.merchantRecycler.resetRefreshState();
                }
            }
        })){
            //加载数据
            viewModel.loadMerchant(keyword,provinceId,cityId,categoryId,page+"",null,null);
        }
    }

    @Override
    protected void initData() {
        // City data is fetched only when it is not already cached in XTAppManager. The area picker
        // stays closed until that data is present.
        if (XTAppManager.getInstance().getAppData().getCitysBean() == null) {
            viewModel.loadMerchantCitys();
        }
        categoryName=getIntent().getStringExtra("merchant_type");//商家分类名称
        if (categoryName!=null){
            binding.typeText.setText(categoryName);
        }
        categoryId=getIntent().getStringExtra("merchant_type_id");//商家分类ID
        // Unchecked cast of the intent's category list, which may be null.
        categoryList= (List<XTMerchantTypeItemModel>) getIntent().getSerializableExtra("merchant_list");//商家分类
        //数据
        viewModel.getMerchant().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((XTMerchantBean) o);
            }
            public void handleResult(@Nullable XTMerchantBean data) {
                // Null results are ignored.
                if (data !=null){
                    // Code 0 is success; any other code only finishes the list's loading state.
                    if (data.getCode()==0){
                        // Only the first page rebuilds the header, so load-more pages do not reset
                        // the category grid.
                        if (page==1){
                            //设置分类样式
                            if (data.getTypeList().size() <=5){
                                // Picks one row of five columns for five or fewer categories, and
                                // two rows otherwise. For example, 4 categories give (1,5) and 8
                                // give (2,5).
                                headerView.setGridSize(1,5);
                            }else {
                                headerView.setGridSize(2,5);
                            }
                            headerView.setTypeList(data.getTypeList());
                        }
                        //设置商家数量
                        headerView.setMerchantCount(data.getCount());
                        //商家列表
                        binding.merchantRecycler.setData(data.getList());
                        // Load-more stays on only while a page is full: 10 or more rows keep it
                        // on, and fewer end paging.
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
        //选择商品分类
        if (view.getId()==R.id.tv_choose_type){
            // The category picker opens only when a non-empty list is available.
            if (categoryList!=null && categoryList.size() !=0){
                final DLPickerDataSource pickerData=new DLPickerDataSource();
                pickerData.setPickComponentsCount(1);
                pickerData.getFirstArray().addAll(categoryList);
                if (StringUtils.isNotEmpty(categoryName)){
                    // Preselects the current category when its name is non-empty.
                    pickerData.setDefaultData(categoryName,null,null);
                }
                DialogHelper.getInstance().showPickerDialog(mContext, "选择分类", pickerData, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm(Object data) {
                        // Reads the choice from the captured pickerData, then updates the id, name
                        // and label before reloading.
                        if ((DLPickerDataSource) data !=null && pickerData.getFirstResult()!=null){
                            categoryId=pickerData.getFirstResult().getPickId();
                            categoryName=pickerData.getFirstResult().getPickName();
                            binding.typeText.setText(categoryName);
                            binding.merchantRecycler.resetRefreshState();
                        }
                    }

                    @Override
                    public void onCancel(Object data) {

                    }
                });
            }
        }
        else if (view.getId()==R.id.tv_choose_area){
            // The area picker needs cached city data with at least one entry; otherwise the click
            // does nothing here.
            if (XTAppManager.getInstance().getAppData().getCitysBean() != null && XTAppManager.getInstance().getAppData().getCitysBean().getList().size()>0){
                if (provinceName!=null && cityName!=null){
                    // Preselects the last chosen province and city in the shared cached data
                    // source before showing it.
                    XTAppManager.getInstance().getAppData().getCitysBean().getDataSource().setDefaultData(provinceName,cityName,null);
                }
                DialogHelper.getInstance().showPickerDialog(mContext, "选择地区", XTAppManager.getInstance().getAppData().getCitysBean().getDataSource(), new DialogHelper.DialogCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onConfirm(Object data) {
                        DLPickerDataSource pickerData=(DLPickerDataSource) data;
                        if (pickerData !=null && pickerData.getFirstResult()!=null){
                            provinceId=pickerData.getFirstResult().getPickId();
                            provinceName=pickerData.getFirstResult().getPickName();
                            // A province id of "-1" is turned into an empty filter, and the label
                            // falls back to the placeholder text.
                            if (provinceId.equals("-1")){
                                provinceId="";
                                provinceName="选择地区";
                            }
                            // The city is read from the second picker column, and a city id of
                            // "-1" is cleared to empty in the same way.
                            cityId=pickerData.getSecondResult().getPickId();
                            cityName=pickerData.getSecondResult().getPickName();
                            if (cityId.equals("-1")){
                                cityId="";
                                cityName="";
                            }
                            // The label shows the province name, a space and the city name; the
                            // list then reloads with the new region.
                            binding.areaText.setText(provinceName+" "+cityName);
                            binding.merchantRecycler.resetRefreshState();
                        }
                    }

                    @Override
                    public void onCancel(Object data) {

                    }
                });
            }
        }
        // Base class click handling runs after the branches above, for every click.
        super.onClick(view);
    }
}
