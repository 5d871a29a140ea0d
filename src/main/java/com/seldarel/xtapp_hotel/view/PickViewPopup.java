/*
 * Shows a full-screen bottom sheet that lists strings in a vertical list under an optional title.
 * The list adapter is built in the constructor, and rows come from a later setData call. Tapping a
 * row reports its position to OnPositionSelectedListener, if one is set, and closes the sheet. The
 * close control and the mark layout each only dismiss it.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.MarkPopupBinding;
import com.seldarel.xtlib_base.view.hRecyclerView.HeaderFooterAdapter;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.List;

public class PickViewPopup extends PopupWindow {

    private MarkPopupBinding binding;
    private Context context;

    public PickViewPopup(Context context, View parentView, String title) {
        super(context);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_lfill_order_pickview, null, false);
        }
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);

        // 动画效果
        this.setAnimationStyle(R.style.popup_window_anim);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置PopupWindow显示的背景
        ColorDrawable dr = new ColorDrawable(0x77000000);
        this.setBackgroundDrawable(dr);

        // 设置提示标题
        if (StringUtils.isNotEmpty(title)) {
            binding.titleView.setText(title);
        }
        binding.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.markLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setupList();
        if (parentView != null) {
            int[] location = new int[2];
            parentView.getLocationOnScreen(location);
            // The y offset is the anchor's top on screen. With Gravity.BOTTOM, a PopupWindow
            // measures y upward from the bottom edge.
            showAtLocation(parentView, Gravity.BOTTOM, 0, location[1]);
        }
    }

    private void setupList() {
        // All rows share one type and one layout. Refresh and load-more are turned off, so the
        // list only shows what setData supplies.
        binding.hrvView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)).setAdapter(new HeaderFooterAdapter<String>(context) {
            @Override
            public int getItemBindingId(int viewType) {
                return 0;
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.adapter_lfill_order_pickview;
            }

            @Override
            public void bindItem(BindingViewHolder holder, int position, String data) {
                TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_text);
                // An empty string leaves the row's text unchanged.
                if (textView != null && StringUtils.isNotEmpty(data)) {
                    textView.setText(data);
                }
            }

            @Override
            public int getBindingMode() {
                return 1;
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }
        }).setRefreshEnabled(false).setLoadMoreEnabled(false);
        binding.hrvView.getAdapter().setItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos, Object data) {
                // The listener is optional. Without one, a tap only closes the sheet.
                if (getSelectListener() != null) {
                    getSelectListener().onPositionSelected(pos);
                }
                dismiss();
            }
        });
    }

    /**
     * This can be called after the constructor has shown the sheet. It replaces the list contents
     * and turns load-more off again.
     */
    public void setData(List<String> arrayList) {
        binding.hrvView.setData(arrayList);
        binding.hrvView.setLoadMoreEnabled(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public OnPositionSelectedListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(OnPositionSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    private OnPositionSelectedListener selectListener;

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }
}
