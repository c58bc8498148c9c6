/*
 * Back button handler that closes SystemMeActivity by finishing it.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class SystemMeBackListener implements View.OnClickListener {

    final SystemMeActivity activity;

    SystemMeBackListener(SystemMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
