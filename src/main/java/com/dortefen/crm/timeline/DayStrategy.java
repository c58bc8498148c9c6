/*
 * Maps an instant, or an offset in days, to the whole calendar day containing it, labelled with
 * the given format and using a base block size of 100 by 50.
 */
package com.dortefen.crm.timeline;

import com.dortefen.crm.view.timeview.TimeObject;

import java.util.Calendar;

/**
 * 日计算策略
 */
public class DayStrategy extends TimeStrategy {

    private final String format;

    public DayStrategy(String format) {
        super(100, 50);
        this.format = format;
    }

    @Override
    public TimeObject getByOffset(long time, int offset) {
        // offset counts whole days: -1 gives yesterday's range and 0 today's.
        Calendar calendar = TimeRanges.dayCalendar(time, offset);
        return getByCalendar(calendar);
    }

    @Override
    protected TimeObject getByCalendar(Calendar calendar) {
        return TimeRanges.dayRange(calendar, format);
    }

}
