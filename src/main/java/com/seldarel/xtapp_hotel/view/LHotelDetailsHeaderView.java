/*
 * Header of the hotel details page, combining the info view and the date/filter view. It passes
 * details, dates, the filter count and the filter state down to the child views. It routes their
 * taps to one StateView listener: date-view events reach that listener directly, while info-area
 * taps are relayed through a wrapper installed at inflation.
 */
package com.seldarel.xtapp_hotel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.activity.StateView;
import com.seldarel.xtapp_hotel.databinding.HotelDetailsBinding2;
import com.seldarel.xtlib_net.Bean.XTHotelDetailsBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;

import java.util.HashMap;

/**
 * 详情页头部布局
 */

public class LHotelDetailsHeaderView extends LinearLayout {

    private HotelDetailsBinding2 binding;
    private Context context;
    private StateView listener;

    public LHotelDetailsHeaderView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LHotelDetailsHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LHotelDetailsHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LHotelDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_ldetails_headerview, this, true);
        // listener is read when the tap happens, so a listener set later still receives it. A tap
        // on the info block is reported as onIntroductionClick.
        binding.infoView.setListener(new LHotelDetailsForInfoView.InfoClickListener() {
            @Override
            public void onInfoClicked() {
                if (listener != null) {
                    listener.onIntroductionClick();
                }
            }
        });
    }

    public StateView getListener() {
        return listener;
    }

    /**
     * Only the date view receives the listener directly. The info view keeps its wrapper, which
     * reads this field on each tap. Passing null also clears the date view's listener.
     */
    public void setListener(StateView listener) {
        this.listener = listener;
        binding.dateView.setListener(listener);
    }

    /**
     * details must be non-null because the info view reads its image list. A null date is accepted
     * and leaves the date texts as they were.
     */
    public void setDetails(XTHotelDetailsBean details, XTDatePeriodForHotelModel date) {
        binding.infoView.setDetails(details);
        binding.dateView.setDates(date);
    }

    public void setScreenNum(int num) {
        binding.dateView.setScreenNum(num);
    }

    public void applyFilterState(HashMap<String,HashMap<String,String>> filterValues) {
        binding.dateView.applyFilterState(filterValues);
    }

    /**
     * Measured height of the info block. It is 0 until the view has been measured in a layout
     * pass, so read it after layout.
     */
    public int getInfoHeight(){
        return binding.infoView.getMeasuredHeight();
    }
}
