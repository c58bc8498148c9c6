/*
 * Stores a picked end time in three forms: the parsed value for display, the raw string, and the
 * text shown in the end row.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.DateUtils;
import com.welbefen.kit.DateSelectCallback;

class EndTimeSelectListener implements DateSelectCallback {

    final ActionItemClickListener owner;

    EndTimeSelectListener(ActionItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(String dateString) {
        owner.activity.endTimeDisplay = DateUtils.parseDateTimeWithPattern("yyyy年M月d日 HH:mm", dateString);
        owner.activity.endTime = dateString;
        // substring(5) drops the first five characters; for strings in the pattern parsed above,
        // those are the four-digit year and its 年.
        owner.activity.endTimeView.setText(owner.activity.endTime.substring(5));

    }
}
