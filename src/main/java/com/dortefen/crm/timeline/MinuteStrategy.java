/*
 * Splits each hour into blocks of interval minutes and maps an instant, or an offset counted in
 * blocks, to the block containing it. interval is static, so changing it affects every instance.
 */
package com.dortefen.crm.timeline;

import android.util.Log;

import com.dortefen.crm.view.timeview.TimeObject;

import java.util.Calendar;

/**
 * 分钟计算策略
 */
public class MinuteStrategy extends TimeStrategy {

    private final String format;
    public static int interval = 30;    // 分钟粒度
    
    public MinuteStrategy(String format) {
        super(100, 50);
        this.format = format;
    }

    @Override
    public TimeObject getByTime(long currentTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        // 截去最后一个间隔时间的非整数时间，比如15分，则00-15，15-30。。。的整数时间的往下取整数，如时间在00-15时间内，取00时间
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / interval * interval);
        Log.v("GETELEM", "getelem: " + calendar.get(Calendar.MINUTE));
        return getByCalendar(calendar);
    }

    @Override
    public TimeObject getByOffset(long time, int offset) {
        // offset counts blocks, so with interval 30 an offset of 2 shifts the time by 60 minutes
        // before minuteRange rounds it down.
        Calendar calendar = TimeRanges.minuteCalendar(time, offset * interval);
        return getByCalendar(calendar);
    }

    @Override
    protected TimeObject getByCalendar(Calendar calendar) {
        return TimeRanges.minuteRange(calendar, format, interval);
    }
}
