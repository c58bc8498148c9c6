/*
 * Runs the work that PushCallback and ConnectRunnable post to the service handler, chosen by
 * msg.what. Message 1 carries a raw pushed JSON string, 2 means the client connected, and 3 means
 * the connect failed. For private messages it works out the receiving identity and passes a
 * receipt request to service.sendReceipt. After a connect it subscribes the client to the
 * service's channels with their qos; failures are only logged.
 */
package com.welbefen.kit.internal.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.UserAccount;

import java.util.Map;

class MessageHandler extends Handler {
  final PushConnectService service;

  MessageHandler(PushConnectService service) {
    this.service = service;
  }

  @Override public void handleMessage(Message msg) {
    if (msg.what == 1) {
      String jsonString = (String) msg.obj;
      JSONObject jsonObject = JSONObject.parseObject(jsonString);
      if (jsonObject != null && "private_message".equals(jsonObject.getString("type"))) {
        //一对一消息客户端回执
        JSONObject dataObject = jsonObject.getJSONObject("data");
        UserAccount user = (UserAccount) MxKitUtils.readSerializable("user");
        if (dataObject != null && user != null) {
          Map<String, String> networkIdentifyMap = user.getNetworkIdentifyMap();
          int networkId = dataObject.getIntValue("network_id");
          // The identity defaults to the user's current one and is replaced by the identity mapped
          // to the message's network_id; e.g. network_id 7 with map entry "7"->"42" sends the
          // receipt as identity 42.
          int identity_id = user.getCurrentIdentity().getId();
          if (networkIdentifyMap.containsKey(String.valueOf(networkId))) {
            identity_id = Integer.parseInt(networkIdentifyMap.get(String.valueOf(networkId)));
          }
          int messageId = dataObject.getIntValue("id");
          int conversation_id = dataObject.getIntValue("conversation_id");
          service.sendReceipt(conversation_id, messageId, identity_id, user);
        }
      }
    } else if (msg.what == 2) {
      Log.d("PushConnectService", "Connected============>");
      service.writeLog("PushConnectService>>>>>>>>>>>>[Connected]");
      try {
        service.mqttClient.subscribe(service.channels, service.qos);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (msg.what == 3) {
      Log.d("PushConnectService", "Connect Failed============>");
      service.writeLog("PushConnectService>>>>>>>>>>>>[Connect Failed]");
    }
  }
}
