/*
 * The abstract base for timeline strategies. Each subclass turns an instant or a relative offset
 * into a TimeObject range and may supply the view that shows one block. Block sizes are kept in dp
 * and converted to pixels with the screen density.
 */
package com.dortefen.crm.timeline;

import android.content.Context;

import com.dortefen.crm.view.timeview.TimeObject;
import com.dortefen.crm.view.timeview.TimeTextView;
import com.dortefen.crm.view.timeview.TimeView;

import java.util.Calendar;

/**
 * 时间计算策略（毫秒级）
 */
public abstract class TimeStrategy {

    private final int width;
    private final int height;

    public TimeStrategy(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth(Context context) {
        // The float product is truncated: width 100 at density 1.5 gives 150 pixels, and width 25
        // at density 1.5 gives 37.
        return (int) (width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeight(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 强行生成相对于当前的时间块 0代表当前时间块 ，-1代表上一个 1代表下一个
     */
    public abstract TimeObject getByOffset(long currentTime, int offset);

    /**
     * Passes the instant through unchanged; any rounding to a block boundary is left to
     * getByCalendar or to a subclass override such as the one in MinuteStrategy.
     */
    public TimeObject getByTime(long currentTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        return getByCalendar(calendar);
    }

    protected abstract TimeObject getByCalendar(Calendar calendar);

    /**
     * By default each block is a TimeTextView built with argument 23; layout strategies override
     * this.
     */
    public TimeView createView(Context context, boolean isFirst) {
        return new TimeTextView(context, isFirst, 23);
    }

    protected int scale = 1;

    public void setScale(int scale) {
        this.scale = scale;
    }

}
