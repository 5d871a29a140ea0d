/*
 * Owner-details form for a plate passed in by the caller. initView fixes the ID-card field to 18
 * characters, digits only, with x or X allowed only in the last place. initData pre-fills the
 * fields from intent extras and observes the owner result. Confirm validates name, phone and ID,
 * then calls queryOwner. A non-null result is posted as a PeccancyEvent and the screen finishes,
 * so the data reaches other screens through that event.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.a.PersonInfoBinding;
import com.seldarel.xtapp_car_illegal.viewModel.LPeccancyOwnerMsgViewModel;
import com.seldarel.xtapp_dataengine.Event.PeccancyEvent;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class LPeccancyOwnerMsgActivity extends XTBaseBindingActivity {
    private LPeccancyOwnerMsgViewModel viewModel;
    private PersonInfoBinding binding;
    private String ownerName;
    private String phone;
    private String idCard;
    /**
     * Only set from the CARDNUM extra. It is never shown or edited here, but it is sent with the
     * owner query.
     */
    private String carNo;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_owner_msg;
    }

    @Override
    protected void initView() {
        setTitle("车主信息");
        binding = (PersonInfoBinding) getBindingVM();
        viewModel = getViewModel(LPeccancyOwnerMsgViewModel.class);
        binding.confirmButton.setOnClickListener(this);
        // The characters the ID filter accepts. Anything else rejects the insertion.
        final List<String> numberChar = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "x", "X");
        // Allows only digits, and 'x'/'X' only as the 18th character
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Position of each character is dstart + (i - start). Typing X with 17 characters
                // already present gives 17, which is accepted. Pasting "12X" at the start puts X
                // at position 2, so the paste is rejected.
                for (int i = start; i < end; i++) {
                    if (!numberChar.contains(String.valueOf(source.charAt(i)))) {
                        // Returning "" drops the whole insertion, so pasting "12a" inserts none of
                        // its three characters.
                        return "";
                    } else {
                        // The check uses each character's position in the resulting text. x/X
                        // is accepted only at the 18th position, and every
                        // character of one insertion is judged by its own position.
                        if (dstart + i - start < 17) {
                            if ("x".equals(String.valueOf(source.charAt(i))) || "X".equals(String.valueOf(source.charAt(i)))) {
                                return "";
                            }
                        }
                    }
                }
                // Null keeps the source text unchanged.
                return null;
            }
        };
        // The length filter runs first, cutting input to 18 characters before the character filter
        // sees it.
        binding.idCardInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), inputFilter});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            ownerName = binding.nameInput.getText().toString().trim();
            phone = binding.phoneInput.getText().toString().trim();
            idCard = binding.idCardInput.getText().toString().trim();

            // Checks run in order, and the first failing one shows its toast. The name must be
            // non-empty, the phone must pass isMobileNumber, and the ID must pass isIdCardNumber.
            if (TextUtils.isEmpty(ownerName)) {
                ToastUtils.show("请输入正确的车主姓名");
            } else if (!StringUtils.isMobileNumber(phone) || TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入正确的电话号码");
            } else if (TextUtils.isEmpty(idCard) || !CommonUtils.isIdCardNumber(idCard)) {
                ToastUtils.show("您输入的身份证号不合法，请重新输入");
            } else {
                KeyboardUtils.hideKeyboard(mContext);
                // carNo comes from the intent, not from the form.
                viewModel.queryOwner(carNo, ownerName, phone, idCard);
            }
        }
    }

    @Override
    protected void initData() {
        populateFromIntent();

        viewModel.getOwnerInfo().observe(this, new Observer<XTPeccancyOwnerBean>() {
            @Override
            public void onChanged(@Nullable XTPeccancyOwnerBean xtPeccancyOwnerBean) {
                handleOwner(xtPeccancyOwnerBean);
            }

            public void handleOwner(@Nullable XTPeccancyOwnerBean result) {
                // A null result is ignored. Otherwise the bean travels in a PeccancyEvent through
                // the base class's postEvent before the screen closes.
                if (result != null) {
                    postEvent(new PeccancyEvent().setXtPeccancyOwnerBean(result));
                    finish();
                }
            }
        });
    }

    /**
     * Pre-fills the form from the NAME, PAGEKEY_RESULT_PHONE and IDCARD extras, and keeps CARDNUM
     * for the query. A missing extra leaves its field null until confirm re-reads the inputs.
     */
    private void populateFromIntent() {
        ownerName = getIntent().getStringExtra("NAME");
        phone = getIntent().getStringExtra("PAGEKEY_RESULT_PHONE");
        idCard = getIntent().getStringExtra("IDCARD");
        carNo = getIntent().getStringExtra("CARDNUM");
        binding.nameInput.setText(ownerName);
        binding.phoneInput.setText(phone);
        binding.idCardInput.setText(idCard);
    }
}
