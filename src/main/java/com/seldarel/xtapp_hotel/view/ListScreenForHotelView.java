/*
 * Provides the filter bar above a hotel list: a check-in/check-out date field, a keyword field
 * with a clear button, and four dropdown filter tabs. Callers attach a ScreenListener to each
 * control through the setXxxListenter methods. Each click handler first updates this view's own
 * visuals, and the date and keyword handlers also start the date-picker or keyword-search screen
 * before notifying the listener. The view holds the city code and date period that feed those
 * screens as intent extras. It never resets a tab's selected state or arrow on its own, so the
 * caller must do that.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.activity.SearchKeywordForHotelActivity;
import com.seldarel.xtapp_hotel.activity.SelectDateForHotelActivity;
import com.seldarel.xtapp_hotel.databinding.HotelSearchBinding2;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;

/*
 *  列表筛选视图类
 */
public class ListScreenForHotelView extends LinearLayout {

    /**
     * Callback for the bar's controls; every call is made after this view has already changed its
     * own visuals or started its own activity.
     */
    public interface ScreenListener {
        void onDateClick();

        void onKeywordClick();

        void onFirstScreenClick();

        void onSecondScreenClick();

        void onThirdScreenClick();

        void onFourthScreenClick();

        void onCleanClick();
    }

    private Context context;
    private HotelSearchBinding2 binding;
    /**
     * Passed as the city_code extra to the keyword search screen; it stays null until setCityCode
     * is called.
     */
    private String cityCode;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public ListScreenForHotelView(Context context) {
        super(context);
        initView(context);
    }

    public ListScreenForHotelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListScreenForHotelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListScreenForHotelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.layout_list_screen_for_hotel, this, true);
        // The first tab starts with arrow style 3 and the other three with style 1, the plain
        // pull-down icon.
        setFirstArrowStyle(3);
        setSecondArrowStyle(1);
        setThirdArrowStyle(1);
        setFourthArrowStyle(1);
    }

    /**
     * Pairs with setKeywordText: clearing restores the placeholder text and the lighter color and
     * hides the clear button again, all before the listener runs.
     */
    public void setKeyboardCleanListenter(final ScreenListener listener) {
        binding.searchCityCleanText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.searchCityText.setTextColor(getResources().getColor(R.color.tva2a2a2));
                binding.searchCityText.setText("酒店名/地标");
                binding.searchCityCleanText.setVisibility(GONE);
                if (null != listener)
                    listener.onCleanClick();
            }
        });
    }

    public void setSearchDateText(CharSequence text) {
        binding.searchDateText.setText(text);
    }

    public void setFirstScreenListenter(final ScreenListener listener) {
        binding.screenFirstLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click marks the tab selected and switches its arrow to style 2; nothing in
                // this view reverts either change.
                setFirstScreenTvSelected(true);
                setFirstArrowStyle(2);
                if (null != listener)
                    listener.onFirstScreenClick();
            }
        });
    }

    public void setSecondScreenListenter(final ScreenListener listener) {
        // Unlike the other three tabs, this click is registered on the second tab's text view
        // rather than its surrounding layout, so only taps on the text trigger it.
        binding.screenSecondText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSecondScreenTvSelected(true);
                setSecondArrowStyle(2);
                if (null != listener)
                    listener.onSecondScreenClick();
            }
        });
    }

    public void setThirdScreenListenter(final ScreenListener listener) {
        binding.screenThirdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setThirdArrowStyle(2);
                setThirdScreenTvSelected(true);
                if (null != listener)
                    listener.onThirdScreenClick();
            }
        });
    }

    public void setFourthScreenListenter(final ScreenListener listener) {
        binding.screenFourthLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setFourthArrowStyle(2);
                setFourthScreenTvSelected(true);
                if (null != listener)
                    listener.onFourthScreenClick();
            }
        });
    }

    public void setFirstScreenTvSelected(boolean selected) {
        binding.screenFirstText.setSelected(selected);
    }

    public void setSecondScreenTvSelected(boolean selected) {
        binding.screenSecondText.setSelected(selected);
    }

    public void setThirdScreenTvSelected(boolean selected) {
        binding.screenThirdText.setSelected(selected);
    }

    public void setFourthScreenTvSelected(boolean selected) {
        binding.screenFourthText.setSelected(selected);
    }

    /*
     * position:设置位置 1,2,3,4,
     */
    public void setScreenText(int position, String text) {
        // Positions outside 1 to 4 are ignored and change no text.
        if (1 == position) {
            binding.screenFirstText.setText(text);
        } else if (2 == position) {
            binding.screenSecondText.setText(text);
        } else if (3 == position) {
            binding.screenThirdText.setText(text);
        } else if (4 == position) {
            binding.screenFourthText.setText(text);
        }
    }

    public void setFirstArrowStyle(int style) {
        setArrowStyle(binding.screenFirstText, style);
    }

    public void setSecondArrowStyle(int style) {
        setArrowStyle(binding.screenSecondText, style);
    }

    public void setThirdArrowStyle(int style) {
        setArrowStyle(binding.screenThirdText, style);
    }

    public void setFourthArrowStyle(int style) {
        setArrowStyle(binding.screenFourthText, style);
    }

    //设置箭头样式
    private void setArrowStyle(TextView textView, int style) {
        // Style 1 gives the normal pull-down icon, 2 the selected one and 3 the selected-below
        // variant; any other value falls back to the same icon as 1. The icon is placed on the
        // right at its intrinsic size.
        if (1 == style) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.filter_pulldown_n), null);
        } else if (2 == style) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.filter_pulldown_s), null);
        } else if (3 == style) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.filter_pulldown_s_below), null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.filter_pulldown_n), null);
        }
    }

    /**
     * The last period set through setSearchDate. It is null until then, in which case the date
     * screen opens without a preselected period.
     */
    private XTDatePeriodForHotelModel datePeriod;

    //日期监听
    public void setSearchDateTVListenter(final ScreenListener listener) {
        binding.searchDateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current period is forwarded under select_date_for_hotel only when one has
                // been set, and the listener is told only after the activity has been started.
                Intent intent = new Intent(context, SelectDateForHotelActivity.class);
                if (null != datePeriod)
                    intent.putExtra("select_date_for_hotel", datePeriod);
                context.startActivity(intent);
                if (null != listener)
                    listener.onDateClick();
            }
        });
    }

    //关键字监听
    public void setKeyeordListenter(final ScreenListener listener) {
        binding.searchCityText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchKeywordForHotelActivity.class);
                // cityCode is put even when null, so the search screen receives whatever
                // setCityCode last stored.
                intent.putExtra("city_code", cityCode);
                context.startActivity(intent);
                if (null != listener)
                    listener.onKeywordClick();
            }
        });
    }

    public void setSearchDate(XTDatePeriodForHotelModel datePeriod) {
        this.datePeriod = datePeriod;
        // datePeriod and both of its days must be non-null here. The text spans two lines, with
        // the check-in day after 住 and the check-out day after 离, each formatted by dateToString4.
        binding.searchDateText.setText("住" + datePeriod.getStartDay().dateToString4() + "\n离" + datePeriod.getEndDay().dateToString4());
    }

    public void setKeywordText(String key) {
        // Showing a keyword reveals the clear button and switches to the darker text color; the
        // clean click handler undoes all three changes.
        binding.searchCityCleanText.setVisibility(VISIBLE);
        binding.searchCityText.setTextColor(getResources().getColor(R.color.tv4d4d4d));
        binding.searchCityText.setText(key);
    }

    public XTDatePeriodForHotelModel getDateModel() {
        return datePeriod;
    }
}
