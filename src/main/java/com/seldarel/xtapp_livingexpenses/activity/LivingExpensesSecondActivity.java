/*
 * Shows one utility payment account's bill and takes the amount to pay for it. initData reads the
 * type, account id and customer number from the intent and sets the icon and heading for type 1, 2
 * or 3. If an account id was passed, it asks the view model to load the bill. The bill LiveData
 * stores the bill in payBill and fills the name, company and amount views, while the error
 * LiveData opens a popup. A TextWatcher trims the amount as it is typed, and the button runs
 * submitPayment. That method checks the amount, then pay hands it to PaymentManager and, on
 * success, opens the success screen and closes this one.
 */
package com.seldarel.xtapp_livingexpenses.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.databinding.LivingExpensesSecondBinding;
import com.seldarel.xtapp_livingexpenses.view.MessagePopupWindow;
import com.seldarel.xtapp_livingexpenses.viewModel.LivingExpensesSecondViewModel;
import com.seldarel.xtapp_payment.activity.LivingExpensesSuccessNewActivity;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Bean.XTPayBillBean;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class LivingExpensesSecondActivity extends XTBaseBindingActivity {
    private LivingExpensesSecondViewModel viewModel;
    private LivingExpensesSecondBinding binding;
    private MessagePopupWindow popup;
    private XTPayBillBean payBill;
    /**
     * Defaults to 1 until initData reads the intent's "type". It picks the icon and heading, and
     * type plus 3 is the payment type passed to PaymentManager.
     */
    private int type = 1;
    private String label;
    /**
     * Read from the "PARAM_payAccountId" extra. It decides whether a bill is queried, and pay
     * falls back to it while payBill is still null.
     */
    private String payAccountId;
    @Override
    protected int getContentResId() {
        return R.layout.activity_living_expenses_second;
    }


    @Override
    protected void initView() {
        // Every later method reaches the views through this cast binding.
        binding = (LivingExpensesSecondBinding) getBindingVM();
        viewModel = getViewModel(LivingExpensesSecondViewModel.class);
        bindClick(binding.tvButton);
        binding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //第一个字符不能是小数点
                //如果第一个字符是0，第二个字符则不能是数字
                //如果 . 后有两位数字后续不能再输入
                String obj = s.toString();//输入的字符
                // Each rewrite below calls setText, which runs afterTextChanged again on the
                // shortened text. That second pass finds nothing left to trim, and an emptied
                // field fails this check, so the re-entry stops.
                if(StringUtils.isNotEmpty(obj)){
                    String obj2 = obj.substring(0, 1);
                    if(StringUtils.isNotEmpty(obj2)){
                        // Clearing a leading dot means the text handed to Float.parseFloat in
                        // submitPayment starts with a digit.
                        if(obj2.equals(".")){//第一个字符是小数点的情况
                            binding.etPrice.setText("");
                        }else{
                            // Example: "05" is replaced by "0", dropping the second digit, while
                            // "0." is left alone so amounts like 0.5 can still be typed.
                            if(obj2.equals("0") && obj.length() > 1){//第一个字符是0
                                String obj3 = obj.substring(1, 2);
                                if(StringUtils.isNotEmpty(obj3) && !obj3.equals(".")){//第二个字符是数字清除第二个
                                    String first = obj.substring(0, 1);
                                    if(StringUtils.isNotEmpty(first)){
                                        binding.etPrice.setText(first);
                                        binding.etPrice.setSelection(first.length());
                                    }
                                }
                            }
                            // Example: "12.345" has its dot at index 2 and three characters after
                            // it, so it is cut to substring(0, 5), which is "12.34", and the
                            // cursor is put at the end.
                            int indexDot = obj.indexOf(".");
                            if(indexDot!=-1){
                                String obj4 = obj.substring(indexDot+1);
                                if(StringUtils.isNotEmpty(obj4) && obj4.length() > 2){//小数点后面输入的字符大于2
                                    obj = obj.substring(0, indexDot+3);
                                    if(StringUtils.isNotEmpty(obj)){
                                        binding.etPrice.setText(obj);
                                        binding.etPrice.setSelection(obj.length());
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        setTitle("\u751f\u6d3b\u7f34\u8d39");
        // The extra key is spelled "lable". The value is only forwarded to the success screen
        // under "LABLE".
        label = getIntent().getStringExtra("lable");
        type = getIntent().getIntExtra("type", 1);
        payAccountId = getIntent().getStringExtra("PARAM_payAccountId");
        String customerNum = getIntent().getStringExtra("customerNum");
        // Any other type keeps whatever icon and heading the layout already has.
        switch (type) {
            case 1:
                binding.imageView4.setImageResource(R.drawable.home_icon_water);
                binding.textView55.setText("\u6c34\u8d39");
                break;
            case 2:
                binding.imageView4.setImageResource(R.drawable.home_icon_dian);
                binding.textView55.setText("\u7535\u8d39");
                break;
            case 3:
                binding.imageView4.setImageResource(R.drawable.home_icon_gas);
                binding.textView55.setText("\u71c3\u6c14");
                break;
        }
        if (StringUtils.isNotEmpty(customerNum)) {
            binding.textView56.setText(customerNum);
        }
        // Null emissions are ignored, so an earlier bill stays in payBill and on screen.
        viewModel.getBill().observe(this, new Observer<XTPayBillBean>() {
            @Override
            public void onChanged(@Nullable XTPayBillBean payBill) {
                if (payBill != null) {
                    LivingExpensesSecondActivity.this.payBill = payBill;
                    refreshBill();
                }
            }
        });
        // The "msg" and "msg2" entries become the popup's title and message.
        viewModel.getError().observe(this, new Observer<HashMap<String, String>>() {
            @Override
            public void onChanged(@Nullable HashMap<String, String> erroMessage) {
                if (erroMessage != null) {
                    showPopup(erroMessage.get("msg"), erroMessage.get("msg2"));
                }
            }
        });
        // Without an account id no bill is requested, so payBill stays null and pay must rely on
        // the intent's id, which is empty here too.
        if(StringUtils.isNotEmpty(payAccountId)){
            queryBill();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_button) {
            submitPayment();
        }
    }

    /**
     * Example: "" shows the empty-amount toast; "0" and "0.00" parse to 0 and show the zero toast;
     * "29.99" is below 30 and is rejected; "30" hides the keyboard and reaches pay.
     */
    private void submitPayment() {
        String price = binding.etPrice.getText().toString();
        if (StringUtils.isEmpty(price)) {
            ToastUtils.show(mContext, "\u8bf7\u8f93\u5165\u91d1\u989d");
            return;
        }
        // The float is used only for these checks. pay receives the original text and turns it
        // into a BigDecimal.
        float pricenum = Float.parseFloat(price);
        if (pricenum == 0) {
            ToastUtils.show(mContext, "\u8f93\u5165\u91d1\u989d\u4e0d\u80fd\u4e3a0\u5143");
            return;
        }
        if (pricenum < 30) {
            ToastUtils.show("\u6700\u4f4e\u7f34\u8d39\u91d1\u989d30\u5143");
            return;
        }
        KeyboardUtils.hideKeyboard(binding.etPrice, mContext);
        pay(price);
    }

    /**
     * Each call builds a new popup. Its button hands PublicExpensesActivity to the app manager's
     * activity stack.
     */
    private void showPopup(String title, String message) {
        if (popup != null) {
            popup = null;
        }
        popup = new MessagePopupWindow(mContext, title, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XTAppManager.getInstance().getActivityStack().finishActivityToBottom(PublicExpensesActivity.class);
            }
        });
        // Anchored to the view with id popupwindow, centred with no offset.
        popup.showAtLocation((View) findViewById(R.id.popupwindow), Gravity.CENTER, 0, 0);
    }

    private void queryBill() {
        viewModel.loadBill(payAccountId);
    }

    /**
     * Example: a bill name "ABC" is shown as "*BC". A one-character or empty name leaves tvName as
     * it was. Empty arrearage or balance falls back to a fixed zero amount text instead of
     * formatMoney.
     */
    @SuppressLint("SetTextI18n")
    private void refreshBill() {
        if (payBill != null) {
            if(StringUtils.isNotEmpty(payBill.getName()) && payBill.getName().length() > 1){
                //隐藏首字
                String name = payBill.getName();
                name = "*" + name.substring(1);
                binding.tvName.setText(name);
            }
            if(StringUtils.isNotEmpty(payBill.getPName())){
                binding.tvCompany.setText(payBill.getPName());
            }
            if (StringUtils.isNotEmpty(payBill.getArrearage())) {
                binding.tvQprice.setText("\u00a5" + StringUtils.formatMoney(payBill.getArrearage()));
            } else {
                binding.tvQprice.setText("\u00a50.00");
            }
            if (StringUtils.isNotEmpty(payBill.getBalance())) {
                binding.tvPrice.setText("\u00a5" + StringUtils.formatMoney(payBill.getBalance()));
            } else {
                binding.tvPrice.setText("\u00a50.00");
            }
        }

    }

    /**
     * Reads payBill, which is only set by the bill observer in initData; before the bill arrives
     * the account id opened with is used.
     */
    private void pay(final String price) {
        String accountId = payBill != null ? payBill.getPayAccountId() : payAccountId;
        // With neither a bill id nor an intent id, pay returns and nothing is shown to the user.
        if (StringUtils.isEmpty(accountId)) {
            return;
        }
        ArrayList<String> infos = new ArrayList<>();
        infos.add("\u751f\u6d3b\u7f34\u8d39");
        HashMap<String, Object> params = new HashMap<>();
        params.put("PARAM_payAccountId", accountId);
        // The amount is built from the text, so "30.5" is sent as exactly 30.5 rather than as the
        // float checked earlier.
        params.put("PARAM_amount", new BigDecimal(price));

        // Example: type 2 passes payment type 5 to startPay.
        PaymentManager.getInstance().startPay(this, (type + 3), price, infos, params, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String orderId, String payMessage, String couponPrice) {
                // The extras carry the intent's account id rather than the bill's. finish()
                // removes this screen, so Back from the success screen does not return here.
                Intent intent = new Intent(mContext, LivingExpensesSuccessNewActivity.class);
                intent.putExtra("PRICE", price);
                intent.putExtra("PAGEKEY_RESULT_ORDERID", orderId);
                intent.putExtra("TYPE", type);
                intent.putExtra("LABLE", label);
                intent.putExtra("accoundId", payAccountId);
                intent.putExtra("PayMessage", payMessage);
                intent.putExtra("couponPrice", couponPrice);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
