/*
 * Pays for one hotel order passed in through the "orderId", "price" and "des" extras, with a
 * 30-minute countdown that switches the screen to a closed state when it runs out. Submitting
 * cancels the timer and marks paying. When the activity resumes, the timer restarts on whatever
 * time is left before the same deadline. Every back action goes through a confirm dialog, and a
 * successful payment opens the result screen and closes this one.
 */
package com.seldarel.xtapp_hotel.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.HotelOrderBottomBarBinding;
import com.seldarel.xtapp_payment.manager.PaymentManager;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class LPayOrderForHotelActivity extends XTBaseBindingActivity {
    private HotelOrderBottomBarBinding binding;

    private CountDownTimer countDownTimer;
    /**
     * Measured on elapsedRealtime, so time spent in the payment flow still counts and wall-clock
     * changes do not move it.
     */
    private long deadline;
    /**
     * Set when a payment starts; resumeCountDown clears it, so an ordinary resume with no pending
     * payment does not restart the timer.
     */
    private boolean paying;

    private String orderId = null;
    private String price = null;
    private String description = null;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpay_order_for_hotel;
    }

    @Override
    protected void initView() {
        binding = (HotelOrderBottomBarBinding)getBindingVM();
        bindClick(binding.btnSubmit);
        bindClick(binding.btnBackUp);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        setTitle("支付订单");
        orderId = getIntent().getStringExtra("orderId");
        price = getIntent().getStringExtra("price");
        description = getIntent().getStringExtra("des");

        if (StringUtils.isNotEmpty(price)) {
            binding.tvPrice.setText("¥" + price);
        }

        startCountDown();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_submit){
            submitPayment();
        } else if (view.getId() == R.id.btn_backUp){
            finish();
        }
    }

    private void submitPayment(){
        // The timer stops while payment is in progress; resumeCountDown later restarts it on the
        // remaining time.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        paying = true;

        startPayment(orderId,description,price);
    }

    private void startPayment(final String orderId, final String description , final String price){
        if (StringUtils.isEmpty(orderId)){
            Toast.makeText(mContext,"订单ID为空",Toast.LENGTH_SHORT).show();
            // submitPayment has already cancelled the timer and set paying, so it is restarted
            // here straight away.
            resumeCountDown();
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        list.add(description);

        HashMap<String,Object> map = new HashMap<>();
        map.put("orderId",orderId);
        map.put("PARAM_amount",price);

        PaymentManager.getInstance().startPay(mContext, 15, price, list, map, new PaymentManager.PayCallback() {
            @Override
            public void onSuccess(String orderId, String PayMessage, String couponPrice) {
                openPaymentResult(orderId,PayMessage,couponPrice,description,price);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void openPaymentResult(String orderId,String payMessage,String couponPrice,String description,String money){
        ArrayList<String> list = new ArrayList<>();
        list.add(description);

        ARouter.getInstance().build("/payment/RechargeResultNewActivity")
                .withString("money", money)
                .withSerializable("list_info", (Serializable) list)
                .withInt("type", 15)
                .withString("order_id", orderId)
                .withString("PayMessage", payMessage)
                .withString("couponPrice", couponPrice)
                .navigation();
        // This screen closes as soon as the result screen is started.
        finish();
    }

    @Override
    public void activityBack(View view) {
        if (confirmLeave()){
            super.activityBack(view);
        }
    }

    @Override
    public void onBackPressed() {
        if (confirmLeave()){
            super.onBackPressed();
        }
    }

    private boolean confirmLeave() {
        new DialogBuilder(mContext).show().setTitle("确定要离开订单支付？")
                .setContent("超时支付失效时订单将被取消，请尽快完成支付。").setLeftText("确定离开")
                .setRightText("继续支付")
                .setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).applyStyle();
        // Always false, so the inherited back handling never runs from here; the screen closes
        // only through the dialog's leave button, which calls finish.
        return false;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Only one timer may run, and a second call restarts the full 30 minutes.
        // 30 * 60 * 1000 = 1,800,000 ms in total, ticking once per second.
        startCountDown(30 * 60 * 1000);
    }

    private void startCountDown(long millisInFuture) {
        if (countDownTimer != null){
            countDownTimer.cancel();
        }

        // Each start records a new deadline from millisInFuture; a resume passes the remaining
        // time, so the deadline stays put.
        deadline = SystemClock.elapsedRealtime() + millisInFuture;
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long time) {
                updateCountDownText(time);
            }

            @Override
            public void onFinish() {
                // On expiry the submit button is hidden and the back button shown, so no further
                // payment can start from this screen.
                binding.ivIcon.setImageResource(R.drawable.hotel_icon_close);
                binding.tvStatus.setText("订单关闭");
                binding.tvTimer.setText("倒计时已结束，请重新预订");

                binding.btnBackUp.setVisibility(View.VISIBLE);
                binding.btnSubmit.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * A payment stopped the timer; once the screen is back it runs on to the same deadline.
     */
    private void resumeCountDown() {
        if (paying) {
            paying = false;
            // e.g. 10 minutes left when payment began and a return 4 minutes later restarts with 6
            // minutes; a passed deadline gives 0, and CountDownTimer then finishes at once into
            // the closed state.
            startCountDown(Math.max(0, deadline - SystemClock.elapsedRealtime()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCountDown();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating the binding after the activity is gone.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    private void updateCountDownText(long time){
        long day = 24 * 60 * 60 * 1000;
        // Whole days are dropped first, and with at most 30 minutes the hour is always 0; e.g.
        // 1,799,000 ms gives 0 h, 29 min, 59 s, shown as "00小时29分59秒".
        long remainingTime = time - time / day * day;

        long hour = remainingTime / (60 * 60 * 1000);
        remainingTime = remainingTime - hour * (60 * 60 * 1000);
        long min = remainingTime / (60 * 1000);
        remainingTime = remainingTime - min * (60 * 1000);
        long second = remainingTime / 1000;

        // Each part is padded to two digits.
        String hourStr = (hour < 10 ? "0" : "") + hour;
        String minStr = (min < 10 ? "0" : "") + min;
        String secondStr = (second < 10 ? "0" : "") + second;

        binding.tvTimer.setText("请在" + hourStr + "小时" + minStr + "分" + secondStr + "秒内完成支付");
    }
}
