/*
 * Connects the service's MQTT client with its connectOptions and reports the outcome to the
 * service handler: message 2 after a successful connect, 3 after any thrown exception or error; an
 * already connected client is only logged, and a null client does nothing.
 */
package com.welbefen.kit.internal.core;

import android.util.Log;

class ConnectRunnable implements Runnable {
  final PushConnectService service;

  ConnectRunnable(PushConnectService service) {
    this.service = service;
  }

  @Override public void run() {
    try {
      if (service.mqttClient != null) {
        if (service.mqttClient.isConnected()) {
          Log.i("PushConnectService", "client already connected, no need connect");
          service.writeLog("PushConnectService>>>>>>>>>>>>[client already connected, no need connect]");
        } else {
          service.mqttClient.connect(service.connectOptions);
          service.handler.sendEmptyMessage(2);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      service.handler.sendEmptyMessage(3);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      service.handler.sendEmptyMessage(3);
    }
  }
}
