/*
 * Handles a server ping result for PushConnectService: success is logged and then starts the
 * service's worker, while failure does nothing, so no worker is started from here on a failed
 * ping.
 */
package com.welbefen.kit.internal.core;

import android.content.Context;
import android.util.Log;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;

class PingCallback extends ToastCallBack {
  final PushConnectService service;

  PingCallback(PushConnectService service, Context context) {
    super(context);
    this.service = service;
  }

  @Override public void failure(MXError error) {

  }

  @Override public void success(Object data) {
    Log.i("PushConnectService", "[Ping server success]");
    service.writeLog("PushConnectService>>>>>>>>>>>>[Ping server success]");
    service.startWorker();
  }
}
