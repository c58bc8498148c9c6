/*
 * A day strategy whose block views are DayTimeLayoutView instances built with fixed arguments 30,
 * 8 and 0.8f; the range calculation is inherited unchanged from DayStrategy.
 */
package com.dortefen.crm.timeline;

import android.content.Context;

import com.dortefen.crm.view.timeview.DayTimeLayoutView;
import com.dortefen.crm.view.timeview.TimeView;

/**
 * 日layout视图
 */
public class DayLayoutStrategy extends DayStrategy {

    public DayLayoutStrategy(String format) {
        super(format);
    }

    @Override
    public TimeView createView(Context context, boolean isFirst) {
        return new DayTimeLayoutView(context, isFirst, 30, 8, 0.8f);
    }

}
