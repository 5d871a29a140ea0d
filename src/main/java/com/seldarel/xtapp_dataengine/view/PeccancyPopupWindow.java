/*
 * Shows a full-screen, dimmed popup from the popwindow_peccancy layout, centred over the parent
 * view. It is shown as soon as it is built. Its close image dismisses it.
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

import com.seldarel.xtapp_dataengine.R;

public class PeccancyPopupWindow extends PopupWindow {
    private View contentView;
    Context context;


    /**
     * parent must be non-null, because it is passed straight to showAtLocation with no check.
     */
    public PeccancyPopupWindow(Context mContext, View parent) {
        super(mContext);
        this.context = mContext;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_peccancy, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Alpha 0x99 gives a darker translucent black than the 0x77 used by the coupon popup.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        ImageView close = (ImageView) contentView.findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
