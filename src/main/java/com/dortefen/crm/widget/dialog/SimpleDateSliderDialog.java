/*
 * Concrete date slider dialog that adds nothing to its parent. The constructor passes every
 * argument straight through, so rounding and setup behave exactly as in the base class.
 */
package com.dortefen.crm.widget.dialog;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

/**
 *
 * @description 默认的日期选择Dialog
 *
 */
public class SimpleDateSliderDialog extends DateSliderDialog {

    public SimpleDateSliderDialog(Context context, View contentView, DateSliderCallback callback, Calendar time, Calendar minTime, Calendar maxTime, int minuteInterval) {
        super(context, contentView, callback, time, minTime, maxTime, minuteInterval);
    }
}
