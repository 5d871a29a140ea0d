/*
 * Shows a full-screen drop-down popup under a given view, combining a phone entry view with a list
 * of saved phone history. show builds a new PopupWindow on each call, keeps it and the list
 * adapter in static fields, and reports every outcome to the HistoryListener. Picking a history
 * row or completing a number reports the phone, the mail button reports a mail click, and an
 * incomplete number reports onDismiss. dismiss closes whichever popup was shown last. The clear
 * button empties both the stored history and the caller's list in place.
 */
package com.seldarel.xtapp_dataengine.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.view.PhoneEditAndContantView;
import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_net.Bean.HistoryBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_utils.utils.ListItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 输入手机后-搜索历史选择popup
 */
public class HistoryPopup {

/**
 * Every callback is skipped when the listener passed to show is null.
 */
public interface HistoryListener {
    void onPhoneSelected(String phone);

    void onDismiss();

    void onMailClick();
}

/**
 * The clear handler is created before this is assigned, but it reads the field only when clicked,
 * by which time show has set it.
 */
private static XTBaseAdapter<HistoryBean> historyAdapter;

/**
 * Replaced on every show, so dismiss only reaches the most recent popup.
 */
static PopupWindow popupWindow;

public static void show(String phone, String info, Context context, View v, List<HistoryBean> history, HistoryListener
        listener) {
    popupWindow = new PopupWindow();
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View contentView = inflater.inflate(R.layout.layout_popwindow_history, null);// 填充布局
    ListView listView = (ListView) contentView.findViewById(R.id.listview_history);

    final TextView tv_clear = contentView.findViewById(R.id.tv_clear);
    tv_clear.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<HistoryBean> data = new ArrayList<>();

            // Saves an empty list to preferences, then clears the same list the caller passed in,
            // so the caller sees it emptied too.
            XTSharedPrefsUtil.savePhoneHistory(context, data);
            history.clear();
            historyAdapter.notifyDataSetChanged();
            tv_clear.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    });
    // With no history, the clear button and list are hidden and only the phone entry remains.
    if (history.size() == 0) {
        tv_clear.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    } else {
        tv_clear.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }
    // More than two entries fix the list at 400 px high; two or fewer keep the height given by the
    // layout.
    if (history.size() > 2) {
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
        listView.setLayoutParams(lp);
    }

    LinearLayout ll_phone = (LinearLayout) contentView.findViewById(R.id.ll_phone);
    // An incomplete number reports onDismiss without closing the popup; a complete number closes
    // the popup first and then reports it.
    final PhoneEditAndContantView phoneEdit = new PhoneEditAndContantView(context, true, new PhoneEditAndContantView
            .PhoneEditListener() {
        @Override
        public void onPhoneIncomplete() {
            if (listener != null) {
                listener.onDismiss();
            }
        }

        @Override
        public void onPhoneEntered(String phone) {
            dismiss();
            if (listener != null) {
                listener.onPhoneSelected(phone);
            }
        }
    });
    phoneEdit.setMailListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) {
                listener.onMailClick();
            }
        }
    });
    // phone must be non-null, since toString is called on it.
    phoneEdit.fillPhone(phone.toString());
    phoneEdit.setInfoText(info);
    ll_phone.addView(phoneEdit);

    historyAdapter = new XTBaseAdapter<HistoryBean>(context, history, R.layout.item_history) {
        @Override
        public void convertData(ListItemHolder holder, HistoryBean item) {
            holder.setText(R.id.tv_phone, item.getPhone());
            holder.setText(R.id.tv_location, item.getLocation());
            // A row click reports the phone first and closes the popup afterwards, the reverse of
            // the entry view's order.
            holder.setOnClickListener(R.id.ll_history, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPhoneSelected(item.getPhone());
                    }
                    dismiss();
                }
            });
        }
    };
    listView.setAdapter(historyAdapter);

    popupWindow.setContentView(contentView);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    // 设置点击窗口外边窗口消失
    popupWindow.setOutsideTouchable(true);
    // 点击popwindow以外的地方popwindow消失  背景色透明度
    ColorDrawable dw = new ColorDrawable(0x99000000);
    // Dims the area around the content with translucent black; a background is set along with
    // outside-touch dismissal.
    popupWindow.setBackgroundDrawable(dw);
    // 设置此参数获得焦点，否则无法点击
    popupWindow.setFocusable(true);
    // The popup fills the screen, so taps below the list land on the content view; a release below
    // the list's bottom edge closes the popup and clears the typed phone.
    contentView.setOnTouchListener(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int height = contentView.findViewById(R.id.listview_history).getBottom();

            int y = (int) event.getY();

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (y > height) {
                    dismiss();
                    phoneEdit.clearInput();
                }

            }
            // Returns true for every touch, so the content view consumes all events it receives.
            return true;
        }
    });

    //设置PopupWindow显示在指定View的下方
    popupWindow.showAsDropDown(v, 0, 0, Gravity.BOTTOM);
}

/**
 * Does nothing when no popup has been shown or the last one is already closed.
 */
public static void dismiss() {
    if (popupWindow != null && popupWindow.isShowing()) {
        popupWindow.dismiss();
    }
}
}
