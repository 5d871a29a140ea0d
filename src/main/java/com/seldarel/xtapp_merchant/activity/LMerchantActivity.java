/*
 * Shows a paged, searchable list of merchants that can be filtered by category, and lets the user
 * call a merchant or open its detail page. initView wires the search box, the category picker and
 * the list callbacks; initData reads the starting category and the category list from the
 * launching intent, then subscribes to the view model's merchant result. Each refresh or load-more
 * changes page and calls loadData, which sends the current keyword, region, category and page to
 * loadMerchant. The observer then feeds the returned rows back into the list.
 */
package com.seldarel.xtapp_merchant.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_merchant.BR;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.databinding.LMerchantTwoBinding;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 页面 - 商家列表
 */
public class LMerchantActivity extends XTBaseBindingActivity {
    private LMerchantViewModel viewModel;
    private LMerchantTwoBinding binding;
    private String categoryName;
    /**
     * Replaced in initData by the intent's "merchant_list" extra, which can be null, so every
     * reader checks for null before use.
     */
    private List<XTMerchantTypeItemModel> categoryList=new ArrayList<>();
    /**
     * One-based page number, sent to loadMerchant as a string; onRefresh sets it back to 1,
     * onLoadMore raises it and onEmptyView lowers it again.
     */
    private int page=1;//当前页
    /**
     * Region, keyword and category filters are forwarded unchanged to every loadMerchant call.
     */
    private String provinceId="";
    private String cityId="";
    private String keyword="";
    private String categoryId="";
    @Override
    protected int getContentResId() {
        return R.layout.activity_lmerchant;
    }

    @Override
    protected void initView() {
        viewModel= getViewModel(LMerchantViewModel.class);
        binding= (LMerchantTwoBinding) getBindingVM();
        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LMerchantActivity.this.finish();
            }
        });
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new query. Returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The keyword is stored before the list is reset, so any load that follows the
                    // reset uses the new term.
                    keyword=binding.searchEdit.getText().toString().trim();
                    binding.merchantRecycler.resetRefreshState();
                    //隐藏键盘
                    KeyboardUtils.hideKeyboard(binding.searchEdit,LMerchantActivity.this);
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
                        // These casts rely on every row using the adapter_merchant layout with an
                        // XTMerchantItemModel item, which holds because the adapter declares a
                        // single item type.
                        final MerchantItemBinding itemBinding= (MerchantItemBinding) holder.getBinding();
                        final XTMerchantItemModel data=(XTMerchantItemModel) item;
                        itemBinding.rlPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The call dialog opens only when the merchant has a non-empty
                                // telephone number.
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
                // Refresh always restarts from the first page.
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
                // Undoes the increment from onLoadMore when a page comes back empty. For example,
                // page 2 becomes 3 on load-more, returns to 2 when page 3 is empty, and the next
                // load-more asks for 3 again.
                page=page-1;
            }
        });
        binding.merchantRecycler.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                // The row is read from the adapter's own item list by position, not from the item
                // argument.
                XTMerchantItemModel data= (XTMerchantItemModel) binding.merchantRecycler.getAdapter().getItems().get(position);
                // Only merchants whose hasChild is true open a detail page; other rows do nothing
                // when tapped.
                if (data !=null && data.hasChild()){
                    String typeName="";
                    // Linear scan over the categories for the item's category id, and the last
                    // match wins. typeName stays "" when the list is null or no id matches.
                    for (int i=0;categoryList!=null && i<categoryList.size(); i++){
                        XTMerchantTypeItemModel categoryItem=categoryList.get(i);
                        if (categoryItem !=null && categoryItem.getCategoryId().equals(data.getCategoryId())){
                            typeName=categoryItem.getCategoryName();
                        }
                    }
                    // Opens the detail route with the merchant id, the resolved category name and
                    // the item's own category id.
                    ARouter.getInstance()
                            .build("/merchant/LMerchantDetailActivity")
                            .withString("merchant_id",data.getMerchantId())
                            .withString("merchant_type",typeName)
                            .withString("merchant_type_id",data.getCategoryId())
                            .navigation();
                }
            }
        });
    }
    /**
     * 加载列表数据
     */
    private void loadData(){
        // checkNetWork is given a retry listener. When it returns false, no request is made and
        // the list's loading state is finished instead.
        if (checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On retry, the network is checked again: the user gets a toast if it is still
                // down, otherwise the list is reset to load again.
                if (!NetworkUtils.isNetworkAvailable(mContext)){
                    ToastUtils.show(mContext,"当前网络不可用");
                }else {
                    binding.merchantRecycler.resetRefreshState();
                }
            }
        })){
            //加载数据
            viewModel.loadMerchant(keyword,provinceId,cityId,categoryId,page+"",null,null);
        }else {
            binding.merchantRecycler.finishAll();
        }
    }
    @Override
    protected void initData() {
        categoryName=getIntent().getStringExtra("merchant_type");//商家分类名称
        if (categoryName!=null){
            binding.typeText.setText(categoryName);
        }
        categoryId=getIntent().getStringExtra("merchant_type_id");//商家分类ID
        // Unchecked cast of the serialized extra, which is null when the launcher did not supply
        // it.
        categoryList= (List<XTMerchantTypeItemModel>) getIntent().getSerializableExtra("merchant_list");//商家分类
        //数据
        viewModel.getMerchant().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((XTMerchantBean) o);
            }
            public void handleResult(@Nullable XTMerchantBean data) {
                // Null emissions are ignored and leave the list unchanged.
                if (data !=null){
                    // A code of 0 is treated as success; any other code only ends the list's
                    // loading state.
                    if (data.getCode()==0){
                        //商家列表
                        binding.merchantRecycler.setData(data.getList());
                        // Load-more stays on only while a page comes back full. For example, 10
                        // rows enable it and 6 rows turn it off.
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
            // The picker opens only when there are categories to choose from.
            if (categoryList!=null && categoryList.size() !=0){
                final DLPickerDataSource pickerData=new DLPickerDataSource();
                pickerData.setPickComponentsCount(1);
                pickerData.getFirstArray().addAll(categoryList);
                if (StringUtils.isNotEmpty(categoryName)){
                    // Preselects the current category name when one is set.
                    pickerData.setDefaultData(categoryName,null,null);
                }
                DialogHelper.getInstance().showPickerDialog(mContext, "选择分类", pickerData, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm(Object data) {
                        // The chosen values are read from the captured pickerData, and only when
                        // the picker returns data and a first-column result.
                        if ((DLPickerDataSource) data !=null && pickerData.getFirstResult()!=null){
                            categoryId=pickerData.getFirstResult().getPickId();
                            categoryName=pickerData.getFirstResult().getPickName();
                            binding.typeText.setText(categoryName);
                            // The list reloads with the new category after the id, name and label
                            // are updated.
                            binding.merchantRecycler.resetRefreshState();
                        }
                    }

                    @Override
                    public void onCancel(Object data) {

                    }
                });
            }
        }
        // The base class handles every click after the category branch.
        super.onClick(view);
    }
}
