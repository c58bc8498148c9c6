/*
 * Labels and two background drawables for schedule states, and a way to classify a start date
 * string against the current time. getActionStatus yields only ACTION_ONGOING, ACTION_OVERDUE or
 * UNSETTING; the other constants are chosen elsewhere and read through the getters.
 */
package com.welbefen.kit.internal.circle.plugin;

import com.welbefen.kit.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public enum ScheduleStatus {

    /**
     * ACTION_ONGOING and ACTION_OVERDUE share one label and differ only in drawables, borrowed
     * from ONGOING and OVERDUE.
     */
    ONGOING("进行中", R.drawable.mx_scheduel_status_ongoing_top, R.drawable.mx_scheduel_status_ongoing_bottom), ACTION_ONGOING("开始日期", R.drawable.mx_scheduel_status_ongoing_top, R.drawable.mx_scheduel_status_ongoing_bottom),

    ENDING("即将到期", R.drawable.mx_scheduel_status_ending_top, R.drawable.mx_scheduel_status_ending_bottom),

    OVERDUE("已过期", R.drawable.mx_scheduel_status_overdue_top, R.drawable.mx_scheduel_status_overdue_bottom), UNSETTING("未设置", R.drawable.mx_scheduel_status_unsetting_top, R.drawable.mx_scheduel_status_unsetting_bottom),

    COMPLETED("已完成", R.drawable.mx_scheduel_status_completed_top, R.drawable.mx_scheduel_status_completed_bottom), ACTION_OVERDUE("开始日期", R.drawable.mx_scheduel_status_overdue_top, R.drawable.mx_scheduel_status_overdue_bottom);

    /**
     * top and bottom hold drawable resource ids returned by getTopbg and getBottombg.
     */
    String desc;
    int top;
    int bottom;

    ScheduleStatus(String desc, int topBg, int bottomBg) {
        this.desc = desc;
        this.top = topBg;
        this.bottom = bottomBg;
    }

    /**
     * Expects the pattern yyyy-M-d HH:mm:ss, which also accepts one-digit months and days; text
     * that fails to parse leaves the result UNSETTING.
     */
    public static ScheduleStatus getActionStatus(String dateStr) {
        ScheduleStatus scheduleStatus = UNSETTING;

        DateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        try {
            // startCal keeps the current time from Calendar.getInstance.
            startCal.setTime(startCal.getTime());
            endCal.setTime(df.parse(dateStr));
            // A date strictly after now gives ACTION_ONGOING; a date equal to or before now gives
            // ACTION_OVERDUE.
            int activeStart = startCal.compareTo(endCal);
            if (activeStart < 0) {
                scheduleStatus = ACTION_ONGOING;
            } else {
                scheduleStatus = ACTION_OVERDUE;
            }
        } catch (ParseException e) {
        }

        return scheduleStatus;
    }

    public String getDesc() {
        return desc;
    }

    public int getTopbg() {
        return top;
    }

    public int getBottombg() {
        return bottom;
    }
}
