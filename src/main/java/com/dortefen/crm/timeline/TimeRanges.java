/*
 * Static helpers shared by the strategies. The shift methods return a Calendar at currentTime
 * moved by offset units of one field. The range methods turn a Calendar into a TimeObject with a
 * label and inclusive begin and end milliseconds. The range methods change the Calendar passed in,
 * and the label is formatted from its final state, with the Calendar passed twice as format
 * arguments.
 */
package com.dortefen.crm.timeline;

import com.dortefen.crm.view.timeview.TimeObject;

import java.util.Calendar;

/**
 * 时间段计算
 */
class TimeRanges {

    /**
     * 只要分钟设置值，其他使用当前值生成date
     */
    public static TimeObject minuteRange(Calendar calendar, String format, int interval) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Rounds down to the block start: with interval 30 and minute 47 this gives 30, so the
        // range runs from :30:00.000 to :59:59.999.
        int minute2 = minute / interval * interval;
        // Calendar is lenient by default, so a minute above 59 rolls into the next hour. For
        // example, interval 45 starting at minute 45 puts the end at minute 89, which is 29:59
        // past the next hour.
        calendar.set(year, month, day, hour, minute2 + interval - 1, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTime = calendar.getTimeInMillis();
        calendar.set(year, month, day, hour, minute2, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long beginTime = calendar.getTimeInMillis();
        // The Calendar is now at the block start, so the label shows the beginning of the range.
        return new TimeObject(String.format(format, calendar, calendar), beginTime, endTime);
    }

    /**
     * 只要天数设置值，其他使用当前值生成date
     */
    public static TimeObject dayRange(Calendar calendar, String format) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long beginTime = calendar.getTimeInMillis();
        calendar.set(year, month, day, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTime = calendar.getTimeInMillis();
        // Here the Calendar is left at 23:59:59.999, and that instant is what the label is
        // formatted from.
        return new TimeObject(String.format(format, calendar, calendar), beginTime, endTime);
    }

    /**
     * 只要月值,其他使用当前值生成date
     */
    public static TimeObject monthRange(Calendar calendar, String format) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(year, month, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long beginTime = calendar.getTimeInMillis();
        // The maximum is read after the date was moved to day 1 of the month, so it gives that
        // month's own length, for example 29 for February in a leap year.
        calendar.set(year, month, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTime = calendar.getTimeInMillis();
        return new TimeObject(String.format(format, calendar, calendar), beginTime, endTime);
    }

    public static Calendar dayCalendar(long currentTime, int offset) {
        return shiftCalendar(currentTime, offset, Calendar.DATE);
    }

    public static Calendar monthCalendar(long currentTime, int offset) {
        return shiftCalendar(currentTime, offset, Calendar.MONTH);
    }

    public static Calendar minuteCalendar(long currentTime, int offset) {
        return shiftCalendar(currentTime, offset, Calendar.MINUTE);
    }
    
    /**
     * calendarRowId is a Calendar field constant. add carries into larger fields, so -1 day from
     * the 1st gives the last day of the previous month.
     */
    private static Calendar shiftCalendar(long currentTime, int offset, int calendarRowId) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        calendar.add(calendarRowId, offset);
        return calendar;
    }
}
