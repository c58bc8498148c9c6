/*
 * Click handler that works only when the kit configuration reports debug mode. It deletes any
 * CONVERSATION.db already at the external storage root and then calls
 * DebugActivity.exportDatabase.
 */
package com.welbefen.kit.internal.common;

import android.os.Environment;
import android.view.View;

import com.welbefen.kit.MXKit;

import java.io.File;
import java.io.IOException;

class DebugExportClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugExportClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MXKit.getInstance().getKitConfiguration().isDebug()) {
            File file = new File(Environment.getExternalStorageDirectory(), "CONVERSATION.db");
            if (!file.exists()) {
                try {
                    DebugActivity.exportDatabase(activity);
                } catch (IOException e) {
                    // An IOException is only printed, so the click has no other visible effect.
                    e.printStackTrace();
                }
            } else {
                // The result of delete is not checked, so the export runs whether or not the old
                // file was removed.
                file.delete();
                try {
                    DebugActivity.exportDatabase(activity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
