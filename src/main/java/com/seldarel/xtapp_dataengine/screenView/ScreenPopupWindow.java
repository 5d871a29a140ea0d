/*
 * Shows an LScreenView as a dropdown popup under an anchor view. The constructor inflates the
 * layout and sizes the popup to fill the space from the anchor's bottom edge to the screen bottom.
 * It sets a translucent backdrop, gives the list to the screen view and shows the popup at once. A
 * selected item is passed to the PopupActionListener and followed by a dismissal request. A touch
 * released below the list also requests dismissal, and the listener decides whether to close the
 * popup.
 */
package com.seldarel.xtapp_dataengine.screenView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ScreenUtils;

import java.util.List;

/**
 * 筛选弹出框
 */

public class ScreenPopupWindow extends PopupWindow {
    private View contentView;

    /**
     * 构造器
     *
     * @param context     context
     * @param list        展示的数据列表
     * @param anchor      弹出的初始参照控件
     * @param listener    事件回调
     */
    @SuppressLint("InflateParams")
    public ScreenPopupWindow(final Context context, final List<LScreenItemModel> list, final View anchor, final PopupActionListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.popwindow_screen, null);
        }
        int[] showLocation = new int[2];
        // The anchor has to be laid out already, or its screen location and height will not place
        // the popup correctly.
        anchor.getLocationOnScreen(showLocation);

        int pWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fills from the anchor's bottom on screen to the bottom, less 1 dp. Example: screen 1920,
        // anchor at y 300 and 100 px tall, 1 dp = 3 px gives 1517.
        int pHeight = ScreenUtils.getScreenHeight(context) - showLocation[1] - anchor.getHeight() - DensityUtils.dp2px(context, 1f);

        setContentView(contentView);

        setWidth(pWidth);
        setHeight(pHeight);
        setFocusable(false);

        setAnimationStyle(R.style.popup_window_anim);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The dimmed colour shows through wherever the content view is not covered by the list.
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);

        final LScreenView screenView = (LScreenView) contentView.findViewById(R.id.lv_screenview);
        screenView.setList(list);
        screenView.setListener(new LScreenView.ItemSelectListener() {
            @Override
            public void onItemSelected(LScreenItemModel item) {
                // The item callback always runs before the dismissal request, so the listener sees
                // the choice before it closes the popup.
                if (listener != null) {
                    listener.onItemSelected(item);
                }
                if (listener != null) {
                    listener.onDismissRequested();
                }
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The screen view's height comes from the layout params its draw pass sets, so a
                // release below the last row counts as outside the list.
                int height = screenView.getHeight();
                int y = (int) event.getY();
                if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    if (y > height) {
                        if (listener != null) {
                            listener.onDismissRequested();
                        }
                    }
                }
                // Consumes every touch on the content view, so it does not reach anything
                // underneath.
                return true;
            }
        });
        showAsDropDown(anchor, 0, 0, Gravity.TOP);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface PopupActionListener {
        void onItemSelected(LScreenItemModel item);

        void onDismissRequested();
    }
}
