package com.seldarel.xtlib_net.Model;

import java.util.Calendar;
import java.util.Locale;

/**
 * One day cell of the hotel date selection, or a day of a stay. month is 0-based, as in
 * java.util.Calendar; year 0 marks a blank cell. state: 0 normal, 1 start, 2 end, 3 tapped start,
 * 4 disabled, 5 normal-dark, 6 inside the range.
 */
public class XTDayForHotelModel extends XTSelectDateForHotelModel {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private int year;
    private int month;
    private int day;
    private int state;

    public XTDayForHotelModel() {
    }

    public XTDayForHotelModel(int year, int month, int day, int state) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.state = state;
    }

    public void setData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 周几 without the "周", e.g. "三".
     */
    public String getDayOfWeek() {
        if (year == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd
     */
    public String dateToString() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
    }

    /**
     * MM月dd日 周X
     */
    public String dateToString2() {
        return String.format(Locale.CHINA, "%02d月%02d日 周%s", month + 1, day, getDayOfWeek());
    }

    /**
     * MM月dd日
     */
    public String dateToString3() {
        return String.format(Locale.CHINA, "%02d月%02d日", month + 1, day);
    }

    /**
     * MM-dd
     */
    public String dateToString4() {
        return String.format(Locale.CHINA, "%02d-%02d", month + 1, day);
    }
}
