/*
 * Passes a click on its view straight to GroupContactActivity.onBackRequested and does no loading
 * of its own.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class GroupContactRefreshClickListener implements View.OnClickListener {
    final GroupContactActivity activity;

    GroupContactRefreshClickListener(GroupContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackRequested();
    }
}
