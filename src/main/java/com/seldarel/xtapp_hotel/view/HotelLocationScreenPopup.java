/*
 * Shows a drop-down filter panel under parentView where the user picks a distance limit on a seek
 * bar and one hot place from a tag flow layout. The constructor seeds its state, inflates the
 * layout, sizes the window to fill the screen below the anchor, then calls loadData and bindEvents
 * before showing it. loadData shows the stored distance and fills the tags from the app-wide
 * cached hot-place list, or requests the list by cityCode and caches it. Confirming reports the
 * chosen place name, its index, the distance and the limit flag through OnLocationConfirmListener,
 * so setListener has to be called before the user taps OK.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.LocationFilterPopupBinding;
import com.seldarel.xtlib_net.Bean.XTHotplacesBean;
import com.seldarel.xtlib_net.api.RequestCallback;
import com.seldarel.xtlib_net.api.XTApiClient;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HotelLocationScreenPopup extends PopupWindow {
    private LocationFilterPopupBinding binding;
    private int distance;
    private boolean distanceFilterOn = false;
    private List<String> hotPlaces = new ArrayList<>();
    private OnLocationConfirmListener listener;
    private Context context;
    private String cityCode;
    private Integer selectedPosition;

    public HotelLocationScreenPopup(Context context, View parentView, int selectedPosition, int defaultDistance, boolean isOpenPositonFilter, String cityCode) {
        super(context);
        this.context = context;
        // A zero default is replaced by 5 km, the same value the reset and toggle handlers fall
        // back to.
        distance = defaultDistance == 0 ? 5 : defaultDistance;
        this.cityCode = cityCode;
        this.selectedPosition = selectedPosition;
        distanceFilterOn = isOpenPositonFilter;
        // 获取布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.popwinodw_loaction_screen_for_hotel, null, false);
        }
        View contentView = binding.getRoot();
        // 计算高度
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // The height runs from the anchor's top edge on screen to the screen bottom, minus 1dp.
        // For example, a 1920px screen with the anchor at y=300 gives 1620px minus 1dp.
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
        // 加载初始值入界面
        loadData();

        bindEvents();

        // 显示弹窗
        if (parentView != null) {
            showAsDropDown(parentView, 0, 0);
        }


    }

    /**
     * 事件处理
     */
    private void bindEvents() {


        // 距离限制开关
        binding.limitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branch reads the flag before the flip at the end of the handler. When the
                // flag is on, the click restores the golden track colour, moves the bar to 5 and
                // shows "5公里以内". When it is off, the click greys the track and hides the label.
                // The flag and limitTextView's selected state are then both inverted, so they
                // always change together.
                if (distanceFilterOn) {
                    binding.rangeSeekBar.setLineColor(context.getResources().getColor(R.color.colorSeekBarDefault), context.getResources().getColor(R.color.g_color_golden_start));
                    binding.rangeSeekBar.setValue(5);
                    binding.distanceTextView.setVisibility(View.VISIBLE);
                    binding.distanceTextView.setText("5公里以内");
                } else {
                    binding.rangeSeekBar.setLineColor(context.getResources().getColor(R.color.colorSeekBarDefault), context.getResources().getColor(R.color.colorSeekBarDefault));
                    binding.rangeSeekBar.setValue(5);
                    binding.distanceTextView.setVisibility(View.GONE);
                }
                binding.limitTextView.setSelected(!distanceFilterOn);
                distanceFilterOn = !distanceFilterOn;

            }
        });
        // 距离切换
        binding.rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float min, float max, boolean ifInited) {
                // The seek value is truncated, and zero becomes 5. For example, min 3.9 gives 3,
                // while 0.7 gives 0, which becomes 5.
                distance = (int) min;
                if (distance == 0) distance = 5;
                binding.distanceTextView.setText(distance + "公里以内");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }
        });
        // 点击空白处回弹
        binding.bottomNullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This keeps whichever index the selected set yields last. An empty set leaves -1,
                // which becomes an empty place name below.
                int place = -1;
                for (Integer tmp : binding.tagFlowLayout.getSelectedList()) {
                    place = tmp;
                }
                // The index comes from the adapter that setupTags built on hotPlaces, so it points
                // into that same list.
                String placeName = place >= 0 ? hotPlaces.get(place) : "";
                listener.onConfirm(placeName, place, distance, distanceFilterOn);
                dismiss();
            }
        });
        binding.cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores 5 km, switches the limit off and clears the tag selection, but
                // leaves the popup open.
                distance = 5;
                binding.rangeSeekBar.setLineColor(context.getResources().getColor(R.color.colorSeekBarDefault), context.getResources().getColor(R.color.g_color_golden_start));
                binding.rangeSeekBar.setValue(5);
                binding.distanceTextView.setVisibility(View.VISIBLE);
                binding.limitTextView.setSelected(false);
                binding.distanceTextView.setText(5 + "公里以内");
                distanceFilterOn = false;

                // The adapter is null until setupTags has run, which can happen later when the hot
                // places arrive from the network.
                if (binding.tagFlowLayout.getAdapter() != null) {
                    binding.tagFlowLayout.getAdapter().setSelectedList(new HashSet<Integer>());
                }

            }
        });
    }

    /**
     * When the limit flag is off, the bar and label show the stored distance. When it is on, the
     * label is hidden, the bar is greyed at 5 and the limit text is marked selected. The cache
     * lookup below does not consult cityCode.
     */
    private void loadData() {
        if (!distanceFilterOn) {
            binding.rangeSeekBar.setValue(distance);
            binding.distanceTextView.setText(distance + "公里以内");
        } else {
            binding.distanceTextView.setVisibility(View.GONE);
            binding.rangeSeekBar.setLineColor(context.getResources().getColor(R.color.colorSeekBarDefault), context.getResources().getColor(R.color.colorSeekBarDefault));
            binding.rangeSeekBar.setValue(5);
            binding.limitTextView.setSelected(distanceFilterOn);
        }
        if (XTAppManager.getInstance().getAppData().getHotplacesList() != null) {
            hotPlaces = XTAppManager.getInstance().getAppData().getHotplacesList();
            setupTags();
        } else {
            XTApiClient.getHotplaces(context, cityCode, new RequestCallback() {
                @Override
                public void success(Object data) {
                    XTHotplacesBean bean = (XTHotplacesBean) data;
                    handleHotplaces(bean);
                }

                // This stores the fetched list in the shared app data, so later popups take the
                // cached branch without a request, and then builds the tags.
                public void handleHotplaces(XTHotplacesBean data) {
                    super.success(data);
                    hotPlaces = data.getHotplacesList();
                    XTAppManager.getInstance().getAppData().setHotplacesList(hotPlaces);
                    setupTags();
                }
            });
        }
    }

    private void setupTags() {
        binding.tagFlowLayout.setAdapter(new TagAdapter<String>(hotPlaces) {

            @Override
            public View getView(FlowLayout parent, int position, String savedType) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tag_flow_item_for_hotel, parent, false);
                textView.setText(savedType);
                return textView;
            }
        });
        // A previous selection is restored only when it is a valid index. For example,
        // selectedPosition 3 with two places selects nothing.
        if (selectedPosition >= 0 && hotPlaces.size() > selectedPosition) {
            binding.tagFlowLayout.getAdapter().setSelectedList(new int[]{selectedPosition});
        }
    }

    /**
     * 设置回调监听
     *
     * @param listener 回调对象
     */
    public void setListener(OnLocationConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnLocationConfirmListener {
        /**
         * 确定选择回调
         *
         * @param placeName           选择的地点名称（没有为空字符串）
         * @param place               选择的地点id（没有为-1）
         * @param distance            选择的距离
         * @param isOpenPositionLimit 是否打开距离限制
         */
        void onConfirm(String placeName, int place, int distance, Boolean isOpenPositionLimit);
    }

}
