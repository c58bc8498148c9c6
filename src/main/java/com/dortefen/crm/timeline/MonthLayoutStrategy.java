/*
 * A month strategy whose block views are TimeLayoutView instances built with fixed arguments 25, 8
 * and 0.95f, keeping the month range calculation of MonthStrategy.
 */
package com.dortefen.crm.timeline;

import android.content.Context;

import com.dortefen.crm.view.timeview.TimeLayoutView;
import com.dortefen.crm.view.timeview.TimeView;

public class MonthLayoutStrategy extends MonthStrategy {

    public MonthLayoutStrategy(String format) {
        super(format);
    }

    @Override
    public TimeView createView(Context context, boolean isFirst) {
        return new TimeLayoutView(context, isFirst, 25, 8, 0.95f);
    }

}
