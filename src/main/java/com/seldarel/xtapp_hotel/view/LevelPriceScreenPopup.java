/*
 * Shows a filter panel for hotel star level and price range, either dropped down under an anchor
 * view or raised from the screen bottom, depending on mode. The constructor stores the caller's
 * prices and selection map, sizes the window for the mode, runs initLevelList to set up the price
 * bar and the level grid, and runs bindEvents for the buttons. The grid click handler keeps the
 * "不限" (unlimited) choice exclusive against the five concrete levels. OK turns the selected levels
 * into comma-joined codes through mapLevelToCode and passes them, with names and prices, to
 * OnPriceFilterListener.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.LevelAdapter;
import com.seldarel.xtapp_hotel.databinding.HotelFilterPopupBinding;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 星级价格筛选弹窗
 */

public class LevelPriceScreenPopup extends PopupWindow {
    /**
     * The constructor compares mode with these boxed constants using ==. Any value other than
     * MODE_DROP_DOWN is laid out and shown the way MODE_BOTTOM is.
     */
    public static final Integer MODE_DROP_DOWN = 100;  // 弹窗模式--下拉
    public static final Integer MODE_BOTTOM = 101;   // 从底部弹出
    private LevelAdapter levelAdapter;
    private Context context;
    private int minPrice = 0;
    private int maxPrice = 1000;
    private OnPriceFilterListener listener;
    private HotelFilterPopupBinding binding;

    /**
     * The max price comes before the min price in this signature.
     */
    public LevelPriceScreenPopup(Context context, View parentView, int mode, HashMap<String, Boolean> selctedMap, int defaultMaxPrice, int defaultMinPrice) {
        super(context);
        this.context = context;
        minPrice = defaultMinPrice;
        maxPrice = defaultMaxPrice;
        selectedMap = selctedMap;
        // 获取布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwinodw_level_and_price_for_hotel, null, false);
        }
        View contentView = binding.getRoot();
        // 设置主视图
        setContentView(contentView);
        // 设置样式

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // In drop-down mode the height runs from the anchor's top edge to the screen bottom, minus
        // 1dp. In bottom mode the window fills the screen.
        if (mode == MODE_DROP_DOWN) {
            int[] location = new int[2];
            parentView.getLocationOnScreen(location);
            int screenHeight = ScreenUtils.getScreenHeight(context);
            int popHeight = screenHeight - location[1] - DensityUtils.dp2px(context, 1f);
            setHeight(popHeight);
        } else {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        setFocusable(false);
        setAnimationStyle(R.style.popup_window_anim); // 动画效果
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置PopupWindow显示的背景
        ColorDrawable dr = new ColorDrawable(0x77000000);
        setBackgroundDrawable(dr);

        setFocusable(false); //不获取焦点
        setOutsideTouchable(false); //设置外触失效

        initLevelList(mode);

        bindEvents();

        // 显示弹窗
        if (parentView != null) {
            if (mode == MODE_DROP_DOWN) {
                showAsDropDown(parentView, 0, 0);
            } else {
                showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            }

        }
    }

