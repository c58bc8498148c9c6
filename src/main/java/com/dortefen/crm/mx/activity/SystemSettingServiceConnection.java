/*
 * Service connection for the download binder. On connect it stores the binder in the settings
 * activity, sets isDownloadBound, attaches downloadCallback as the progress listener and starts
 * the download.
 */
package com.dortefen.crm.mx.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dortefen.crm.service.DownloadBinder;

class SystemSettingServiceConnection implements ServiceConnection {

    final SystemSettingActivity activity;

    SystemSettingServiceConnection(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        activity.downloadBinder = (DownloadBinder) iBinder;
        activity.isDownloadBound = true;
        // The listener is set before startDownload, so the first progress updates already reach
        // the activity's callback.
        activity.downloadBinder.setProgressListener(activity.downloadCallback);
        activity.downloadBinder.startDownload();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared, and downloadBinder still holds the old binder.
        activity.isDownloadBound = false;
    }
}
