/*
 * Receives the MQTT client's callbacks for PushConnectService. A lost connection disconnects the
 * client if it still reports connected, then asks the service to reconnect. An arrived message
 * counts only on the first subscribed channel. Its text is posted to the service handler as
 * message 1 for receipt handling and forwarded as the jsonData extra to PushDataHandleService; a
 * "push" message is also Base64-decoded and rebroadcast inside the app package. Messages on any
 * other topic are only logged.
 */
package com.welbefen.kit.internal.core;

import android.content.Intent;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.MXKit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

class PushCallback implements MqttCallback {
  final PushConnectService service;

  PushCallback(PushConnectService service) {
    this.service = service;
  }

  public void connectionLost(Throwable cause) {
    //连接丢失后，一般在这里面进行重连接
    MqttException exception = (MqttException) cause;
    Log.d("PushConnectService", "connectionLost==" + exception.getReasonCode() + ">>>>" + exception.getCause());
    service.writeLog("PushConnectService>>>>>>>>>>>>[connectionLost]" + exception.getReasonCode() + ">>>>" + exception
        .getCause());
    if (service.mqttClient != null && service.mqttClient.isConnected()) {
      try {
        Log.d("PushConnectService", "disconnect client----------");
        service.writeLog("PushConnectService>>>>>>>>>>>>[disconnect client]");
        service.mqttClient.disconnect();
      } catch (MqttException e) {
        e.printStackTrace();
      }
    }
    Log.d("PushConnectService", "try connect client----------");
    service.writeLog("PushConnectService>>>>>>>>>>>>[try connect client]");
    service.reconnect();
  }

  public void deliveryComplete(IMqttDeliveryToken token) {
    Log.d("PushConnectService", "deliveryComplete---------" + token.isComplete());
    service.writeLog("PushConnectService>>>>>>>>>>>>[deliveryComplete]");
  }

  public void messageArrived(String topic, MqttMessage message) {
    // Only channels[0] counts; a message on a second subscribed channel, or one arriving while
    // channels is null or empty, falls into the wrong-message branch.
    if (service.channels != null && service.channels.length > 0 && topic.equals(service.channels[0])) {
      Log.d("PushConnectService", "messageArrived----------");
      service.writeLog("PushConnectService>>>>>>>>>>>>[messageArrived]");
      String jsonInfo = message.toString();
      Message msg = new Message();
      msg.what = 1;
      msg.obj = jsonInfo;
      service.handler.sendMessage(msg);

      if (MXKit.getInstance().getKitConfiguration().isDebug()) {
        Log.i("PushConnectService", "jsonInfo:" + jsonInfo);
      }

      // Only text that parses to a JSON object is forwarded to PushDataHandleService, which parses
      // it again from the extra.
      JSONObject jsonObject = JSONObject.parseObject(jsonInfo);
      if (jsonObject != null) {
        Intent intent = new Intent(service, PushDataHandleService.class);
        intent.putExtra("jsonData", jsonInfo);
        service.startService(intent);

        if ("push".equals(jsonObject.getString("type"))) {
          String data = jsonObject.getString("data");
          String mx5Tip = null;
          try {
            // Base64.decode throws on malformed input; the catch leaves mx5Tip null so nothing is
            // broadcast. The bytes become a String in the platform default charset.
            byte[] outsidePushData = Base64.decode(data, Base64.NO_WRAP);
            mx5Tip = new String(outsidePushData);
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (mx5Tip != null && !"".equals(mx5Tip)) {
            Intent intentData = new Intent();
            intentData.setAction("com.welbefen.kit.outside.push.message");
            intentData.setPackage(service.getPackageName());
            intentData.putExtra("outside_push_message_key", mx5Tip);
            service.sendBroadcast(intentData);
          }
        }
      }
    } else {
      Log.d("PushConnectService", "wrongMessageArrived----------");
      service.writeLog("PushConnectService>>>>>>>>>>>>[wrongMessageArrived]");
    }
  }
}
