/*
 * Wraps an inflated text label as a verification-code button with a 60-second countdown.
 * startCountDown starts a CountDownTimer that ticks once a second; each tick makes the label
 * unclickable and shows the seconds left, and finishing restores the label text and clickability.
 * A click listener set on this view is attached to the label and forwarded only while the label is
 * clickable.
 */
package com.seldarel.xtapp_dataengine.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.R;

public class DLCodeButton extends LinearLayout {

    private Context context;
    private CodeCountDownTimer timer;
    private TextView codeText;

    public DLCodeButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DLCodeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DLCodeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DLCodeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        // Runs 60000 ms with a 1000 ms interval; the same timer is reused by every start.
        timer = new CodeCountDownTimer(1000 * 60, 1000);
        LayoutInflater.from(context).inflate(R.layout.layout_codebutton, this, true);
        codeText = (TextView) findViewById(R.id.tv_code2);
    }

    public void startCountDown() {
        if (timer != null) {
            timer.start();
        }
    }

    public void stopCountDown() {
        if (timer != null) {
            // onFinish is called directly because cancel alone does not call it, and the label has
            // to be restored at once.
            timer.onFinish();
            timer.cancel();
        }
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        codeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (codeText.isClickable() && listener != null) {
                    listener.onClick(DLCodeButton.this);
                }
            }
        });
    }

    private class CodeCountDownTimer extends CountDownTimer {

        private CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeText.setClickable(false);
            // Integer division truncates, so 59500 ms shows as 59s.
            long secondsRemaining = millisUntilFinished / 1000;
            String second = secondsRemaining + "s";
            codeText.setText(second);
        }

        @Override
        public void onFinish() {
            codeText.setText("获取验证码");
            codeText.setClickable(true);
        }
    }
}
