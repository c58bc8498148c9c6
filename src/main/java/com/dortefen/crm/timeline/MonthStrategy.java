/*
 * Maps an instant, or an offset in months, to the whole calendar month containing it, from the
 * first day at midnight to the last millisecond of its last day.
 */
package com.dortefen.crm.timeline;

import com.dortefen.crm.view.timeview.TimeObject;

import java.util.Calendar;

/**
 * 月计算策略
 */
public class MonthStrategy extends TimeStrategy {

    private final String format;

    public MonthStrategy(String format) {
        super(100, 50);
        this.format = format;
    }

    @Override
    public TimeObject getByOffset(long time, int offset) {
        // Calendar.add on MONTH clamps the day: January 31 plus one month lands on the last day of
        // February, still inside the intended month.
        Calendar calendar = TimeRanges.monthCalendar(time, offset);
        return getByCalendar(calendar);
    }

    @Override
    protected TimeObject getByCalendar(Calendar calendar) {
        return TimeRanges.monthRange(calendar, format);
    }


}
