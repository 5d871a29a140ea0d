package com.seldarel.xtapp_hotel.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTMonthForHotelModel;
import com.seldarel.xtlib_net.Model.XTSelectDateForHotelModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds the hotel calendar: day models for a stay and the month grids of the date picker. Months
 * are 0-based as in Calendar, the same as XTDayForHotelModel. A day of year 0 is a blank cell.
 * Day states: 0 normal, 1 start, 2 end, 3 tapped start, 4 disabled (before today), 6 inside the
 * range.
 */
public class CalendarHelper {

    private XTDayForHotelModel rangeStart;
    private XTDayForHotelModel rangeEnd;

    /**
     * Today plus dayOffset days.
     */
    public XTDayForHotelModel getDay(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new XTDayForHotelModel(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0);
    }

    public void setRange(XTDayForHotelModel start, XTDayForHotelModel end) {
        rangeStart = start;
        rangeEnd = end;
    }

    /**
     * A month header, blanks up to the weekday of the 1st, then every day of the month. Days
     * before today are disabled.
     */
    public List<XTSelectDateForHotelModel> buildMonth(Calendar calendar) {
        List<XTSelectDateForHotelModel> items = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        items.add(new XTMonthForHotelModel(year + "年" + (month + 1) + "月"));

        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        int blanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            items.add(new XTDayForHotelModel(0, 0, 0, 0));
        }
        long today = toMillis(getDay(0));
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            XTDayForHotelModel day = new XTDayForHotelModel(year, month, d, 0);
            if (toMillis(day) < today) {
                day.setState(4);
            }
            items.add(day);
        }
        return items;
    }

    /**
     * Appends the month loadedMonths months after this one, in the current range's states.
     */
    public void appendMonth(List<XTSelectDateForHotelModel> items, int loadedMonths) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, loadedMonths);
        int from = items.size();
        items.addAll(buildMonth(calendar));
        for (int i = from; i < items.size(); i++) {
            XTSelectDateForHotelModel item = items.get(i);
            if (item instanceof XTDayForHotelModel) {
                XTDayForHotelModel day = (XTDayForHotelModel) item;
                if (day.getYear() == 0) {
                    fillPlaceholder(items, day, i);
                } else if (rangeStart != null && rangeEnd != null) {
                    updateState(day, rangeStart, rangeEnd);
                }
            }
        }
    }

    /**
     * True when the last row of the grid is on screen.
     */
    public boolean shouldLoadMore(RecyclerView recyclerView, int itemCount) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return false;
        }
        return ((GridLayoutManager) manager).findLastVisibleItemPosition() >= itemCount - 7;
    }

    /**
     * A blank cell takes the range colour when the days on both sides of it are inside the
     * selected range, so the range runs on across the edge of a month.
     */
    public void fillPlaceholder(List<XTSelectDateForHotelModel> items, XTDayForHotelModel placeholder, int index) {
        placeholder.setState(0);
        if (rangeStart == null || rangeEnd == null || rangeStart.getYear() == 0 || rangeEnd.getYear() == 0) {
            return;
        }
        XTDayForHotelModel before = nearestDay(items, index, -1);
        XTDayForHotelModel after = nearestDay(items, index, 1);
        if (before != null && after != null
                && toMillis(before) >= toMillis(rangeStart) && toMillis(after) <= toMillis(rangeEnd)) {
            placeholder.setState(6);
        }
    }

    /**
     * Start, end and the days between them get states 1, 2 and 6. Disabled days keep state 4;
     * every other day becomes 0.
     */
    public void updateState(XTDayForHotelModel day, XTDayForHotelModel start, XTDayForHotelModel end) {
        if (day.getYear() == 0 || day.getState() == 4) {
            return;
        }
        long time = toMillis(day);
        if (start.getYear() != 0 && time == toMillis(start)) {
            day.setState(1);
        } else if (end.getYear() != 0 && time == toMillis(end)) {
            day.setState(2);
        } else if (start.getYear() != 0 && end.getYear() != 0 && time > toMillis(start) && time < toMillis(end)) {
            day.setState(6);
        } else {
            day.setState(0);
        }
    }

    public Calendar toCalendar(XTDayForHotelModel day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth(), day.getDay());
        return calendar;
    }

    /**
     * Marks the range start..end over the whole list, blank cells included.
     */
    public void selectRange(List<XTSelectDateForHotelModel> items, XTDayForHotelModel start, XTDayForHotelModel end) {
        setRange(start, end);
        for (int i = 0; i < items.size(); i++) {
            XTSelectDateForHotelModel item = items.get(i);
            if (item instanceof XTDayForHotelModel) {
                XTDayForHotelModel day = (XTDayForHotelModel) item;
                if (day.getYear() == 0) {
                    fillPlaceholder(items, day, i);
                } else {
                    updateState(day, start, end);
                }
            }
        }
    }

    /**
     * Every day but the disabled ones goes back to state 0, and the range is forgotten.
     */
    public void clearSelection(List<XTSelectDateForHotelModel> items) {
        rangeStart = null;
        rangeEnd = null;
        for (XTSelectDateForHotelModel item : items) {
            if (item instanceof XTDayForHotelModel) {
                XTDayForHotelModel day = (XTDayForHotelModel) item;
                if (day.getState() != 4) {
                    day.setState(0);
                }
            }
        }
    }

    /**
     * Nights between two yyyy-MM-dd dates.
     */
    public int daysBetween(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long diff = format.parse(end).getTime() - format.parse(start).getTime();
            return (int) Math.round(diff / (24 * 60 * 60 * 1000d));
        } catch (ParseException e) {
            return 0;
        }
    }

    private long toMillis(XTDayForHotelModel day) {
        return toCalendar(day).getTimeInMillis();
    }

    private XTDayForHotelModel nearestDay(List<XTSelectDateForHotelModel> items, int index, int step) {
        for (int i = index + step; i >= 0 && i < items.size(); i += step) {
            XTSelectDateForHotelModel item = items.get(i);
            if (item instanceof XTDayForHotelModel && ((XTDayForHotelModel) item).getYear() != 0) {
                return (XTDayForHotelModel) item;
            }
        }
        return null;
    }
}
