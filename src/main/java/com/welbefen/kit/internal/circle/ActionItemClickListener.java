/*
 * Opens a date-time picker for the start, end or sign-up deadline row of an action. The picker is
 * seeded with that field's current value, and the selection comes back through the matching select
 * listener, which updates the activity.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.DateTimePickerDialog;
import com.welbefen.kit.R;

class ActionItemClickListener implements View.OnClickListener {

    final NewMessageActionActivity activity;

    ActionItemClickListener(NewMessageActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DateTimePickerDialog timeDialog = null;
        // Only these three row ids get a picker. Each select listener receives this object so it
        // can reach the activity.
        int id = v.getId();
        if (id == R.id.action_start_item) {
            timeDialog = new DateTimePickerDialog(activity, R.style.mx_common_dialog, "请选择开始时间", activity.startTime, new StartTimeSelectListener(this));

        } else if (id == R.id.action_end_item) {
            timeDialog = new DateTimePickerDialog(activity, R.style.mx_common_dialog, "请选择结束时间", activity.endTime,
                    new EndTimeSelectListener(this));

        } else if (id == R.id.action_confirm_item) {
            timeDialog = new DateTimePickerDialog(activity, R.style.mx_common_dialog, "请选择截止时间", activity.signupDeadline, new DeadlineSelectListener(this));
        }
        timeDialog.show();
    }

}
