/*
 * Connects ClientTabActivity to the download service: on connection it stores the binder, marks
 * the service as bound, attaches the activity's progress listener and starts the download; on
 * disconnection it clears the bound flag.
 */
package com.dortefen.crm.mx;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dortefen.crm.service.DownloadBinder;

class ClientServiceConnection implements ServiceConnection {
  final ClientTabActivity activity;

  ClientServiceConnection(ClientTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    activity.downloadCallback = (DownloadBinder) binder;
    activity.isServiceBound = true;
    // The listener is attached before startDownload is called, so it receives progress from the
    // start.
    activity.downloadCallback.setProgressListener(activity.downloadProgressListener);
    activity.downloadCallback.startDownload();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    activity.isServiceBound = false;
  }
}
