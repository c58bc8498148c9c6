/*
 * Back button handler that closes OnlineFileActivity by finishing it.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class OnlineFileBackListener implements View.OnClickListener {
    final OnlineFileActivity activity;

    OnlineFileBackListener(OnlineFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
