/*
 * Progress listener for the download that moves the settings activity's progressDialog forward and
 * closes it when "finish" arrives.
 */
package com.dortefen.crm.mx.activity;

import com.dortefen.crm.service.ProgressListener;

class DownloadProgressListener implements ProgressListener {

    final SystemSettingActivity activity;

    DownloadProgressListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Object progress) {
        // The string "finish" ends the download display. Any other value must be an Integer
        // percentage, or the cast throws.
        if ("finish".equals(progress)) {
            activity.progressDialog.dismiss();
        }
        else {
            int percent = (Integer) progress;
            activity.progressDialog.setProgress(percent);
        }
    }
}
