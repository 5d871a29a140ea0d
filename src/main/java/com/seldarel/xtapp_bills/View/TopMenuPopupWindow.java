/*
 * Builds a drop-down menu of XTBillTopMenuModel items in a vertical RecyclerView, configured by
 * chained setters and shown below an anchor view. The constructor creates the views and adapter;
 * the PopupWindow itself is created on the first show, which is when the adapter gets the item
 * list and is attached. While the menu is showing, the activity window's alpha can be animated
 * down to dimAmount and back up on dismiss. Item clicks mark the clicked entry checked and uncheck
 * entries with other text before calling the caller's listener.
 */
package com.seldarel.xtapp_bills.View;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldarel.xtapp_bills.Model.XTBillTopMenuModel;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.adapter.TopMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopMenuPopupWindow {
    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView;
    private RecyclerView recyclerView;
    private TopMenuAdapter adapter;
    private List<XTBillTopMenuModel> menuItems;

    private int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean dimBackground = true;

    private boolean animated = true;

    /**
     * Stays 0 unless set elsewhere; createPopupWindow falls back to DEFAULT_ANIM_STYLE for any
     * value that is not positive.
     */
    private int animationStyle;

    private float dimAmount = 0.75f;
    private static final int DEFAULT_ANIM_STYLE = R.style.TRM_ANIM_STYLE;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TopMenuPopupWindow(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the popup's size comes from popupWidth and popupHeight, both
        // wrap-content here.
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_top_ment_popwindow, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.trm_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        menuItems = new ArrayList<>();
        // The adapter shares menuItems, so later addItems calls change the very list it holds.
        adapter = new TopMenuAdapter(activity, this, menuItems);
    }

    /**
     * Runs once per instance from show; animated and animationStyle are read only here, while
     * dimBackground is read again at each show and dismiss.
     */
    private PopupWindow createPopupWindow() {
        popupWindow = new PopupWindow(activity);

        popupWindow.setContentView(contentView);
        // Set content width and height
        popupWindow.setHeight(popupHeight);
        popupWindow.setWidth(popupWidth);
        if (animated)
            popupWindow.setAnimationStyle(animationStyle > 0 ? animationStyle : DEFAULT_ANIM_STYLE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is given so the popup responds to touches outside it and can close
        // on them.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimBackground) {
                    // 将背景透明度从0.75f恢复为1
                    animateAlpha(dimAmount, 1.0f, 300);
                }
            }
        });
        // Hands the adapter the same shared list it got in initViews.
        adapter.setItems(menuItems);

        recyclerView.setAdapter(adapter);
        return popupWindow;
    }

    public TopMenuPopupWindow selectItem(int position){
        adapter.setItemWidth(position);
        return this;
    }

    /**
     * Appends to the shared list without filtering duplicates; a null list makes addAll throw.
     */
    public TopMenuPopupWindow addItems(List<XTBillTopMenuModel> items) {
        menuItems.addAll(items);

        return this;
    }

    public TopMenuPopupWindow setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    /**
     * Wraps the caller's listener so the check state is updated before it runs; if the item at the
     * position is null the caller is not notified.
     */
    public TopMenuPopupWindow setOnItemClickListener(final OnItemClickListener listener) {
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                XTBillTopMenuModel model = menuItems.get(position);
                if (model != null) {
                    model.setCheck(true);
                    for (int i = 0; i < menuItems.size(); i++) {
                        XTBillTopMenuModel temp = menuItems.get(i);
                        // Unchecks by comparing text, so other items with the same text as the
                        // clicked one keep their current check state.
                        if (temp != null && !temp.getText().equals(model.getText())){
                            temp.setCheck(false);
                        }
                    }
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }
        });
        return this;
    }

    /**
     * 展示在控件的正下方
     *
     * @param anchorView 锚点控件
     * @param offsetX    横向偏移
     * @param offsetY    纵向偏移
     */
    public TopMenuPopupWindow show(View anchorView, int offsetX, int offsetY) {

        if (null == popupWindow) {
            createPopupWindow();
        }
        // A show while already showing does nothing, so the dim animation does not run twice.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY, Gravity.BOTTOM);
            if (dimBackground) {
                // 将背景透明度从1变为0.75f
                animateAlpha(1.0f, dimAmount, 240);
            }
        }
        return this;
    }

    private void animateAlpha(float start, float end, int duration) {

        // One attributes object is fetched and then mutated and reapplied on each animation frame.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        ValueAnimator alpha = ValueAnimator.ofFloat(start, end);
        alpha.setDuration(duration);
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.alpha = (Float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(params);
            }
        });
        alpha.start();
    }

    /**
     * Does nothing if the popup was never created or is already closed; a real dismiss fires the
     * listener that undims the window.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
