package com.dortefen.crm.activity;

import android.view.View;

import com.dortefen.crm.view.timepicker.SlideDateTimePicker;

import java.util.Date;

/**
 * Opens a 24-hour date-time picker whose results go to the activity's dateListener.
 */
class FollowYellowPagesDateClickListener implements View.OnClickListener {
    final Follow4YellowPagesActivity activity;

    FollowYellowPagesDateClickListener(Follow4YellowPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The same instant serves as both the minimum and the initial date, so past times cannot
        // be chosen.
        Date nowDate = new Date();
        new SlideDateTimePicker.Builder(activity.getSupportFragmentManager())
                .setListener(activity.dateListener).setMinDate(nowDate)
                .setInitialDate(nowDate).setIs24HourTime(true).build().show();
    }
}
