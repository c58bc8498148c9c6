/*
 * Processes one pushed private message on a worker thread for PushDataHandleService. When the
 * message's network is missing from the cached account's network-identity map, it first fetches
 * the user's identities and waits on the shared lock until LockNotifyCallback signals. It then
 * parses the message and drops it if parsing fails or SentMessageTracker already tracks it;
 * otherwise it marks it tracked and hands it to MessageReceiver. Each of these outcomes ends with
 * service.finishService, which balances the start counted when the service began.
 */
package com.welbefen.kit.internal.core;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.ConversationParser;
import com.welbefen.kit.UserService;
import com.welbefen.kit.MessageReceiver;
import com.welbefen.kit.SentMessageTracker;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class PrivateMessageTask implements Runnable {
  final PushDataHandleService service;
  final JSONObject data;
  final Object lock;
  /**
   * Written and read only while holding lock; set by LockNotifyCallback.
   */
  boolean notified;

  PrivateMessageTask(PushDataHandleService service, JSONObject data, Object lock) {
    this.service = service;
    this.data = data;
    this.lock = lock;
  }

  @Override public void run() {
    int network_id = data.getIntValue("network_id");
    if (!UserCache.getInstance().getUserAccount().getNetworkIdentifyMap().containsKey(String.valueOf(network_id))) {
      // 未知网络时先拉取身份信息，等待回调完成
      UserService userService = new UserService();
      userService.fetchUserIdentities(new LockNotifyCallback(this, service));
      synchronized (lock) {
        try {
          // Blocks until LockNotifyCallback sets notified and calls notifyAll on success or failure;
          // if that came before this point, notified is already set and there is no wait.
          while (!notified) lock.wait();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
    ConversationParser parser = new ConversationParser();
    ConversationMessage message = parser.parseConversationMessage(data);
    if (message == null) {
      service.finishService();
    } else {
      if (SentMessageTracker.getInstance().isTracked(message)) {
        service.finishService();
      } else {
        SentMessageTracker.getInstance().markTracked(message);
        MessageReceiver.getInstance().onMessageReceived(service, message);
        service.finishService();
      }
    }
  }
}
