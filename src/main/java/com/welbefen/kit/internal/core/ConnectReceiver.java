/*
 * Reacts to broadcasts on behalf of a PushConnectService, reading and writing its mqttClient field
 * directly. The app's own finish action disconnects and clears the client, then shuts the service
 * down whether or not the disconnect throws. Connectivity changes and the
 * "pushConnectService.alarm" action act only when the network is available and the client id
 * equals the stored user's account id. A connectivity change triggers reconnect, and the alarm
 * triggers checkConnectionState.
 */
package com.welbefen.kit.internal.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.UserAccount;

import org.eclipse.paho.client.mqttv3.MqttException;

//接受Actrivty,Service发过来的广播进行,取Push消息连接的处理
class ConnectReceiver extends BroadcastReceiver {
  final PushConnectService service;

  ConnectReceiver(PushConnectService service) {
    this.service = service;
  }

  @Override public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // The action is built per call from the receiving app's package, so only that app's finish
    // action matches; e.g. package a.b gives "a.b.finish".
    String finishAction = context.getPackageName() + ".finish";
    if (finishAction.equals(action)) {
      try {
        if (service.mqttClient != null && service.mqttClient.isConnected()) {
          service.mqttClient.disconnect();
          service.mqttClient = null;
        }
      } catch (MqttException e) {
        e.printStackTrace();
      } finally {
        service.shutdown();
      }
    } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) || intent.getAction()
        .equals("pushConnectService.alarm")) {
      if (MxKitUtils.isNetworkAvailable(context)) {
        UserAccount userAccount = (UserAccount) MxKitUtils.readSerializable("user");
        // A dirty account, a missing client, or a client created for another account id leaves the
        // broadcast ignored.
        if (userAccount != null && !userAccount.isDirty() && service.mqttClient != null && service.mqttClient.getClientId()
            .equals(String.valueOf(userAccount.getAccount_id()))) {
          if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.d("PushConnectService", "try connect client when network conneced");
            service.writeLog("PushConnectService>>>>>>>>>>>>[try connect client when network conneced]");
            service.reconnect();
          } else {
            Log.d("PushConnectService", "try connect client when pushservice alarm");
            service.writeLog("PushConnectService>>>>>>>>>>>>[try connect client when pushservice alarm]");
            service.checkConnectionState();
          }
        }
      }
    }
  }
}
