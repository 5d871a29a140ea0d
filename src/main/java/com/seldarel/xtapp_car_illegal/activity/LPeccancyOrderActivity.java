/*
 * Shows an order summary built entirely from intent extras: owner name, masked phone, masked ID,
 * plate, fine total and two prices. The two prices are summed with BigDecimal, and the total is
 * both displayed and sent to payment. Tapping the status label sends the plate, the violation IDs
 * and the total text to the view model's payPeccancy. initData relies on the binding set in
 * initView.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.view.View;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.a.PeccancyDetailBinding;
import com.seldarel.xtapp_car_illegal.viewModel.LPeccancyOrderViewModel;
import com.seldarel.xtapp_dataengine.util.CommonUtils;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class LPeccancyOrderActivity extends XTBaseBindingActivity {
    private LPeccancyOrderViewModel viewModel;
    private PeccancyDetailBinding binding;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_order;
    }

    @Override
    protected void initView() {
        binding = (PeccancyDetailBinding) getBindingVM();
        viewModel = getViewModel(LPeccancyOrderViewModel.class);
    }

    @Override
    protected void initData() {
        setTitle("订单信息");
        String carOwnername = getIntent().getStringExtra("key_name");
        String phone = getIntent().getStringExtra("key_phone");
        String idnumber = getIntent().getStringExtra("key_idtype");
        final String carno = getIntent().getStringExtra("key_carno");
        final String fineSum = getIntent().getStringExtra("key_paynum");
        String serverPrice = getIntent().getStringExtra("key_payprice");
        // serverPrice, read from key_payprice, fills the code text. taxPrice, read from
        // key_serverprice, fills the bottom text, and both go into the sum.
        String taxPrice = getIntent().getStringExtra("key_serverprice");
        final List<String> peccancyIds = (List<String>) getIntent().getSerializableExtra("key_peccancyIds");

        if (StringUtils.isNotEmpty(carOwnername)) binding.setNoteText(carOwnername);
        if (StringUtils.isNotEmpty(phone)) binding.setTopText(CommonUtils.maskPhoneNumber(phone));
        // The ID needs at least 6 characters for the first substring. An 18-character ID gives its
        // first 6, eight asterisks and its last 4, which is 18 characters again.
        if (StringUtils.isNotEmpty(idnumber)) {
            // Mask the middle of the ID number, keeping the first 6 and last 4 characters
            String strid = idnumber.substring(0, 6) + "********" + idnumber.substring(idnumber.length() - 4);
            binding.setDateText(strid);
        }
        if (StringUtils.isNotEmpty(carno)) binding.setStatusText(carno);
        if (StringUtils.isNotEmpty(fineSum)) binding.setAmountText(fineSum);
        // A missing price counts as 0, and a non-numeric price makes the BigDecimal parse throw. For
        // example, "10" and "2.5" sum to 12.5.
        BigDecimal sum = BigDecimal.ZERO;
        if (StringUtils.isNotEmpty(serverPrice)) {
            binding.setCodeText("¥ " + StringUtils.formatMoney(serverPrice));
            sum = sum.add(new BigDecimal(serverPrice.trim()));
        }
        if (StringUtils.isNotEmpty(taxPrice)) {
            binding.setBottomText("¥ " + StringUtils.formatMoney(taxPrice));
            sum = sum.add(new BigDecimal(taxPrice.trim()));
        }
        // The unformatted decimal text, such as "12.5" or "12.0", is what goes to payment;
        // formatMoney is only for display.
        final String totalText = String.valueOf(sum.doubleValue());
        binding.setPriceText("合计：¥ " + StringUtils.formatMoney(totalText));
        // The status label acts as the pay button. The values it captures were declared final so
        // the listener can use them.
        binding.statusLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.payPeccancy(carno, peccancyIds, totalText);
            }
        });
    }
}
