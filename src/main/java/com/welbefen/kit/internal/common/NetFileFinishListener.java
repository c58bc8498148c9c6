/*
 * Closes NetFileActivity without setting a result, so the caller receives the default canceled
 * result.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class NetFileFinishListener implements View.OnClickListener {
    final NetFileActivity activity;

    NetFileFinishListener(NetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
