/*
 * Click handler for RemindActivity's title. It dims the background, reverses the title arrow
 * animation and opens the menu popup. The popup marks the current mSelectId and shows titles with
 * their counts.
 */
package com.dortefen.crm.activity;

import android.view.View;

class RemindMenuClickListener implements View.OnClickListener {
    final RemindActivity activity;

    RemindMenuClickListener(RemindActivity remindactivity) {
        super();
        this.activity = remindactivity;
    }

    @Override
    public void onClick(View v) {
        activity.showViewBackground(activity);
        activity.titleBar.startArrawAnim(false);
        activity.showPopupWindow(activity.mSelectId, activity.getMenuTitlesWithCount());
    }
}
