/*
 * Shows a paged, filterable list of merchants below a header of category tiles, and opens other
 * screens when a category or merchant is tapped. The filters (keyword, province, city and
 * category) are kept in fields. Each filter change stores the new value and calls
 * resetRefreshState on the list. The list's refresh and load-more callbacks set pageNumber and
 * call loadMerchants, which sends every filter to the view model. Results come back through the
 * merchant LiveData observed in initData, which relies on binding, viewModel and headerView from
 * initView and so must run after it.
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

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtapp_merchant.BR;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.View.LMerchantHeaderView;
import com.seldarel.xtapp_merchant.databinding.LMerchantTwoSecondBinding;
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

public class LMerchantTwoActivity extends XTBaseBindingActivity {

    /**
     * Supplies the merchant request and the LiveData that initData observes.
     */
    private LMerchantViewModel viewModel;
    private LMerchantTwoSecondBinding binding;

    private LMerchantHeaderView headerView;
    /**
     * Replaced in initData by the intent's list, which may be null, so each reader checks for null
     * before use.
     */
    private List<XTMerchantTypeItemModel> typeList = new ArrayList<>();

    /**
     * One-based page sent with each request: onRefresh resets it to 1, onLoadMore adds one, and
     * onEmptyView takes one back.
     */
    private int pageNumber = 1;
    /**
     * An empty string means no filter for that field; an id is cleared back to "" when the picker
     * returns "-1".
     */
    private String provinceId = "";
    private String cityId = "";
    private String keyword = "";
    private String merchantTypeId = "";
    private String merchantTypeName;
    /**
     * Kept so the area picker can reopen on the last choice; both start empty rather than null.
     */
    private String provinceName = "";
    private String cityName = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_lmerchant_two;
    }

    @Override
    protected void initView() {
        viewModel = getViewModel(LMerchantViewModel.class);
        binding = (LMerchantTwoSecondBinding) getBindingVM();

        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索框
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action applies the typed keyword; other editor
                // actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = binding.searchEdit.getText().toString().trim();
                    // Same call that follows every filter change, so the list restarts with the
                    // new keyword.
                    binding.merchantRecycler.resetRefreshState();
                    KeyboardUtils.hideKeyboard(binding.searchEdit, LMerchantTwoActivity.this);
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        // Both filter labels route to this activity's onClick, which tells them apart by view id.
        binding.areaText.setOnClickListener(this);
        binding.typeText.setOnClickListener(this);

        // A vertical list with a single item type, where each row binds its merchant to the
        // layout's item variable; pull-to-refresh is turned off so only load-more pages in.
        binding.merchantRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HeaderFooterAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_merchant;
                    }

                    @Override
                    public int getItemBindingId(int viewType) {
                        return BR.item;
                    }

                    @Override
                    public void bindItem(HeaderFooterAdapter.BindingViewHolder holder, int position, Object data) {
                        MerchantItemBinding itemBinding = (MerchantItemBinding) holder.getBinding();
                        final XTMerchantItemModel item = (XTMerchantItemModel) data;
                        itemBinding.rlPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The call dialog opens only when the merchant has a non-empty
                                // phone number; otherwise the tap does nothing.
                                if (StringUtils.isNotEmpty(item.getTelephone())) {
                                    CommonUtils.showCallDialog(LMerchantTwoActivity.this.mContext, item.getTelephone());
                                }
                            }
                        });
                    }

                    @Override
                    public int getViewTypeCount() {
                        return 1;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }
                })
                .setRefreshEnabled(false)//只需要上拉加载
                .setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always starts again from page 1.
                        pageNumber = 1;
                        loadMerchants();
                    }

                    @Override
                    public void onLoadMore() {
                        pageNumber++;
                        loadMerchants();
                    }

                    @Override
                    public void onEmptyView() {
                        // Undoes the increment from onLoadMore when a page comes back empty, so
                        // the next load-more asks for the same page again, e.g. empty page 3
                        // leaves pageNumber at 2.
                        pageNumber--;
                    }
                });
        binding.merchantRecycler.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // The row is read from the adapter's items by position rather than from the data
                // argument.
                XTMerchantItemModel item = (XTMerchantItemModel) binding.merchantRecycler.getAdapter().getItems().get(position);
                // Only merchants that report children open the detail screen; taps on other rows
                // are ignored.
                if (item != null && item.hasChild()) {
                    String merchantType1 = "";
                    // Looks up the display name of the merchant's category in typeList. If several
                    // entries match, the last one wins; if none match, the name stays empty.
                    for (int i = 0; typeList != null && i < typeList.size(); i++) {
                        XTMerchantTypeItemModel type = typeList.get(i);
                        if (type != null && type.getCategoryId().equals(item.getCategoryId())) {
                            merchantType1 = type.getCategoryName();
                        }
                    }
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/merchant/LMerchantDetailActivity")
                            .withString("merchant_id", item.getMerchantId())
                            .withString("merchant_type", merchantType1)
                            .withString("merchant_type_id", item.getCategoryId())
                            .navigation();
                }
            }
        });

        //头部
        headerView = new LMerchantHeaderView(mContext);
        // The header scrolls with the list as its first entry and shows the category grid and the
        // merchant count.
        binding.merchantRecycler.getAdapter().addHeaderView(headerView);
        headerView.setListener(new LMerchantHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                XTMerchantTypeItemModel typeModel = (XTMerchantTypeItemModel) data;
                if (typeModel != null) {
                    // A category with sub-categories opens the next-level screen; a category
                    // without them opens the plain merchant list. Both get the same extras.
                    if (typeModel.isHasChild()) {
                        Intent intent = new Intent(mContext, LMerchantThreeActivity.class);//跳转到子级界面
                        intent.putExtra("merchant_type", typeModel.getCategoryName());
                        intent.putExtra("merchant_type_id", typeModel.getCategoryId());
                        // The header's current category list is passed along so the next screen
                        // can offer it in its own picker.
                        intent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LMerchantActivity.class);
                        intent.putExtra("merchant_type", typeModel.getCategoryName());
                        intent.putExtra("merchant_type_id", typeModel.getCategoryId());
                        intent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadMerchants() {
        // If the network check fails, no request is sent. The retry action shows a toast while the
        // network is still down; otherwise it restarts the list, which reloads page 1.
        if (!checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, "当前网络不可用");
                } else {
                    binding.merchantRecycler.resetRefreshState();
                }
            }
        })) {
            return;
        }
        // The page number goes to the view model as a string, and the last two arguments are
        // always null here.
        viewModel.loadMerchant(keyword, provinceId, cityId, merchantTypeId, pageNumber + "", null, null);
    }

    //变量获取
    @Override
    protected void initData() {
        // Asks for the city list only when the shared app data holds none yet; the area picker
        // stays closed until it is there.
        if (XTAppManager.getInstance().getAppData().getCitysBean() == null) {
            viewModel.loadMerchantCitys();
        }
        merchantTypeName = getIntent().getStringExtra("merchant_type");
        // The category label keeps its layout text when the intent carries no category name.
        if (merchantTypeName != null) {
            binding.typeText.setText(merchantTypeName);
        }
        merchantTypeId = getIntent().getStringExtra("merchant_type_id");
        // The id and list read here must be set before the first load at the end of this method,
        // since loadMerchants sends merchantTypeId.
        typeList = (List<XTMerchantTypeItemModel>) getIntent().getSerializableExtra("merchant_list");

        //商家列表
        viewModel.getMerchant().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((XTMerchantBean) o);
            }

            public void handleResult(@Nullable XTMerchantBean data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // The header is rebuilt only from the first page's response, so later
                        // pages do not reset the grid. Up to 5 types fit one row of 5; e.g. 7
                        // types need 2 rows.
                        if (pageNumber == 1) {
                            if (data.getTypeList().size() <= 5) {
                                headerView.setGridSize(1, 5);
                            } else {
                                headerView.setGridSize(2, 5);
                            }
                            headerView.setTypeList(data.getTypeList());
                        }
                        // The count and list are updated for every successful page.
                        headerView.setMerchantCount(data.getCount());
                        binding.merchantRecycler.setData(data.getList());
                        // A page with fewer than 10 items ends paging, e.g. 7 items turns
                        // load-more off, while exactly 10 keeps it on.
                        binding.merchantRecycler.setLoadMoreEnabled(data.getList().size() >= 10);
                    } else {
                        // A non-zero result code stops all loading indicators without touching the
                        // shown data; a null response is ignored.
                        binding.merchantRecycler.finishAll();
                    }
                }
            }
        });
        // Starts the first load once the observer and the filters from the intent are in place.
        binding.merchantRecycler.resetRefreshState();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_type) {
            // The category picker opens only when a non-empty category list came in the intent.
            if (typeList != null && typeList.size() != 0) {
                final DLPickerDataSource pickerDataSource = new DLPickerDataSource();
                pickerDataSource.setPickComponentsCount(1);
                pickerDataSource.getFirstArray().addAll(typeList);

                // Preselects the current category by name when one is set.
                if (StringUtils.isNotEmpty(merchantTypeName)) {
                    pickerDataSource.setDefaultData(merchantTypeName, null, null);
                }
                DialogHelper.getInstance().showPickerDialog(mContext, "选择分类", pickerDataSource, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm(Object data) {
                        final DLPickerDataSource dataSource = (DLPickerDataSource) data;
                        if (dataSource != null) {
                            // The chosen value is read from the picker source built above, after
                            // checking that the callback's argument is not null.
                            if (pickerDataSource.getFirstResult() != null) {
                                merchantTypeId = pickerDataSource.getFirstResult().getPickId();
                                merchantTypeName = pickerDataSource.getFirstResult().getPickName();
                                binding.typeText.setText(merchantTypeName);
                                binding.merchantRecycler.resetRefreshState();
                            }
                        }
                    }

                    // Cancelling keeps the current category and does not reload.
                    @Override
                    public void onCancel(Object data) {

                    }
                });
            }
        } else if (v.getId() == R.id.tv_choose_area) {
            // Opens only when the shared city data has loaded and holds at least one entry.
            if (XTAppManager.getInstance().getAppData().getCitysBean() != null &&
                    XTAppManager.getInstance().getAppData().getCitysBean().getList().size() > 0) {

                // Preselects the last chosen province and city on the shared picker source, so the
                // choice survives reopening the dialog.
                if (provinceName != null && cityName != null) {
                    XTAppManager.getInstance().getAppData().getCitysBean().getDataSource().setDefaultData(provinceName, cityName, null);
                }
                DialogHelper.getInstance().showPickerDialog(mContext, "选择地区", XTAppManager.getInstance().getAppData().getCitysBean().getDataSource(), new DialogHelper.DialogCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onConfirm(Object data) {
                        final DLPickerDataSource dataSource = (DLPickerDataSource) data;
                        if (dataSource != null) {
                            if (dataSource.getFirstResult() != null) {
                                provinceId = dataSource.getFirstResult().getPickId();
                                provinceName = dataSource.getFirstResult().getPickName();
                                // A province id of "-1" means no province, so the filter is
                                // cleared and the label is set to the placeholder text.
                                if (provinceId.equals("-1")) {
                                    provinceId = "";
                                    provinceName = "选择地区";
                                }
                                cityId = dataSource.getSecondResult().getPickId();
                                cityName = dataSource.getSecondResult().getPickName();
                                // A city id of "-1" clears the city filter and its name, so the
                                // label then ends in a trailing space.
                                if (cityId.equals("-1")) {
                                    cityId = "";
                                    cityName = "";
                                }
                                binding.areaText.setText(provinceName + " " + cityName);
                                binding.merchantRecycler.resetRefreshState();
                            }
                        }
                    }

                    @Override
                    public void onCancel(Object data) {

                    }
                });
            }
        }
        // The base class also gets every click, after the picker handling above.
        super.onClick(v);
    }
}
