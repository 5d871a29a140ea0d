/*
 * Shows a translucent popup that drops down from an anchor view and fills the screen below it,
 * with a message and two image buttons. Height is worked out from the anchor's on-screen position
 * and the screen height, before the popup is shown at the end of the constructor. The close button
 * notifies the listener and dismisses the popup. The look button only notifies the listener.
 */
package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

/**
 * Popup anchored under a view, reaching from the anchor's bottom to the bottom of the screen. It is
 * shown during construction.
 */
public class GiftTicketPopupWindow extends PopupWindow {
    private View contentView;
    Context context;


    /**
     * Callbacks for the popup's two image buttons. The listener may be null, and then clicks only
     * do the built-in action.
     */
    public interface OnGiftTicketListener {
        void onLookClick();
        void onCloseClick();
    }

    public GiftTicketPopupWindow(Context mContext, View parent, String string,final OnGiftTicketListener listener) {
        super(mContext);
        this.context = mContext;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != inflater) {
            contentView = inflater.inflate(R.layout.popwindow_l_gift_ticket, null);
        }
        int[] location=new int[2];
        // location[1] is the anchor's top edge in screen coordinates. It is only valid once the
        // anchor has been laid out and attached.
        parent.getLocationOnScreen(location);
        // 从锚点视图底部到屏幕底部的高度
        int y= ScreenUtils.getScreenHeight(context)-location[1]-parent.getHeight();

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a screen height of 1920, the anchor top at 300 and an anchor height of 100, the popup is 1520 tall.
        setHeight(y);
        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(0x77000000));

        ImageView close = (ImageView) contentView.findViewById(R.id.img_close);
        ImageView look = (ImageView) contentView.findViewById(R.id.img_look);
        TextView content= (TextView) contentView.findViewById(R.id.tv_content);
        // A null or empty string keeps whatever text the layout already defines.
        if(StringUtils.isNotEmpty(string)){
            content.setText(string);
        }

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onCloseClick();
                }
                // Dismisses after the callback, so the listener still sees the popup as showing.
                dismiss();
            }
        });
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike close, this does not dismiss. The popup stays up unless the listener
                // dismisses it.
                if(listener!=null){
                    listener.onLookClick();
                }
            }
        });



        // Shows the popup directly below the anchor with no offset, at the height computed above.
        showAsDropDown(parent,0,0, Gravity.TOP);
    }

}
