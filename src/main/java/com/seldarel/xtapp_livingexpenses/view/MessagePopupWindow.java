/*
 * Full-screen popup with two message lines and one button. The constructor inflates
 * popwindow_l_livingexpense, sets the window's size, focus, animation, input mode and background,
 * and fills in the messages. The button runs the caller's listener and then dismisses the popup.
 * Showing it is left to the caller.
 */
package com.seldarel.xtapp_livingexpenses.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class MessagePopupWindow extends PopupWindow {

    private View contentView;
    Context context;

    public MessagePopupWindow(Context context, String msg, String msg2, final View.OnClickListener listener) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window size comes from the MATCH_PARENT values set
        // below.
        contentView = inflater.inflate(R.layout.popwindow_l_livingexpense, null);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体不可获取焦点
        this.setFocusable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_window_anim);
        // 软键盘弹出时调整窗体大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0x99000000));

        TextView msgView = (TextView) contentView.findViewById(R.id.tv_msg);
        TextView msgView2 = (TextView) contentView.findViewById(R.id.tv_msg2);
        // A null or empty message leaves the layout's own text in place.
        if (StringUtils.isNotEmpty(msg)) {
            msgView.setText(msg);
        }
        if (StringUtils.isNotEmpty(msg2)) {
            msgView2.setText(msg2);
        }

        // The cast requires tv_tongyi to be a Button in this layout.
        Button btn_liji = (Button) contentView.findViewById(R.id.tv_tongyi);
        // 同意按钮
        btn_liji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the popup still closes.
                if (listener != null) {
                    listener.onClick(v);
                }
                // 销毁弹出框
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        // Only delegates to PopupWindow.dismiss.
        super.dismiss();
    }

}
