/*
 * Click handler that closes RemindActivity by finishing it.
 */
package com.dortefen.crm.activity;

import android.view.View;

class RemindCloseListener implements View.OnClickListener {
    final RemindActivity activity;

    RemindCloseListener(RemindActivity remindactivity) {
        super();
        this.activity = remindactivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
