/*
 * Collects the data for a utility pay account (a type code, a city, a paying company, a customer
 * number and, when editing, a tag), submits it, then hands off to LivingExpensesSecondActivity.
 * initData picks the mode from the "data" extra. Editing fills the form from that account, while
 * adding first locates the device, then loads cities through the view model, then matches the
 * located city, then loads companies. The view model's city and company LiveData observers drive
 * that chain. The city picker returns through onActivityResult to reload companies. The city and
 * company fields hold the codes that submits send; the on-screen texts only show names.
 */
package com.seldarel.xtapp_livingexpenses.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.seldarel.xtapp_dataengine.util.LocationHelper;
import com.seldarel.xtapp_dataengine.view.ProtocolPopupWindow;
import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.databinding.LivingExpensesPayBinding;
import com.seldarel.xtapp_livingexpenses.view.MessagePopupWindow;
import com.seldarel.xtapp_livingexpenses.viewModel.AddAccountViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_base.view.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_base.view.pickutil.DLPickerItemModel;
import com.seldarel.xtlib_net.Bean.XTCitysBean;
import com.seldarel.xtlib_net.Bean.XTPayBillBean;
import com.seldarel.xtlib_net.Bean.XTPayCompanysBean;
import com.seldarel.xtlib_net.Bean.XTTagsBean;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_net.Model.XTPayAccountItemModel;
import com.seldarel.xtlib_net.Model.XTPayCompanyItemModel;
import com.seldarel.xtlib_net.Model.XTTagItemModel;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_net.config.UrlConfig;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddAccountActivity extends XTBaseBindingActivity {
    private LinearLayout cityLayout;
    private TextView cityText;
    /**
     * Pay type code from the "type" extra; 1, 2 and 3 choose the icon and label in initData, and
     * its string form is sent with every request.
     */
    private int type = 1;
    private LivingExpensesPayBinding binding;
    /**
     * Non-null after initData assigns it; its code is what loadCompanies and both submits send.
     */
    private XTCityItemModel city;
    private XTPayCompanyItemModel company;
    private String locatedCityName;
    private ProtocolPopupWindow protocolPopup;
    private AddAccountViewModel viewModel;
    private List<XTPayCompanyItemModel> companies;
    /**
     * Set after the user picks a city so the next companies result replaces the current company
     * with the first entry, even in edit mode; cleared once that happens.
     */
    private boolean refreshCompany = false;
    private MessagePopupWindow popupDialog;
    /**
     * Non-null only in edit mode; it switches the title, the label row, the submit call and the
     * pickers' default selection.
     */
    private XTPayAccountItemModel editingAccount;
    /**
     * Starts empty so showTagPicker can test its size; only loadTags fills it, called in edit mode
     * and from the tag picker.
     */
    private List<XTTagItemModel> tags = new ArrayList<>();
    private XTTagItemModel tag;

    @Override
    protected int getContentResId() {
        return R.layout.activity_add_account;
    }

    @Override
    protected void initView() {
        binding = (LivingExpensesPayBinding) getBindingVM();
        viewModel = getViewModel(AddAccountViewModel.class);
        cityLayout = findView(R.id.ll_city);
        cityText = findView(R.id.tv_city);
        bindClick(cityLayout);

        bindClick(binding.labelLayout);
        bindClick(binding.protocolLayout);
        bindClick(binding.nextButton);
        bindClick(binding.companyLayout);
    }

    @Override
    protected void initData() {
        // Edit mode is decided by this extra being present; the type extra defaults to 1 when
        // missing.
        editingAccount = (XTPayAccountItemModel) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 1);
        if (editingAccount != null) {
            setTitle("修改缴费账户");
            binding.labelLayout.setVisibility(View.VISIBLE);
            binding.labelLine.setVisibility(View.VISIBLE);
            // An account without a tag name shows a fixed default label instead of an empty row.
            if (TextUtils.isEmpty(editingAccount.getTagName())) {
                binding.labelText.setText("我家");
            } else {
                binding.labelText.setText(editingAccount.getTagName());
            }

        } else {
            setTitle("新增缴费账户");
            binding.labelLayout.setVisibility(View.GONE);
            binding.labelLine.setVisibility(View.GONE);
        }
        switch (type) {
            case 1:
                binding.typeIcon.setImageResource(R.drawable.order_water);
                binding.typeText.setText("水费");
                break;
            case 2:
                binding.typeIcon.setImageResource(R.drawable.order_dian);
                binding.typeText.setText("电费");
                break;
            case 3:
                binding.typeIcon.setImageResource(R.drawable.order_gas);
                binding.typeText.setText("燃气");
                break;
        }
        // Default city set before either mode; editing overwrites it only when the account has
        // both a code and a name, and adding keeps it if location fails or no listed city matches.
        city = new XTCityItemModel();
        city.setAName("沈阳");
        city.setACode("24");
        if (editingAccount != null) {
            if (StringUtils.isNotEmpty(editingAccount.getACode()) && StringUtils.isNotEmpty(editingAccount.getAName())) {
                if (city == null) {
                    city = new XTCityItemModel();
                }
                city.setAName(editingAccount.getAName());
                city.setACode(editingAccount.getACode());
            }
            if (StringUtils.isNotEmpty(editingAccount.getPName()) && StringUtils.isNotEmpty(editingAccount.getPCode())) {
                setCompany(editingAccount.getPCode(), editingAccount.getPName());
            }
            if (StringUtils.isNotEmpty(editingAccount.getCustomerNum())) {
                binding.customerNumEdit.setText(editingAccount.getCustomerNum());
                binding.customerNumEdit.setSelection(editingAccount.getCustomerNum().length());
            }
            // In edit mode the city is already known, so companies load at once instead of waiting
            // for location and the city list.
            loadTags();
            loadCompanies();
        } else {
            locateCity();
        }

        if (city != null && StringUtils.isNotEmpty(city.getAName())) {
            cityText.setText(city.getAName());
        }

        // Fires when the list requested by loadCities arrives; matching may swap in a listed city,
        // the label is then set from the chosen city (replacing the raw located name shown
        // earlier), and companies load for that city's code.
        viewModel.getCities().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onCitiesLoaded((XTCitysBean) o);
            }

            public void onCitiesLoaded(@Nullable XTCitysBean bean) {
                if (bean != null) {
                    matchCity(bean.getList());
                    if (city != null && StringUtils.isNotEmpty(city.getAName())) {
                        cityText.setText(city.getAName());
                    }
                    loadCompanies();
                }
            }
        });

        viewModel.getCompanies().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onCompaniesLoaded((XTPayCompanysBean) o);
            }

            public void onCompaniesLoaded(@Nullable XTPayCompanysBean bean) {
                if (bean != null) {
                    companies = bean.getList();
                    // The first company is picked automatically when adding, or after a city
                    // change; in edit mode without a city change the account's own company stays.
                    // An empty list leaves the current company untouched.
                    if ((refreshCompany || editingAccount == null) && companies.size() > 0) {
                        XTPayCompanyItemModel company = companies.get(0);
                        if (company != null) {
                            setCompany(company.getPCode(), company.getPName());
                        }
                        refreshCompany = false;
                    }
                }
            }
        });
    }

    private void loadTags() {
        XTApiClient.getTags(mContext, new RequestCallback() {
            @Override
            public void success(Object result) {
                onTagsLoaded((XTTagsBean) result);
            }

            // Replaces the whole tag list with the server's list, so the next showTagPicker call
            // can build the picker.
            public void onTagsLoaded(XTTagsBean bean) {
                super.success(bean);
                tags = bean.getList();
            }
        });
    }

    /**
     * Both outcomes are posted to the UI thread because they touch views; failure falls back to
     * the default city and loads its companies, while success only shows the located name and
     * requests cities, leaving matching to the city observer.
     */
    private void locateCity() {
        LocationHelper.requestLocationWithPrompt(mContext, new LocationHelper.LocationListenerAdapter() {
            @Override
            public void onLocationFailed() {
                super.onLocationFailed();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetDefaultCity();
                        loadCompanies();
                    }
                });
            }

            @Override
            public void onLocationReceived(BDLocation location) {
                super.onLocationReceived(location);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        locatedCityName = location.getCity();
                        cityText.setText(locatedCityName);
                        loadCities();
                    }
                });
            }
        });
    }

    /**
     * Restores the fixed default city after a failed location, so companies load for a known code.
     */
    private void resetDefaultCity() {
        city.setAName("沈阳");
        city.setACode("24");
        if (city != null && StringUtils.isNotEmpty(city.getAName())) {
            cityText.setText(city.getAName());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches by view id: submit (edit or add), company picker, city list, protocol popup,
        // tag picker.
        if (v.getId() == R.id.button) {
            if (editingAccount != null) {
                submitAccountUpdate();
            } else {
                submitNewAccount();
            }
        } else if (v.getId() == R.id.relativeLayout8) {
            showCompanyPicker();
        } else if (v.getId() == R.id.ll_city) {
            Intent intent = new Intent(mContext, LCityListActivity.class);
            intent.putExtra("type", type);
            // Request code 202 is checked in onActivityResult together with result code 303, which
            // LCityListActivity sets when a city is chosen.
            startActivityForResult(intent, 202);

        } else if (v.getId() == R.id.rl_potocol) {
            showProtocolPopup();
        } else if (v.getId() == R.id.rl_lable) {
            showTagPicker();
        }
    }

    private void showProtocolPopup() {
        if (protocolPopup != null) {
            protocolPopup = null;
        }
        protocolPopup = new ProtocolPopupWindow(mContext, UrlConfig.paymentProtocolUrl, new ProtocolPopupWindow.OnProtocolListener() {
            @Override
            public void onAgree() {

            }
        }, false);
        protocolPopup.showAtLocation((View) findViewById(R.id.popupwindow), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back closes one open popup per press and leaves the screen only when none is showing.
        if (protocolPopup != null && protocolPopup.isShowing()) {
            protocolPopup.dismiss();
        } else if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void loadCompanies() {
        // The type is sent as a decimal string, e.g. 2 becomes "2"; the result arrives through the
        // companies observer, not here.
        viewModel.loadCompanies(type + "", city.getACode());
    }

    private void openSecondStep(XTPayBillBean bill) {
        //点击下一步跳转
        String customerNum = binding.customerNumEdit.getText().toString();
        // Only the entered number, the type and the pay account id from the server reply go
        // forward; finish() removes this form from the back stack.
        Intent intent = new Intent(mContext, LivingExpensesSecondActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("customerNum", customerNum);
        intent.putExtra("PARAM_payAccountId", bill.getPayAccountId());
        startActivity(intent);
        finish();
    }

    /**
     * Like setCompany, keeps the picked id in the model and shows only the name; the id is what
     * submitAccountUpdate sends.
     */
    private void setTag(String code, String name) {
        if (tag == null) {
            tag = new XTTagItemModel();
        }
        tag.setId(code);
        tag.setName(name);
        binding.labelText.setText(tag.getName());
    }

    private void setCompany(String code, String name) {
        if (company == null) {
            company = new XTPayCompanyItemModel();
        }
        company.setPCode(code);
        company.setPName(name);
        binding.companyText.setText(company.getPName());
    }

    private void showTagPicker() {
        // With no tags yet the tap only starts loading and returns, so the user has to tap again
        // after the list arrives.
        if (tags == null || tags.size() <= 0) {
            loadTags();
            return;
        }

        DLPickerDataSource dataSource = new DLPickerDataSource();
        dataSource.setPickComponentsCount(1);
        // Null entries are skipped but pick indexes keep the list position, so with a null at
        // index 1 the rows are indexed "0" and "2".
        for (int i = 0; i < tags.size(); i++) {
            XTTagItemModel tagItem = tags.get(i);
            if (tagItem != null) {
                DLPickerItemModel pickItem = new DLPickerItemModel();
                pickItem.setPickId(tagItem.getId());
                pickItem.setPickName(tagItem.getName());
                pickItem.setPickIndex(i + "");
                dataSource.getFirstArray().add(pickItem);
            }
        }
        // Preselects the account's stored tag name, not a tag picked earlier in this session.
        if (editingAccount != null && StringUtils.isNotEmpty(editingAccount.getTagName())) {
            dataSource.setDefaultData(editingAccount.getTagName(), null, null);
        }

        DialogHelper.getInstance().showPickerDialog(mContext, "选择标签", dataSource, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm(Object result) {
                // The chosen row is read from the captured dataSource, which the dialog fills; the
                // result argument is only checked for null.
                if ((DLPickerDataSource) result != null) {
                    if (dataSource.getFirstResult() != null) {
                        setTag(dataSource.getFirstResult().getPickId(), dataSource.getFirstResult().getPickName());
                    }

                }
            }

            @Override
            public void onCancel(Object result) {

            }
        });
    }

    private void showCompanyPicker() {
        // Same pattern as the tag picker: an empty company list triggers a load and the tap ends
        // there.
        if (companies == null || companies.size() <= 0) {
            loadCompanies();
            return;
        }

        DLPickerDataSource dataSource = new DLPickerDataSource();
        dataSource.setPickComponentsCount(1);
        for (int i = 0; i < companies.size(); i++) {
            XTPayCompanyItemModel comp = companies.get(i);
            if (comp != null) {
                DLPickerItemModel pickItem = new DLPickerItemModel();
                pickItem.setPickId(comp.getPCode());
                pickItem.setPickName(comp.getPName());
                pickItem.setPickIndex(i + "");
                dataSource.getFirstArray().add(pickItem);
            }
        }
        if (editingAccount != null && StringUtils.isNotEmpty(editingAccount.getPName())) {
            dataSource.setDefaultData(editingAccount.getPName(), null, null);
        }
        DialogHelper.getInstance().showPickerDialog(mContext, "选择缴费单位", dataSource, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm(Object result) {
                if ((DLPickerDataSource) result != null) {
                    if (dataSource.getFirstResult() != null) {
                        setCompany(dataSource.getFirstResult().getPickId(), dataSource.getFirstResult().getPickName());
                    }
                }
            }

            @Override
            public void onCancel(Object result) {

            }
        });
    }


    private void submitNewAccount() {
        String customerNum = binding.customerNumEdit.getText().toString();
        // Both submit paths require a non-empty customer number and a company code; each failure
        // shows a toast and sends nothing.
        if (StringUtils.isEmpty(customerNum)) {
            ToastUtils.show(mContext, "请输入用户编号");
            return;
        }

        if (company == null || StringUtils.isEmpty(company.getPCode())) {
            ToastUtils.show(mContext, "缴费单位不能为空");
            return;
        }

        showLoadingDialog();
        KeyboardUtils.hideKeyboard(binding.customerNumEdit, mContext);

        // Sends type, customer number, company code and the current city code; a successful reply
        // carries the pay account id that openSecondStep forwards.
        XTApiClient.addPayAccount(mContext, type + "", customerNum, company.getPCode(), city.getACode(), XTPayBillBean.class, new RequestCallback() {
            @Override
            public void success(Object result) {
                onBillLoaded((XTPayBillBean) result);
            }

            public void onBillLoaded(XTPayBillBean bean) {
                super.success(bean);
                openSecondStep(bean);
            }

            @Override
            public void fail(String error) {
                super.fail(error);
            }
        });

    }

    /**
     * Sends the company and city codes picked on the form.
     */
    private void submitAccountUpdate() {

        // Unlike submitNewAccount, it also needs editingAccount for the account id and sends a tag
        // id.
        String customerNum = binding.customerNumEdit.getText().toString();
        if (StringUtils.isEmpty(customerNum)) {
            ToastUtils.show(mContext, "请输入用户编号");
            return;
        }

        if (company == null || StringUtils.isEmpty(company.getPCode())) {
            ToastUtils.show(mContext, "缴费单位不能为空");
            return;
        }

        KeyboardUtils.hideKeyboard(binding.customerNumEdit, mContext);
        showLoadingDialog();
        // An empty tag model is created when no tag was picked, so the request gets that model's
        // id instead of calling a method on null.
        if (tag == null) {
            tag = new XTTagItemModel();
        }

        XTApiClient.updatePayAccount(mContext, editingAccount.getPayAccountId(), type + "", customerNum, company.getPCode(), city.getACode(), tag.getId(), XTPayBillBean.class, new RequestCallback() {
            @Override
            public void success(Object result) {
                onBillLoaded((XTPayBillBean) result);
            }

            public void onBillLoaded(XTPayBillBean bean) {
                super.success(bean);
                openSecondStep(bean);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Chooses the first listed city whose name is contained in the located name, e.g. a located
     * name "Dalian City" matches an entry "Dalian"; with no located name or no match, the current
     * city is kept.
     */
    private void matchCity(List<XTCityItemModel> cities) {
        if (!StringUtils.isNotEmpty(locatedCityName)) {
            return;
        }

        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                XTCityItemModel city = cities.get(i);
                if (city != null) {
                    if (locatedCityName.contains(city.getAName())) {
                        this.city = city;
                        return;
                    }
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a city chosen in LCityListActivity counts; its name and code are copied into the
        // existing city object, the label is updated, and companies reload with refreshCompany set
        // so the first new company is selected.
        if (requestCode == 202 && resultCode == 303) {
            if (data != null) {
                XTCityItemModel cityItemModel = (XTCityItemModel) data.getSerializableExtra("data");
                if (cityItemModel != null) {
                    if (city == null) {
                        city = new XTCityItemModel();
                    }
                    city.setAName(cityItemModel.getAName());
                    city.setACode(cityItemModel.getACode());
                    cityText.setText(city.getAName());
                    refreshCompany = true;
                    loadCompanies();
                }
            }

        }
    }

    private void loadCities() {
        // The result arrives through the cities observer in initData, which matches the located
        // city and then loads companies.
        viewModel.loadCities(type + "");
    }
}
