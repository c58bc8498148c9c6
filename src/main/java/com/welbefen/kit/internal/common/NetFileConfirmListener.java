/*
 * Returns the user's file selection from NetFileActivity to its caller. The selected files go into
 * the result intent under "selectedFiles" with RESULT_OK, and then the activity finishes.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NetFileConfirmListener implements View.OnClickListener {
    final NetFileActivity activity;

    NetFileConfirmListener(NetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent result = new Intent();
        result.putExtra("selectedFiles", activity.selectedFiles);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

}
