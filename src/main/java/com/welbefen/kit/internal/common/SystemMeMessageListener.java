/*
 * Opens WorkCircleMyMessageActivity from SystemMeActivity on click. SystemMeActivity stays on the
 * back stack beneath it.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.contact.WorkCircleMyMessageActivity;

class SystemMeMessageListener implements View.OnClickListener {
    final SystemMeActivity activity;

    SystemMeMessageListener(SystemMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WorkCircleMyMessageActivity.class);
        activity.startActivity(intent);
    }
}
