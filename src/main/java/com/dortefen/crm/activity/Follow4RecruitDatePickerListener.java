/*
 * Opens a 24-hour date-time picker whose chosen value goes to the activity's timeListener.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.dortefen.crm.view.timepicker.SlideDateTimePicker;

import java.util.Date;

class Follow4RecruitDatePickerListener implements View.OnClickListener
{
    final Follow4RecruitActivity activity;

    Follow4RecruitDatePickerListener(Follow4RecruitActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onClick(View view)
    {
        Date date = new Date();
        // Both the minimum and the initial date are the current moment, so past dates cannot be
        // picked.
        new SlideDateTimePicker.Builder(this.activity.getSupportFragmentManager()).setListener(this.activity.timeListener).setMinDate(date).setInitialDate(date).setIs24HourTime(true).build().show();
    }
}
