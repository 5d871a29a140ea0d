/*
 * Shows a bottom-anchored share sheet, inflated through data binding, with buttons to share a web
 * page to two WeChat targets or to cancel. The constructor sets up the window, wires the buttons
 * with the given content, URL and title, and shows it at the bottom of parent when parent is
 * non-null. Every button dismisses the sheet.
 */
package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtapp_dataengine.binding.ShareDialogBinding;
import com.seldarel.xtapp_dataengine.util.WeChatShare;

public class WxSharePopupWindow extends PopupWindow {

  private Context context;

  /**
   * Generated binding for the share layout. The buttons are reached through it, not through
   * findViewById.
   */
  private ShareDialogBinding binding;


  public WxSharePopupWindow(Context context, View parent, String content, String url, String title) {
    super(context);
    this.context = context;
    //布局填充
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (null != inflater) {
      binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_wx_share, null, false);
    }
    setContentView(binding.getRoot());
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    // Focusable and outside-touchable with a background set, so a touch outside the content or the
    // back key closes the sheet.
    setFocusable(true);
    setOutsideTouchable(true);
    setAnimationStyle(R.style.popup_window_anim);
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    setBackgroundDrawable(new ColorDrawable(0x77000000));
    initViews();
    setupShareButtons(content, url, title);
    if (parent != null) {
      showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
  }

  private void initViews() {
  }
  /**
   * One WeChatShare instance serves both share buttons. They differ only in the final flag: true
   * for the circle button and false for the friend button.
   */
  private void setupShareButtons(final String content, final String url, final String title) {
    final WeChatShare mShare = new WeChatShare(context);


    binding.cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    binding.wxCircleButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sends the same title, URL, text and logo as the friend button. The sheet is dismissed
        // right after the call returns.
        mShare.shareWebpage(title, url, content, R.drawable.icon_share_logo, true);
        dismiss();
      }
    });
    binding.wxFriendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mShare.shareWebpage(title, url, content, R.drawable.icon_share_logo, false);
        dismiss();
      }
    });
  }
}
