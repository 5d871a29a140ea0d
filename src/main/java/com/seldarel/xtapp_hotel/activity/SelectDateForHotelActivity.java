/*
 * Shows a scrollable calendar for choosing check-in and check-out days and returns the choice as a
 * SelectDateForHotelEvent. The grid has 7 columns, with month header items spanning a full row.
 * Six months are built up front with the period from the intent marked, and scrolling appends one
 * month at a time up to 24 in total. The first valid tap sets startDay. A later tap sets endDay
 * and marks the range, and if the stay is within 20 days it posts the period and closes.
 * CalendarHelper computes the cells, states and day counts.
 */
package com.seldarel.xtapp_hotel.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seldarel.xtapp_dataengine.Event.SelectDateForHotelEvent;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.SelectDateAdapter;
import com.seldarel.xtapp_hotel.databinding.HotelCalendarBinding;
import com.seldarel.xtapp_hotel.helper.CalendarHelper;
import com.seldarel.xtlib_base.base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTMonthForHotelModel;
import com.seldarel.xtlib_net.Model.XTSelectDateForHotelModel;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择入住时间
 */
public class SelectDateForHotelActivity extends XTBaseBindingActivity {

    private HotelCalendarBinding binding;

    private CalendarHelper calendarHelper;
    private List<XTSelectDateForHotelModel> calendarItems = new ArrayList<>();
    private SelectDateAdapter adapter;
    private GridLayoutManager layoutManager;

    //打开时传入的时间段
    private XTDatePeriodForHotelModel datePeriod;
    // 开始时间
    private XTDayForHotelModel startDay = new XTDayForHotelModel();
    // 结束时间
    private XTDayForHotelModel endDay = new XTDayForHotelModel();

    /**
     * 最大加载月数
     */
    private int maxMonths = 24;

    /**
     * 已经加载了几个月
     */
    private int loadedMonths = 0;


    @Override
    protected int getContentResId() {
        return R.layout.activity_select_date_for_hotel;
    }

    @Override
    protected void initView() {
        binding = (HotelCalendarBinding) getBindingVM();
        setTitle("请选择入住日期");
    }

    @Override
    protected void initData() {
        datePeriod = (XTDatePeriodForHotelModel) getIntent().getSerializableExtra("select_date_for_hotel");

        // 7-column grid; month headers span the full row
        layoutManager = new GridLayoutManager(this, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Month headers take all 7 columns; every other item takes one cell.
                XTSelectDateForHotelModel item = calendarItems.get(position);
                return (item instanceof XTMonthForHotelModel) ? 7 : 1;
            }
        });
        binding.calendarRecycler.setLayoutManager(layoutManager);

        calendarHelper = new CalendarHelper();
        buildCalendar();

        // Setup adapter
        adapter = new SelectDateAdapter(this, calendarItems);
        binding.calendarRecycler.setAdapter(adapter);

        // Date selection listener
        adapter.setDateListener(new SelectDateAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelected(int position) {
                XTDayForHotelModel day = (XTDayForHotelModel) calendarItems.get(position);
                if (day == null) {
                    return;
                }
                onDayClicked(day);
            }
        });

        // Scroll listener – load more months as user scrolls to bottom
        binding.calendarRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stops appending once 24 months are loaded; buildCalendar already counts its
                // first 6.
                if(loadedMonths >= maxMonths) {
                    return;
                }
                // Appends the month after those already loaded, then refreshes the whole adapter.
                if (calendarHelper.shouldLoadMore(recyclerView, calendarItems.size())) {
                    // 追加一个月
                    calendarHelper.appendMonth(calendarItems, loadedMonths);
                    loadedMonths ++;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 构建Calender
     */
    private void buildCalendar() {
        XTDayForHotelModel start = new XTDayForHotelModel();
        XTDayForHotelModel end = new XTDayForHotelModel();
        if(datePeriod != null) {
            // The incoming period's months are 0-based, the same as the day cells.
            start.setData(datePeriod.getStartDay().getYear(), datePeriod.getStartDay().getMonth(), datePeriod.getStartDay().getDay());
            end.setData(datePeriod.getEndDay().getYear(), datePeriod.getEndDay().getMonth(), datePeriod.getEndDay().getDay());
        }else {
            start.setData(2018, 1, 22);
            end.setData(2018, 1, 24);
        }

        calendarHelper.setRange(start, end);

        //加载6个月
        for (int i = 0; i < 6; i++) {
            // Month i is counted from today. Months after the first are moved to day 1, while the
            // first keeps today's date.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, i);
            if (i != 0) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            }
            calendarItems.addAll(calendarHelper.buildMonth(calendar));
            loadedMonths++;
        }

        // 处理每个月的两边空白
        int index = 0;
        // A second pass over all items. Day cells with year 0 are padding and go to
        // fillPlaceholder with their position; real days get their state from the incoming range.
        // index counts headers too, so it matches list positions.
        for (XTSelectDateForHotelModel item : calendarItems) {
            if (item instanceof XTDayForHotelModel) {
                XTDayForHotelModel day = (XTDayForHotelModel) item;
                if (day.getYear() == 0) {
                    calendarHelper.fillPlaceholder(calendarItems, day, index);
                } else {
                    calendarHelper.updateState(day, start, end);
                }
            }
            index++;
        }
    }

    /**
     * Two-tap selection, where year 0 marks an unset end. Padding cells and cells in state 4
     * ignore taps. If a full range is already chosen, both ends are cleared first, so the tap
     * starts a new selection.
     */
    private void onDayClicked(XTDayForHotelModel day) {
        if(day.getYear() == 0) {
            return;
        }

        if(day.getState() == 4) {
            return;
        }

        Calendar calClick = calendarHelper.toCalendar(day);
        Calendar calStart = calendarHelper.toCalendar(startDay);

        if(startDay.getYear() != 0 && endDay.getYear() != 0) {
            startDay.setData(0,0,0);
            endDay.setData(0,0,0);
        }

        // A tap strictly later than the start sets the end. A tap on or before the start, or with
        // no start, clears the grid selection, marks the cell with state 3 and makes it the new
        // start.
        if(startDay.getYear() != 0 && calClick.getTimeInMillis() > calStart.getTimeInMillis()) {
            if(endDay.getYear() == 0) {
               //设置结束日期
                endDay.setData(day.getYear(), day.getMonth(), day.getDay());
                calendarHelper.selectRange(calendarItems, startDay, endDay);
                adapter.notifyDataSetChanged();
            }

            //封装返回结果
            XTDatePeriodForHotelModel datePeriodModel = new XTDatePeriodForHotelModel();
            datePeriodModel.setStartDay(startDay);
            datePeriodModel.setEndDay(endDay);
            datePeriodModel.setDayBetweenNum(calendarHelper.daysBetween(startDay.dateToString(),endDay.dateToString()));
            // If daysBetween gives more than 20, for example start on the 1st and tap the 25th, a
            // toast shows and nothing is posted. endDay stays set, so the next tap clears both
            // ends and becomes a new start.
            if(datePeriodModel.getDayBetweenNum() > 20) {
                ToastUtils.show(" 最大入住天数为20天");
                return;
            }
            // The hotel list's showEvent receives this period, updates its date display and
            // reloads.
            postEvent(new SelectDateForHotelEvent().setDatePeriodModel(datePeriodModel));
            finish();
        }else {//只是设置开始日期
            calendarHelper.clearSelection(calendarItems);
            day.setState(3);
            adapter.notifyDataSetChanged();
            startDay.setData(day.getYear(), day.getMonth(), day.getDay());
        }
    }

}
