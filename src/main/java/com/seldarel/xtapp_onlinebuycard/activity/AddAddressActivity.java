/*
 * Runs a form screen that creates a new delivery address, or edits one passed in as the
 * "modify_address" intent extra, from a name, a phone, a street and a city and district picked
 * from lists. initView wires the click targets, and initData prefills the form and observes two
 * view-model streams: a city list, which reruns the prefill, and a saved address, which is
 * returned to the caller before the screen closes. The selectedRegion object collects the chosen
 * city and district ids and names for validation and saving. The selectedCityModel field supplies
 * the district list, so a city must be picked or prefilled before the district picker opens.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtapp_onlinebuycard.binding.AddressFormBinding;
import com.seldarel.xtapp_onlinebuycard.viewModel.AddAddressViewModel;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.dialog.DialogHelper;
import com.seldarel.xtlib_base.view.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTMerchantCityItemModel;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

public class AddAddressActivity extends XTBaseBindingActivity {

    private AddAddressViewModel viewModel;
    private AddressFormBinding binding;

    /**
     * Non-null means edit mode: it is set from the intent extra in fillFromModifyAddress, and on
     * confirm it chooses saveAddress with its address id over addAddress.
     */
    private XTDeliveryInfoModel deliveryInfo;
    /**
     * Entry from the shared city list whose region list feeds the district picker; null until a
     * city is picked or the prefill finds a city with a matching id.
     */
    private XTMerchantCityItemModel selectedCityModel;
    /**
     * Created empty so validation and the pickers' default selection can read it before any choice
     * is made; it is the location object passed to the view model on confirm.
     */
    private XTMerchantCityItemModel selectedRegion = new XTMerchantCityItemModel();

    @Override
    protected int getContentResId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        setTitle("添加新地址");
        viewModel = getViewModel(AddAddressViewModel.class);
        binding = (AddressFormBinding) getBindingVM();

        bindClick(binding.rlChooseArea);
        bindClick(binding.rlChooseCity);

        bindClick(binding.btnConfirm);
    }

    @Override
    public void activityBack(View v) {
        // Closes the soft keyboard the form's text fields may have opened before the screen is
        // left.
        KeyboardUtils.hideKeyboard(mContext);
        super.activityBack(v);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId() == R.id.btn_confirm){

            // Trimming makes whitespace-only input count as empty in the checks below.
            String name = binding.etName.getText().toString().trim();
            String phone = binding.etPhone.getText().toString().trim();
            String address = binding.etAddress.getText().toString().trim();

            // Checks run in order and the first failure shows a toast and stops; e.g. name and
            // phone filled with a street of "abc" passes the empty check but fails the length
            // check, since 3 < 5.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入收货人姓名");
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入联系电话");
                return;
            }

            if (TextUtils.isEmpty(address)) {
                ToastUtils.show("请输入详细地址");
                return;
            }

            if (address.length() < 5) {
                ToastUtils.show("请输入正确的详细地址，不少于五个字");
                return;
            }

            // City and district are checked through selectedRegion, not through the text views, so
            // only a picked or prefilled value passes.
            if (TextUtils.isEmpty(selectedRegion.getCityName())) {
                ToastUtils.show("请选择城市");
                return;
            }

            if (TextUtils.isEmpty(selectedRegion.getRegionName())) {
                ToastUtils.show("请选择区");
                return;
            }

            if(deliveryInfo != null) {
                viewModel.saveAddress(name, phone, address, selectedRegion, deliveryInfo.getAddressId());
            } else {
                viewModel.addAddress(name, phone, address, selectedRegion);
            }
        } else if (v.getId() == R.id.rl_choose_city) {

            // With no city list loaded yet, or an empty one, the tap does nothing and shows no
            // message.
            if(XTAppManager.getInstance().getAppData().getCitysBean() == null || XTAppManager.getInstance().getAppData().getCitysBean().getList().size() <= 0) {
                return;
            }

            final DLPickerDataSource pickerData = new DLPickerDataSource();
            pickerData.setPickComponentsCount(1);
            pickerData.getFirstArray().addAll(XTAppManager.getInstance().getAppData().getCitysBean().getList());

            // An entry with city id "-1" at position 0 is left out of the picker; only the head
            // position is checked.
            if(pickerData.getFirstArray().size() > 0){
                XTMerchantCityItemModel item = (XTMerchantCityItemModel) pickerData.getFirstArray().get(0);
                if(item != null && item.getCityId().equals("-1")){
                    pickerData.getFirstArray().remove(0);
                }
            }

            //默认选中
            if (StringUtils.isNotEmpty(selectedRegion.getCityName())) {
                pickerData.setDefaultData(selectedRegion.getCityName(), null, null);
            }

            DialogHelper.getInstance().showPickerDialog(mContext, "选择城市", pickerData, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm(Object o) {
                    if ((DLPickerDataSource) o != null) {
                        // With no selection made, nothing in the form changes.
                        if(pickerData.getFirstResult() == null ) {
                            return;
                        }
                        // Reads the picked city from the picker's own copy, so the index matches
                        // whether or not the head entry was removed above.
                        selectedCityModel = (XTMerchantCityItemModel) pickerData.getFirstArray().get(pickerData.getFirstIndex());
                        // A different city clears the district, so a district of the old city
                        // can't be submitted with the new one; picking the same city id again
                        // keeps it.
                        if (!TextUtils.equals(selectedRegion.getCityId(), pickerData.getFirstResult().getPickId())) {
                            selectedRegion.setRegionId("");
                            selectedRegion.setRegionName("");
                            binding.tvArea.setText("");
                        }
                        selectedRegion.setCityId(pickerData.getFirstResult().getPickId());
                        selectedRegion.setCityName(pickerData.getFirstResult().getPickName());

                        binding.tvCity.setText(pickerData.getFirstResult().getPickName());
                    }
                }
                @Override
                public void onCancel(Object o) {

                }
            });

        } else if (v.getId() == R.id.rl_choose_area) {

            // The district picker needs a city whose region list is not empty; the toast asks for
            // a city because that is the step still missing.
            if( selectedCityModel == null || selectedCityModel.getRegionList().size() == 0) {
                ToastUtils.show("请选择城市");
                return;
            }

            final DLPickerDataSource pickerData = new DLPickerDataSource();
            pickerData.setPickComponentsCount(1);
            pickerData.getFirstArray().addAll(selectedCityModel.getRegionList());

            if(pickerData.getFirstArray().size() > 0){
                XTMerchantCityItemModel item = (XTMerchantCityItemModel) pickerData.getFirstArray().get(0);
                // Same head-entry rule as the city picker, matched on region id "-1".
                if(item != null && item.getRegionId().equals("-1")) {
                    pickerData.getFirstArray().remove(0);
                }
            }

            //默认选中
            if (StringUtils.isNotEmpty(selectedRegion.getRegionName())) {
                pickerData.setDefaultData(selectedRegion.getRegionName(), null, null);
            }

            DialogHelper.getInstance().showPickerDialog(mContext, "选择区", pickerData, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm(Object o) {
                    if ((DLPickerDataSource) o != null) {
                        if(pickerData.getFirstResult() == null ) {
                            return;
                        }
                        // Only the district fields change; the city id and name set earlier stay
                        // as they were.
                        selectedRegion.setRegionId(pickerData.getFirstResult().getPickId());
                        selectedRegion.setRegionName(pickerData.getFirstResult().getPickName());

                        binding.tvArea.setText(pickerData.getFirstResult().getPickName());
                    }
                }
                @Override
                public void onCancel(Object o) {

                }
            });
        }
    }

    @Override
    protected void initData() {
        // If the city list is already held in shared app data, the form is filled now instead of
        // waiting for the observer below.
        if(XTAppManager.getInstance().getAppData().getCitysBean() != null) {
            fillFromModifyAddress();
        }

        // Each city-list delivery reruns the prefill, which rewrites the text fields and
        // selectedRegion from the intent extra and then looks up the matching city again.
        viewModel.getMerchantCitys().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleMerchantCitys((XTMerchantCitysBean) o);
            }

            public void handleMerchantCitys(@Nullable XTMerchantCitysBean data) {
                fillFromModifyAddress();
            }
        });

        // A non-null saved address is handed back under "data" with RESULT_OK, and the screen
        // closes; a null value leaves the form open.
        viewModel.getDeliveryInfo().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleDeliveryInfo((XTDeliveryInfoModel) o);
            }

            public void handleDeliveryInfo(@Nullable XTDeliveryInfoModel data) {
                if(data != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    setResult(RESULT_OK, intent);
                    AddAddressActivity.this.finish();
                }
            }
        });

        // Starts the city fetch whose result reaches the first observer above.
        viewModel.loadMerchantCitys();
    }

    /**
     * Reads the extra on every call; without it nothing changes and the screen stays in add mode.
     * With it, it copies the fields and the city and district into selectedRegion, then finds the
     * city by id so the district picker works without picking the city again.
     */
    private void fillFromModifyAddress() {
        deliveryInfo = (XTDeliveryInfoModel) getIntent().getSerializableExtra("modify_address");
        if(deliveryInfo != null) {
            binding.etName.setText(deliveryInfo.getCnee());
            binding.etPhone.setText(deliveryInfo.getCneePhone());
            binding.etAddress.setText(deliveryInfo.getStreet());
            binding.tvCity.setText(deliveryInfo.getCity());
            binding.tvArea.setText(deliveryInfo.getArea());

            //赋值
            selectedRegion.setCityId(deliveryInfo.getCityId());
            selectedRegion.setCityName(deliveryInfo.getCity());

            selectedRegion.setRegionId(deliveryInfo.getAreaId());
            selectedRegion.setRegionName(deliveryInfo.getArea());
            // 赋值选中城市
            if (XTAppManager.getInstance().getAppData().getCitysBean() != null) {
                // The scan stops at the first city whose id matches; with no match,
                // selectedCityModel keeps its earlier value.
                for (int i = 0; i < XTAppManager.getInstance().getAppData().getCitysBean().getList().size(); i++) {
                    XTMerchantCityItemModel item = (XTMerchantCityItemModel) XTAppManager.getInstance().getAppData().getCitysBean().getList().get(i);
                    if (item != null && item.getCityId().equals(selectedRegion.getCityId())) {
                        selectedCityModel = item;
                        break;
                    }
                }
            }
        }
    }
}
