/*
 * Stores a picked start time in three forms: the raw string, the row text without the year, and a
 * parsed display value.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.DateUtils;
import com.welbefen.kit.DateSelectCallback;

class StartTimeSelectListener implements DateSelectCallback {

    final ActionItemClickListener owner;

    StartTimeSelectListener(ActionItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(String dateString) {
        owner.activity.startTime = dateString;
        owner.activity.startTimeView.setText(owner.activity.startTime.substring(5));
        // Unlike the end and deadline listeners, this one parses with seconds, which are fixed at
        // 59 by appending ":59".
        owner.activity.startTimeDisplay = DateUtils.parseDateTimeWithPattern("yyyy年M月d日 HH:mm:ss", dateString + ":59");

    }
}
