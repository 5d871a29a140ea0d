/*
 * Shows a drop-down sort menu under an anchor view, listing low-to-high and high-to-low price,
 * plus distance first when requested. Items are plain labels, and mapOrderToCode turns each label
 * into the sort code that the adapter compares with the current selection and that the listener
 * receives. Picking a row updates the highlight, reports both code and label, and dismisses the
 * popup.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.OrderScreenBinding;
import com.seldarel.xtlib_base.base.XTBaseAdapter;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ListItemHolder;
import com.seldarel.xtlib_utils.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderScreenPopup extends PopupWindow {
    private OrderScreenAdapter adapter;
    private List<String> items = new ArrayList<>();
    private Context context;
    private String selectedValue;
    private OnOrderSelectListener listener;
    private OrderScreenBinding binding;
    private boolean showDistanceOption;

    /**
     * defaultSelected is a sort code, not a label, because the adapter compares it with
     * mapOrderToCode of each item. isH5H decides whether the distance option is listed.
     */
    public OrderScreenPopup(Context context, View parentView, String defaultSelected, Boolean isH5H) {
        super(context);
        this.context = context;
        selectedValue = defaultSelected;
        showDistanceOption = isH5H;

        // 获取布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_order_screen_for_hotel, null, false);
        }
        View contentView = binding.getRoot();
        // 计算高度
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // The height runs from the anchor's top edge to the screen bottom, minus 1dp.
        int popHeight = screenHeight - location[1] - DensityUtils.dp2px(context, 1f);
        // 设置主视图
        setContentView(contentView);
        // 设置样式
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popHeight);
        setFocusable(false);
        setOutsideTouchable(false); //设置外触失效
        setAnimationStyle(R.style.popup_window_anim); // 动画效果
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置PopupWindow显示的背景
        ColorDrawable dr = new ColorDrawable(0x77000000);
        setBackgroundDrawable(dr);

        setupItems();
        // 设置点击事件

        bindEvents();

        // 显示弹窗
        if (parentView != null) {
            showAsDropDown(parentView, 0, 0);
        }
    }

    private void bindEvents() {
        binding.nullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.screenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is resolved through items rather than a fixed index, because
                // the list shifts by one when the distance option is absent.
                adapter.setSelectedValue(mapOrderToCode(items.get(position)));
                adapter.notifyDataSetChanged();
                if (listener != null)
                    listener.onOrderSelected(mapOrderToCode(items.get(position)), items.get(position));
                dismiss();
            }
        });
    }

    private void setupItems() {
        binding.nullLayout.setVisibility(View.VISIBLE);
        if (showDistanceOption) {

            // The distance option goes first, so low price moves from index 0 to index 1 when it
            // is present.
            items.add("距离优先");
        }
        items.add("低价优先");
        items.add("高价优先");
        adapter = new OrderScreenAdapter(context, items, selectedValue);
        binding.screenListView.setAdapter(adapter);
    }

    public void setListener(OnOrderSelectListener listener) {
        this.listener = listener;
    }

    public interface OnOrderSelectListener {
        void onOrderSelected(String orderRule, String orderOkString);
    }

    /**
     * Unrecognised text falls back to "2", the low-price code.
     */
    public static String mapOrderToCode(String orderString) {
        if ("距离优先".equals(orderString)) {
            return "1";
        }
        if ("低价优先".equals(orderString)) {
            return "2";
        }
        if ("高价优先".equals(orderString)) {
            return "3";
        }
        return "2";
    }

    /**
     * The adapter highlights the one row whose label maps to selectedValue. setSelectedValue
     * followed by notifyDataSetChanged moves the highlight.
     */
    class OrderScreenAdapter extends XTBaseAdapter<String> {
        private String selectedValue;

        public OrderScreenAdapter(Context context, List<String> data, String selectedValue) {
            super(context, data, R.layout.layout_order_screen_for_hotel);
            this.selectedValue = selectedValue;
        }

        @Override
        public void convertData(ListItemHolder holder, String data) {
            bindItem(holder, data);
        }

        public void setSelectedValue(String selectedValue) {
            this.selectedValue = selectedValue;
        }

        public void bindItem(ListItemHolder holder, String item) {
            TextView textView = (TextView) holder.getView(R.id.order_screen_tv);
            textView.setText(item);
            // For example, selectedValue "3" marks only 高价优先 as selected.
            if (selectedValue.equals(OrderScreenPopup.mapOrderToCode(item)))
                textView.setSelected(true);
            else
                textView.setSelected(false);
        }
    }

}