    /**
     * 初始化星级列表
     */
    private void initLevelList(int mode) {


        // The tap-to-dismiss blank area sits above the panel in bottom mode and below it in
        // drop-down mode.
        if (mode == MODE_BOTTOM) {
            binding.topNullLayout.setVisibility(View.VISIBLE);
            binding.bottomNullLayout.setVisibility(View.GONE);
        } else {
            binding.topNullLayout.setVisibility(View.GONE);
            binding.bottomNullLayout.setVisibility(View.VISIBLE);
        }
        binding.priceSeekBar.setRangeValue(minPrice, maxPrice);
        // A max of 1000 is the open upper bound, so the label reads "1000+". For example, 200 and
        // 1000 give "¥200-1000+".
        binding.priceTextView.setText("¥" + minPrice + "-" + (maxPrice == 1000 ? "1000+" : maxPrice));
        // The order matters: index 5 must stay "不限" for the click handler, and each of these
        // labels must be a key in the adapter's selection map because its Boolean values are
        // unboxed there.
        final List<String> levels = new ArrayList<>();
        levels.add("经济型");
        levels.add("二星及其他");
        levels.add("三星及舒适");
        levels.add("四星及高档");
        levels.add("五星及豪华");
        levels.add("不限");
        levelAdapter = new LevelAdapter(context, levels, selectedMap);
        binding.levelGridView.setAdapter(levelAdapter);

        binding.levelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击模拟checkbox
                if (levelAdapter.getSelectionMap().get(levels.get(position))) {
                    levelAdapter.getSelectionMap().put(levels.get(position),false);
                } else {
                    levelAdapter.getSelectionMap().put(levels.get(position), true);
                }
                // 选择不限的时候，清空所有其他选择
                if (position == 5) {
                    levelAdapter.fillDefaultLevels();
                } else {
                    levelAdapter.getSelectionMap().put("不限",false);
                }
                // 依次选择所有的时候，勾选上不限
                if(levelAdapter.getSelectionMap().get("经济型") &&
                        levelAdapter.getSelectionMap().get("二星及其他") &&
                        levelAdapter.getSelectionMap().get("三星及舒适") &&
                        levelAdapter.getSelectionMap().get("四星及高档") &&
                        levelAdapter.getSelectionMap().get("五星及豪华")){
                    levelAdapter.fillDefaultLevels();
                }
                // 取消所有的时候，按默认处理
                if(!levelAdapter.getSelectionMap().get("经济型") &&
                        !levelAdapter.getSelectionMap().get("二星及其他") &&
                        !levelAdapter.getSelectionMap().get("三星及舒适") &&
                        !levelAdapter.getSelectionMap().get("四星及高档") &&
                        !levelAdapter.getSelectionMap().get("五星及豪华")){
                    levelAdapter.fillDefaultLevels();
                }

                levelAdapter.notifyDataSetChanged();
            }
        });
    }

    private void bindEvents() {
        binding.priceSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float min, float max, boolean ifInited) {
                // Both ends are truncated to whole prices.
                minPrice = (int) min;
                maxPrice = (int) max;

                // Both 1000 and 1 are labelled "1000+". The OK handler also turns a max of 1 into
                // 1000.
                binding.priceTextView.setText("¥" + minPrice + "-" + (maxPrice == 1000 || maxPrice == 1 ? "1000+" : maxPrice));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }
        });
        binding.cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 还原默认值
                levelAdapter.fillDefaultLevels();
                levelAdapter.notifyDataSetChanged();
                // This restores the 0–1000 range and the default levels but keeps the popup open.
                minPrice = 0;
                maxPrice = 1000;
                binding.priceSeekBar.setRangeValue(minPrice, maxPrice);
            }
        });
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String levels = "", levelnames = "";
                    // Only ticked entries count. A ticked key that maps to "" (such as "不限") stops
                    // the loop and reports no codes with the name "不限". Otherwise codes are joined
                    // with commas and names with a backslash, for example "1,3" and "经济型\四星及高档".
                    // The order follows the map's iteration order.
                    for (Map.Entry<String, Boolean> entry : levelAdapter.getSelectionMap().entrySet()) {
                        if (!entry.getValue()) continue;
                        if (mapLevelToCode(entry.getKey()).equals("")) {
                            levels = "";
                            levelnames = "不限";
                            break;
                        } else {
                            levels += mapLevelToCode(entry.getKey()) + ",";
                            levelnames += entry.getKey() + "\\";
                        }
                    }
                    // This removes the trailing comma.
                    if (levels.length() > 0) {
                        levels = levels.substring(0, levels.length() - 1);
                    }
                    // This removes the trailing backslash from the joined names.
                    if (!"不限".equals(levelnames)) {
                        levelnames = levelnames.substring(0, levelnames.length() - 1);
                    }
                    if (maxPrice == 1) {
                        maxPrice = 1000;
                    }
                    listener.onFilterConfirmed(levelAdapter.getSelectionMap(), levels, levelnames, minPrice, maxPrice);
                }
                dismiss();
            }
        });
        // 点击空白处回弹
        binding.topNullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.bottomNullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(OnPriceFilterListener listener) {
        this.listener = listener;
    }

    private HashMap<String, Boolean> selectedMap;

    /**
     * The codes do not follow list order: 二星及其他 is "5" and 三星及舒适 is "2". "不限" and any other text
     * give "", which the OK handler reads as "no level limit".
     */
    public String mapLevelToCode(String level) {
        if ("经济型".equalsIgnoreCase(level)) {
            return "1";
        }
        if ("二星及其他".equalsIgnoreCase(level)) {
            return "5";
        }
        if ("三星及舒适".equalsIgnoreCase(level)) {
            return "2";
        }
        if ("四星及高档".equalsIgnoreCase(level)) {
            return "3";
        }
        if ("五星及豪华".equals(level)) {
            return "4";
        }
        return "";
    }


    public interface OnPriceFilterListener {
        void onFilterConfirmed(HashMap<String, Boolean> selectedMap, String selectedData, String selectedLevelNames, int minPrice, int maxPrice);
    }

}
