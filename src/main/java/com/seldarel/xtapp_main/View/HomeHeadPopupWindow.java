/*
 * Pops up an account panel that shows a formatted amount and three entry points, and reports taps
 * on them through HeadPopupCallback. The constructor does all the work in one go: it inflates the
 * binding, sizes the window, wires clicks, writes the amount, notifies onPopupShown, sets the
 * digit font and finally shows itself. A caller therefore only constructs it. onClick routes by
 * view id to the callback, and a tap on the background id dismisses the popup.
 */
package com.seldarel.xtapp_main.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldarel.xtapp_main.R;
import com.seldarel.xtapp_main.databinding.HomeAccountBinding;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class HomeHeadPopupWindow extends PopupWindow implements View.OnClickListener {

    private HomeAccountBinding binding;
    private HeadPopupCallback listener;

    public HomeHeadPopupWindow(Activity context, View view, String time, HeadPopupCallback listener) {
        super(context);
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_home_head, null, false);
        }

        View contentView = binding.getRoot();
        int iconLoc[] = new int[2];
        view.getLocationOnScreen(iconLoc);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Four fifths of the screen height, computed in integer arithmetic: a 1920 pixel screen
        // gives 1536.
        int editHeight = ScreenUtils.getScreenHeight(context) * 4/5;
        setHeight(editHeight);
        // The window is not focusable and ignores outside touches, so closing relies on the
        // background click in onClick or on the owner calling dismiss.
        setFocusable(false);
        setOutsideTouchable(false);
        //动画效果
        setAnimationStyle(R.style.home_popwindw_style);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindClickListeners();
        setTimeText(time);
        // Fires before showAtLocation below, so the callback runs while the window is not yet on
        // screen.
        if (listener != null) {
            listener.onPopupShown();
        }

        // The font is loaded from assets on each construction and is applied only to the amount
        // text.
        Typeface fontType = Typeface.createFromAsset(context.getAssets(), "D-DIN-Bold.ttf");
        binding.homeAccountPrice.setTypeface(fontType);

        // Shown at offset 0,0 with no gravity; the anchor view supplies the window token the popup
        // attaches to.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    private void bindClickListeners() {
        binding.rootLayout.setOnClickListener(this);
        binding.qrcodeContainer.setOnClickListener(this);
        binding.paycodeContainer.setOnClickListener(this);
        binding.ticketContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qrcode_tv) {
            if (listener != null) {
                listener.onQrcodeClick();
            }
        } else if (v.getId() == R.id.paycode_tv) { //付款码
            if (listener != null) {
                listener.onPaycodeClick();
            }
        } else if (v.getId() == R.id.ticket_tv) { //券包
            if (listener != null) {
                listener.onTicketClick();
            }
        } else if (v.getId() == R.id.rootView) { //背景
            dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setTimeText(String price1) {
        String t;
        if (TextUtils.isEmpty(price1)) {
            t = "0.00";
        } else {
            t = StringUtils.formatMoney(price1);
        }
        binding.homeAccountPrice.setText(t);
    }

    /**
     * Each call site checks for null, so the popup works without a callback; onPopupShown is
     * called once, from the constructor.
     */
    public interface HeadPopupCallback {
        void onQrcodeClick();
        void onPaycodeClick();
        void onTicketClick();
        void onPopupShown();
    }
}
