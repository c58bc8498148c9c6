/*
 * Stores a picked sign-up deadline in three forms: the parsed value for display, the raw string,
 * and the text shown in the deadline row.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.DateUtils;
import com.welbefen.kit.DateSelectCallback;

class DeadlineSelectListener implements DateSelectCallback {

    final ActionItemClickListener owner;

    DeadlineSelectListener(ActionItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(String dateString) {
        owner.activity.deadlineDisplay = DateUtils.parseDateTimeWithPattern("yyyy年M月d日 HH:mm", dateString);
        owner.activity.signupDeadline = dateString;
        // substring(5) drops the first five characters; for strings in the pattern parsed above,
        // those are the four-digit year and its 年.
        owner.activity.confirmView.setText(owner.activity.signupDeadline.substring(5));

    }
}
