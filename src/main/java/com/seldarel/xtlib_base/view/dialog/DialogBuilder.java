/*
 * Builds the app's two-button alert from the dialog_ll_alert layout through chained calls. show()
 * must come first: it creates and shows the AlertDialog, looks up the views and resets the flags.
 * Text setters called before show() do nothing, and flags set before it are overwritten. The
 * setters then record text, colors, listeners and visibility flags. applyStyle() turns those
 * flags, together with the XTBaseEngine config for divider lines, button colors and backgrounds,
 * into visibility, margins and colors, so it must be the last call. A button click dismisses the
 * dialog and then runs that side's listener.
 */
package com.seldarel.xtlib_base.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_utils.utils.ColorUtils;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * 对话框xml式构建类
 */
public class DialogBuilder implements View.OnClickListener {
    private Context context;// 上下文
    private AlertDialog dialog;// 弹出框对象
    /**
     * Dialog width in dp; setContent's resize converts it to pixels.
     */
    private int dialogWidth = 300;

    private TextView titleView, contentView;
    private Button leftButton, rightButton;
    private View dividerView,horizontalDivider;
    /**
     * Written by the setters and read only in applyStyle. show() resets them to no title, no
     * content and both buttons shown.
     */
    private boolean hasTitle, hasContent, showLeftButton, showRightButton, showDivider;
    private String titleColor, contentColor, leftTextColor, rightTextColor;
    private View.OnClickListener leftListener, rightListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * 初始化控件
     */
    public DialogBuilder show() {
        // Each setter checks that dialog is not null, so those checks pass only after this line
        // has run.
        dialog = new AlertDialog.Builder(context).create();
        setCanceledOnTouchOutside(true);
        setCancelable(false);// 返回键不可用
        if (dialog != null) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // 其他设置（含动画）...加载自定义dialog
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.DLDialogStyle);
                // Set after dialog.show(), so this layout replaces the content view that
                // AlertDialog installs while it is being shown.
                window.setContentView(R.layout.dialog_ll_alert);
                // A transparent window background means only the layout's own drawing is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
                // 各组件初始化
                titleView = (TextView) window.findViewById(R.id.tv_alert_title);
                contentView = (TextView) window.findViewById(R.id.tv_alert_content);
                dividerView = window.findViewById(R.id.btn_line);
                horizontalDivider = window.findViewById(R.id.btn_line_h);
                leftButton = (Button) window.findViewById(R.id.btn_no);
                rightButton = (Button) window.findViewById(R.id.btn_sure);
                // 各组件初始状态设置
                titleView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                // 各组件点击事件监听
                leftButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
                // 默认各组件状态
                hasTitle = false;
                hasContent = false;
                // Both buttons default to shown, so a one-button dialog needs
                // setShowLeftButton(false) after show().
                showLeftButton = true;
                showRightButton = true;
                showDivider = true;
            }
        }
        return this;
    }

    /**
     * 单击外部是否可取消
     */
    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    /**
     * 按已设定各组件状态进行状态更新
     */
    public DialogBuilder applyStyle() {
        if (dialog != null) {
            // 控件可见状态
            titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            contentView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
            // The divider between the buttons appears only when the config enables lines and both
            // buttons are shown. The other line follows the config flag alone.
            showDivider = XTBaseEngine.config().isDialog_show_line() && showLeftButton && showRightButton;

            dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            horizontalDivider.setVisibility(XTBaseEngine.config().isDialog_show_line() ? View.VISIBLE : View.GONE);
            // 指定文本颜色
            if (StringUtils.isNotEmpty(titleColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                titleView.setTextColor(Color.parseColor(titleColor));
            }
            if (StringUtils.isNotEmpty(contentColor)) {
                contentView.setTextColor(Color.parseColor(contentColor));
            }
            // 处理文字区边距
            if (hasTitle) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.setMargins(0, DensityUtils.dp2px(context, 10), 0, 0);
                contentView.setLayoutParams(layoutParams);
            }

            int margin;
            leftButton.setVisibility(showLeftButton ? View.VISIBLE : View.GONE);
            rightButton.setVisibility(showRightButton ? View.VISIBLE : View.GONE);

            // With divider lines the buttons have no margin; without them each button gets a 10dp
            // margin.
            if(XTBaseEngine.config().isDialog_show_line()){
                margin = 0;
            }else{
                margin = DensityUtils.dp2px(context, 10);
            }
            // 处理底部按钮边距
            int left, right;
            // With two buttons, the outer side gets the full margin and the inner side gets
            // margin/2 + margin/6 in integer math. For example, a margin of 30px gives 15 + 5 =
            // 20, so the gap between the buttons is 40px; a margin of 20px gives 10 + 3 = 13.
            if (showLeftButton && showRightButton) {
                left = margin;
                right = margin / 2 + margin / 6;
            } else {
                left = right = margin;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
            layoutParams.setMargins(left, margin, right, margin);
            leftButton.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
            // The right button mirrors the left one, so its inner side is its left margin.
            layoutParams.setMargins(right, margin, left, margin);
            rightButton.setLayoutParams(layoutParams);
            // 指定底部按钮文本颜色
            if (StringUtils.isNotEmpty(leftTextColor)) {
                leftButton.setTextColor(Color.parseColor(leftTextColor));
            } else {
                // Without an explicit color, the config's color resource is turned into a hex
                // string and then parsed.
                leftButton.setTextColor(Color.parseColor(ColorUtils.getHexColor(context, XTBaseEngine.config().getDialog_left_text_color())));
            }
            if (StringUtils.isNotEmpty(rightTextColor)) {
                rightButton.setTextColor(Color.parseColor(rightTextColor));
            } else {
                rightButton.setTextColor(Color.parseColor(ColorUtils.getHexColor(context, XTBaseEngine.config().getDialog_right_text_color())));
            }

            // A positive resource id from the config becomes the background; otherwise the
            // background is removed.
            if(XTBaseEngine.config().getDialog_left_bg() > 0){
                leftButton.setBackgroundResource(XTBaseEngine.config().getDialog_left_bg());
            }else{
                leftButton.setBackground(null);
            }
            if(XTBaseEngine.config().getDialog_right_bg() > 0){
                rightButton.setBackgroundResource(XTBaseEngine.config().getDialog_right_bg());
            }else{
                rightButton.setBackground(null);
            }
        }
        return this;
    }

    /**
     * 对话框标题
     */
    public DialogBuilder setTitle(String title) {
        // A null or empty title leaves the title hidden, as does calling this before show().
        if (StringUtils.isNotEmpty(title) && dialog != null) {
            this.titleView.setText(title);
            hasTitle = true;
        }
        return this;
    }

    /**
     * 对话框内容文字
     */
    public DialogBuilder setContent(String content) {
        if (StringUtils.isNotEmpty(content) && dialog != null) {
            this.contentView.setText(content);
            hasContent = true;

            // 处理dialog宽高
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    int contentHeight = contentView.getMeasuredHeight();
                    final Window window = dialog.getWindow();
                    if (null != window) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = DensityUtils.dp2px(context, getDialogWidth());//dialog宽度
                        lp.height = DensityUtils.dp2px(context, 120) + contentHeight; //dialog高度
                        window.setAttributes(lp);
                    }
                }
            });
        }
        return this;
    }

    /**
     * 是否显示左侧按钮
     */
    public DialogBuilder setShowLeftButton(boolean showLeftButton) {
        // Only records the flag. It takes effect in applyStyle, and show() overwrites it if it
        // runs afterwards.
        this.showLeftButton = showLeftButton;
        return this;
    }

    /**
     * 对话框左侧文字
     */
    public DialogBuilder setLeftText(String leftText) {
        if (StringUtils.isNotEmpty(leftText) && dialog != null) {
            this.leftButton.setText(leftText);
            // Setting text also makes the button visible, even after setShowLeftButton(false).
            this.showLeftButton = true;
        }
        return this;
    }

    /**
     * 对话框右侧文字
     */
    public DialogBuilder setRightText(String rightText) {
        if (StringUtils.isNotEmpty(rightText) && dialog != null) {
            this.rightButton.setText(rightText);
            this.showRightButton = true;
        }
        return this;
    }

    /**
     * 左侧按钮文字颜色
     */
    public DialogBuilder setLeftTextColor(String textColor) {
        if (StringUtils.isNotEmpty(textColor) && dialog != null) {
            // Only stored here; applyStyle applies it, so a call made after applyStyle has no
            // visible effect.
            this.leftTextColor = textColor;
        }
        return this;
    }

    /**
     * 右侧按钮文字颜色
     */
    public DialogBuilder setRightTextColor(String textColor) {
        if (StringUtils.isNotEmpty(textColor) && dialog != null) {
            this.rightTextColor = textColor;
        }
        return this;
    }

    /**
     * 对话框左侧监听
     */
    public DialogBuilder setLeftListener(View.OnClickListener listener) {
        this.leftListener = listener;
        // Registering a listener also makes that button visible.
        this.showLeftButton = true;
        return this;
    }

    /**
     * 对话框右侧监听
     */
    public DialogBuilder setRightListener(View.OnClickListener listener) {
        this.rightListener = listener;
        this.showRightButton = true;
        return this;
    }

    /**
     * 是否返回可取消
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        if (dialog != null) {
            this.dialog.setCancelable(cancelable);
        }
        return this;
    }

    /**
     * 释放弹窗
     */
    public void dismiss() {
        // Clearing the reference makes later setters, applyStyle and isShowing treat the builder
        // as closed, and a second call does nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 是否显示中
     */
    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, and the listener receives a null view,
        // so listeners must not depend on their argument.
        if (v.getId() == R.id.btn_no) {
            dismiss();
            if (leftListener != null) {
                leftListener.onClick(null);
            }
        } else if (v.getId() == R.id.btn_sure) {
            dismiss();
            if (rightListener != null) {
                rightListener.onClick(null);
            }
        }

    }

    public int getDialogWidth() {
        return dialogWidth;
    }
}
