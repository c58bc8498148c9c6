/*
 * Opens WorkCircleMyFavActivity from SystemMeActivity on click. SystemMeActivity stays on the back
 * stack beneath it.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.contact.WorkCircleMyFavActivity;

class SystemMeFavListener implements View.OnClickListener {
    final SystemMeActivity activity;

    SystemMeFavListener(SystemMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WorkCircleMyFavActivity.class);
        activity.startActivity(intent);
    }
}
