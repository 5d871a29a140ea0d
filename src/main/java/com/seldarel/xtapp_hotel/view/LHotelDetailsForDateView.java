/*
 * Date and quick-filter bar on the hotel details page. It shows check-in and check-out dates with
 * weekdays and a night count, a filter entry with a count badge, and three toggle tags. Taps on
 * the date areas and on the filter entry are only passed on to the StateView listener. A tag tap
 * first flips the tag's own selected state and color, then reports the tag's label and new state.
 * applyFilterState writes an external filter map back onto the tags, so the bar can be brought
 * back in line after filters change elsewhere.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.activity.StateView;
import com.seldarel.xtapp_hotel.databinding.HotelFilterBinding;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.HashMap;

/**
 * 详情页内容-筛选日期布局
 */

public class LHotelDetailsForDateView extends LinearLayout implements View.OnClickListener {

    private HotelFilterBinding binding;
    private Context context;
    /**
     * Set through setListener. Every callback checks it for null, so taps made before it is set
     * still toggle the tags but notify nobody.
     */
    private StateView listener;

    public LHotelDetailsForDateView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LHotelDetailsForDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LHotelDetailsForDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LHotelDetailsForDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context),
                R.layout.layout_ldetails_dateview, this, true);
        binding.filterLayout.setOnClickListener(this);
        binding.fromDateLayout.setOnClickListener(this);
        binding.toDateLayout.setOnClickListener(this);
        binding.bigBedText.setOnClickListener(this);
        binding.freeText.setOnClickListener(this);
        binding.noFoodText.setOnClickListener(this);

        // Tags start unselected, and this sets their text color to match that state from the
        // start.
        setNoFoodSelected(false);
        setBigBedSelected(false);
        setFreeSelected(false);
    }

    @SuppressLint("SetTextI18n")
    public void setDates(XTDatePeriodForHotelModel model) {
        // Each piece is written only when present and non-empty, so a partial model updates some
        // fields and leaves the rest as they were. Weekday text is given a fixed prefix before it
        // is shown.
        if (model != null) {
            if (model.getStartDay() != null) {
                if (StringUtils.isNotEmpty(model.getStartDay().dateToString3())) {
                    binding.fromDateText.setText(model.getStartDay().dateToString3());
                }
                if (StringUtils.isNotEmpty(model.getStartDay().getDayOfWeek())) {
                    binding.fromWeekText.setText("周" + model.getStartDay().getDayOfWeek());
                }
            }
            if (model.getEndDay() != null) {
                if (StringUtils.isNotEmpty(model.getEndDay().dateToString3())) {
                    binding.toDateText.setText(model.getEndDay().dateToString3());
                }
                if (StringUtils.isNotEmpty(model.getEndDay().getDayOfWeek())) {
                    binding.toWeekText.setText("周" + model.getEndDay().getDayOfWeek());
                }
            }
            if (model.getDayBetweenNum() != null) {
                binding.numText.setText(model.getDayBetweenNum() + "晚");
            }
        }
    }

    /**
     * Selected state and text color always change together: g_color_golden_start when selected,
     * tv4d4d4d otherwise. onClick and applyFilterState treat isSelected as the tag's true state.
     */
    public void setFreeSelected(boolean b) {
        binding.freeText.setSelected(b);
        binding.freeText.setTextColor(getResources().getColor(b ? R.color.g_color_golden_start : R.color.tv4d4d4d));
    }

    public void setNoFoodSelected(boolean b) {
        binding.noFoodText.setSelected(b);
        binding.noFoodText.setTextColor(getResources().getColor(b ? R.color.g_color_golden_start : R.color.tv4d4d4d));
    }

    public void setBigBedSelected(boolean b) {
        binding.bigBedText.setSelected(b);
        binding.bigBedText.setTextColor(getResources().getColor(b ? R.color.g_color_golden_start : R.color.tv4d4d4d));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_filter) {
            if (listener != null) {
                listener.onScreenClick();
            }
        } else if (v.getId() == R.id.ll_fromdate) {
            if (listener != null) {
                listener.onCheckInClick();
            }
        } else if (v.getId() == R.id.ll_todate) {
            if (listener != null) {
                listener.onCheckOutClick();
            }
        } else if (v.getId() == R.id.tv_bigbed) {
            // A tag tap toggles from the view's current selected state, then reports the tag's
            // displayed text with the new state. For example, an unselected tag becomes selected
            // and the listener receives (label, true).
            setBigBedSelected(!binding.bigBedText.isSelected());
            if (listener != null) {
                listener.onBedSelected(binding.bigBedText.getText().toString(), binding.bigBedText.isSelected());
            }
        } else if (v.getId() == R.id.tv_free) {
            setFreeSelected(!binding.freeText.isSelected());
            if (listener != null) {
                listener.onCancelSelected(binding.freeText.getText().toString(), binding.freeText.isSelected());
            }
        } else if (v.getId() == R.id.tv_notfood) {
            setNoFoodSelected(!binding.noFoodText.isSelected());
            if (listener != null) {
                listener.onBreakfastSelected(binding.noFoodText.getText().toString(), binding.noFoodText.isSelected());
            }
        }
    }

    public void setListener(StateView listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    public void setScreenNum(int num) {
        // The badge shows the number as text and is hidden when the number is zero or negative.
        binding.filterNumText.setText(num + "");
        binding.filterNumText.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets all three tags, then re-selects each from filterValues. The outer key picks a
     * category (bed, cancel, breakfast), and the inner key is the tag's current displayed text. A
     * value of 1 selects the tag, while any other value, or a missing category or label, leaves it
     * unselected. Example: {bed: {big-bed label: 1}} selects only the big-bed tag.
     */
    public void applyFilterState(HashMap<String, HashMap<String, String>> filterValues) {
        setNoFoodSelected(false);
        setFreeSelected(false);
        setBigBedSelected(false);

        HashMap<String, String> bedMaps = filterValues.get("bed");
        if (bedMaps != null) {
            String value = bedMaps.get(binding.bigBedText.getText().toString());
            if (StringUtils.isNotEmpty(value)) {
                setBigBedSelected(value.equals("1"));
            }
        }

        HashMap<String, String> cancelMaps = filterValues.get("cancel");
        if (cancelMaps != null) {
            String value = cancelMaps.get(binding.freeText.getText().toString());
            if (StringUtils.isNotEmpty(value)) {
                setFreeSelected(value.equals("1"));
            }
        }

        HashMap<String, String> breakfastMaps = filterValues.get("breakfast");
        if (breakfastMaps != null) {
            String value = breakfastMaps.get(binding.noFoodText.getText().toString());
            if (StringUtils.isNotEmpty(value)) {
                setNoFoodSelected(value.equals("1"));
            }
        }
    }
}
